/*
 * Shows the transaction history from TransactionListViewModel. A search field, a row of month
 * chips and a bottom sheet of category and type chips send selection keys to the view model. The
 * screen marks chips selected by comparing those keys with state and draws
 * state.filteredTransactions. Swiping a row from end to start calls deleteTransaction, and tapping
 * a row passes its id to onEditTransaction. The export icon opens a save-file picker and hands the
 * Uri to exportFilteredTransactions, reusing the settings screen's exportToast for the result.
 */
package com.pelteto.trackpay.ui.screens.transactions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelteto.trackpay.R
import com.pelteto.trackpay.ui.screens.dashboard.TransactionRow
import com.pelteto.trackpay.ui.screens.settings.exportToast
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The resource ids are in calendar order, so index i lines up with DateFormatSymbols' month i,
 * where 0 is January.
 */
private val monthLabels = listOf(
    R.string.month_jan, R.string.month_feb, R.string.month_mar, R.string.month_apr, R.string.month_may, R.string.month_jun,
    R.string.month_jul, R.string.month_aug, R.string.month_sep, R.string.month_oct, R.string.month_nov, R.string.month_dec
)

/**
 * The filter-sheet flag is local. Category and type selections live in view model state, so they
 * survive closing the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransactionListScreen(
    onBack: () -> Unit,
    onEditTransaction: (Long) -> Unit,
    viewModel: TransactionListViewModel = hiltViewModel()
) {
    // The State object is kept alongside the delegated value so monthFilterChipItems receives the
    // State itself rather than one snapshot.
    val stateDelegate = viewModel.state.collectAsState()
    val state by stateDelegate
    val context = LocalContext.current
    var showFilters by remember { mutableStateOf(false) }
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        uri?.let { viewModel.exportFilteredTransactions(context, it) { ok, msg -> exportToast(context, ok, msg) } }
    }
    // Keys as the view model's "MMMM" formatter gives them.
    val monthNames = DateFormatSymbols.getInstance(Locale.getDefault()).months
    // The keys are "All" and the locale's full month names, and the labels come from resources. In
    // an English locale, index 0 pairs "January" with month_jan. The months array has a 13th,
    // empty entry, but mapIndexed over the 12 labels never reaches it.
    val months = listOf("All" to stringResource(R.string.cat_all)) +
        monthLabels.mapIndexed { i, id -> monthNames[i] to stringResource(id) }
    // The list sits directly in the Scaffold body, with the top inset turned into the list's top
    // content padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = TransactionListSlots.historyTitle,
                navigationIcon = { IconButton(onClick = onBack, content = AddTransactionSlots.arrowBack) },
                actions = {
                    IconButton(onClick = { exportLauncher.launch("trackpay_transactions.csv") },
                        content = TransactionListSlots.exportToCsvIcon)
                }
            )
        }
    ) { padding ->
        LazyColumn(contentPadding = PaddingValues(16.dp, padding.calculateTopPadding(), 16.dp, 16.dp)) {
            // The search row is the first list item, so it scrolls away with the transactions
            // instead of staying pinned.
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the field the width left over after the filter button.
                    OutlinedTextField(
                        value = state.searchQuery,
                        onValueChange = viewModel::onSearchQueryChanged,
                        placeholder = { Text(stringResource(R.string.search_transactions)) },
                        leadingIcon = { Icon(Icons.Default.Search, null) },
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                    // This button only opens the sheet. The filter choices are made inside it.
                    IconButton(onClick = { showFilters = true }) {
                        Icon(Icons.Default.FilterList, stringResource(R.string.filter_desc))
                    }
                }
            }
            // The month chips scroll sideways in their own LazyRow, nested in one item of the
            // vertical list.
            item {
                LazyRow(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    monthFilterChipItems(months, viewModel, stateDelegate)
                }
            }
            // Keying on id keeps each row's swipe state attached to its transaction as the list
            // changes. A duplicate id in the list makes LazyColumn throw.
            items(state.filteredTransactions, key = { it.id }) { tx ->
                val dismissState = rememberSwipeToDismissBoxState()
                // Only the end-to-start swipe is enabled, and onDismiss checks the direction again
                // before deleting. The row disappears once the view model's list no longer
                // contains it.
                SwipeToDismissBox(
                    state = dismissState,
                    backgroundContent = TransactionListSlots.swipeDeleteBackground,
                    enableDismissFromStartToEnd = false,
                    onDismiss = { if (it == SwipeToDismissBoxValue.EndToStart) viewModel.deleteTransaction(tx) }
                ) { TransactionRow(tx) { onEditTransaction(tx.id) } }
            }
        }
    }
    if (showFilters) {
        ModalBottomSheet(
            onDismissRequest = { showFilters = false },
            dragHandle = TransactionListSlots.dragHandle
        ) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This icon closes the sheet without changing any selection.
                    IconButton(onClick = { showFilters = false }, content = TransactionListSlots.cancelIcon)
                    Text(stringResource(R.string.filters_title), Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    // Clear all resets only category and type to "All". The search text and the
                    // chosen month stay as they are.
                    TextButton(onClick = {
                        viewModel.onCategorySelected("All")
                        viewModel.onTypeSelected("All")
                    }, content = TransactionListSlots.clearAllText)
                }
                Text(stringResource(R.string.category))
                // The options come from state.transactions rather than the filtered list, so
                // picking one category does not hide the others. distinct keeps the first-seen
                // order.
                val categories = listOf("All") + state.transactions.map { it.category }.distinct()
                // "All" gets a translated label, but the key sent to onCategorySelected stays
                // "All".
                FilterRow(categories.map { it to if (it == "All") stringResource(R.string.cat_all) else it },
                    state.selectedCategory, viewModel::onCategorySelected)
                Text(stringResource(R.string.type))
                // DEBIT and CREDIT are the same type strings the add screen stores.
                FilterRow(listOf(
                    "All" to stringResource(R.string.cat_all),
                    "DEBIT" to stringResource(R.string.cat_debit),
                    "CREDIT" to stringResource(R.string.cat_credit)
                ), state.selectedType, viewModel::onTypeSelected)
            }
        }
    }
}

/**
 * Each option is a key-to-label pair. The chip whose key equals selected is highlighted, and a tap
 * passes only the key to onSelect.
 */
@Composable
private fun FilterRow(options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(options) { (key, label) ->
            FilterChip(selected = selected == key, onClick = { onSelect(key) }, label = { Text(label) })
        }
    }
}
