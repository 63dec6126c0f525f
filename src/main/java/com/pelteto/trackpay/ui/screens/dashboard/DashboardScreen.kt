/*
 * Home screen built from one state flow. It shows a balance card with income and spent totals, the
 * recent transactions, and toasts for one-off view-model events. Top-bar actions start a sync or
 * open categories and settings; the add button, view-all and each row's edit hand navigation back
 * through the callback parameters. TransactionRow is shared, and EmptyTransactionsView serves as
 * the placeholder when there are no recent transactions.
 */
package com.pelteto.trackpay.ui.screens.dashboard

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.pelteto.trackpay.data.local.entity.TransactionEntity
import com.pelteto.trackpay.ui.components.CloseButtonLabel
import com.pelteto.trackpay.ui.components.EditButtonLabel
import com.pelteto.trackpay.ui.theme.greenCredit
import com.pelteto.trackpay.ui.theme.redDebit
import com.pelteto.trackpay.ui.theme.secondaryColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Uses the default locale with two decimals and no grouping, e.g. 1234.5 becomes ₹1234.50 in an
 * English locale.
 */
private fun rupees(v: Double) = "₹%.2f".format(v)

@Composable
fun DashboardScreen(
    onAddClick: () -> Unit,
    onTransactionsClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onCategoriesClick: () -> Unit,
    onEditTransaction: (Long) -> Unit,
    viewModel: DashboardViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once when the screen enters composition and stops when
    // it leaves; events emitted while no collector runs are not shown here.
    LaunchedEffect(Unit) {
        // Each event becomes the toast text: a sync start shows the scanning string, and an error
        // shows its own message.
        viewModel.uiEvent.collect { e ->
            val msg = when (e) {
                is DashboardUiEvent.SyncStarted -> context.getString(R.string.scanning_sms)
                is DashboardUiEvent.Error -> e.message
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                actions = {
                    IconButton(onClick = viewModel::syncTransactions) {
                        Icon(Icons.Default.Sync, stringResource(R.string.sync_inbox))
                    }
                    IconButton(onClick = onCategoriesClick) {
                        Icon(Icons.Default.Category, stringResource(R.string.category))
                    }
                    IconButton(onClick = onSettingsClick) {
                        Icon(Icons.Default.Settings, stringResource(R.string.settings))
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddClick, content = DashboardSlots.addTransactionIcon)
        }
    ) { padding ->
        LazyColumn(contentPadding = PaddingValues(16.dp, padding.calculateTopPadding(), 16.dp, 0.dp)) {
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(20.dp)) {
                        Text(stringResource(R.string.current_balance))
                        // balance, totalCredit and totalDebit all come from state; none of them is
                        // computed on this screen.
                        Text(rupees(state.balance), style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold)
                        Row(Modifier.fillMaxWidth().padding(top = 12.dp), Arrangement.SpaceBetween) {
                            Column {
                                Text(stringResource(R.string.income))
                                Text(rupees(state.totalCredit), color = greenCredit)
                            }
                            Column(horizontalAlignment = Alignment.End) {
                                Text(stringResource(R.string.spent))
                                Text(rupees(state.totalDebit), color = redDebit)
                            }
                        }
                    }
                }
            }
            item {
                Row(Modifier.fillMaxWidth().padding(top = 16.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    Text(stringResource(R.string.recent_activity), style = MaterialTheme.typography.titleMedium)
                    TextButton(onClick = onTransactionsClick) { Text(stringResource(R.string.view_all)) }
                }
            }
            // The empty placeholder replaces the rows only when the recent list has no items.
            if (state.recentTransactions.isEmpty()) {
                item(content = DashboardSlots.emptyTransactionsItem)
            } else {
                // Keyed by id, so each row's remembered details flag stays with its transaction
                // when the list changes.
                items(state.recentTransactions, key = { it.id }) { t ->
                    TransactionRow(t) { onEditTransaction(t.id) }
                }
            }
            // Always the last item, so the final row can scroll clear of the add button and the
            // navigation bar.
            item(content = DashboardSlots.navigationBarSpacer)
        }
    }
}

/**
 * One transaction: category, bank or notes with the date, and the amount coloured by type. A tap
 * shows its details, whose Edit button calls [onEdit].
 */
@Composable
internal fun TransactionRow(t: TransactionEntity, onEdit: () -> Unit) {
    // Any type other than "CREDIT" is drawn as a debit with a minus sign and the debit colour.
    val credit = t.type == "CREDIT"
    // Formatted with the default locale and time zone from the epoch-millisecond date, on every
    // recomposition.
    val date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(t.date))
    // Whether the details dialog is open, remembered per row.
    var details by remember { mutableStateOf(false) }
    // One composable lambda serves as both the row's trailing amount and the dialog title, so they
    // always match.
    val amount = @Composable {
        Text(
            (if (credit) "+" else "-") + rupees(t.amount),
            color = if (credit) greenCredit else redDebit,
            fontWeight = FontWeight.Bold
        )
    }
    ListItem(
        headlineContent = { Text(t.category) },
        supportingContent = { Text(listOf(t.bankName.ifBlank { t.notes }, date).filter { it.isNotBlank() }.joinToString(" · ")) },
        trailingContent = amount,
        modifier = Modifier.clickable { details = true }
    )
    if (details) {
        AlertDialog(
            onDismissRequest = { details = false },
            title = amount,
            text = { Column { listOf(t.category, date, t.bankName, t.notes).filter { it.isNotBlank() }.forEach { Text(it) } } },
            dismissButton = { TextButton(onClick = { details = false }) { CloseButtonLabel() } },
            confirmButton = {
                Button(
                    onClick = { details = false; onEdit() },
                    colors = ButtonDefaults.buttonColors(containerColor = secondaryColor)
                ) { EditButtonLabel() }
            }
        )
    }
}

@Composable
fun EmptyTransactionsView() {
    // Placeholder for an empty recent list, built from two string resources.
    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.no_activity), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.waiting_transactions), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
