/*
 * Shows a form for one transaction that is backed entirely by AddTransactionViewModel state. Each
 * field shows a state value, and each edit goes back through an on...Changed call. On entry,
 * loadTransaction(transactionId) is asked to fill the form, and the title switches on
 * state.isEdit. Save calls saveTransaction with the same id and is disabled while state.isSaving
 * is true. When the view model sets isSaved, an effect calls onBack, so leaving the screen depends
 * on that flag and not on the button.
 */
package com.pelteto.trackpay.ui.screens.transactions

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelteto.trackpay.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * transactionId is passed unchanged to both loadTransaction and saveTransaction.
 */
@Composable
fun AddTransactionScreen(
    transactionId: Long?,
    onBack: () -> Unit,
    viewModel: AddTransactionViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    // This flag is local UI state, so the date dialog closes if the screen leaves composition.
    var showPicker by remember { mutableStateOf(false) }
    // Keyed on transactionId, this runs on first composition and again only when the id changes.
    // Ordinary recompositions therefore never reload and overwrite what the user typed.
    LaunchedEffect(transactionId) { viewModel.loadTransaction(transactionId) }
    // The effect also runs once with the initial false value, and the if makes that run do
    // nothing. It fires onBack only when isSaved changes to true.
    LaunchedEffect(state.isSaved) { if (state.isSaved) onBack() }

    // Disabling Save while isSaving prevents a second saveTransaction from starting while one is
    // running.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(if (state.isEdit) R.string.edit_transaction else R.string.new_transaction)) },
                navigationIcon = { IconButton(onClick = onBack, content = AddTransactionSlots.arrowBack) }
            )
        },
        bottomBar = {
            Button(
                onClick = { viewModel.saveTransaction(transactionId) },
                enabled = !state.isSaving,
                modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp)
            ) { AddTransactionSlots.saveTransaction() }
        }
    ) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The amount is kept as raw text. The Decimal keyboard only picks the soft keyboard
            // layout, and pasted text still reaches onAmountChanged unchanged.
            OutlinedTextField(
                value = state.amount,
                onValueChange = viewModel::onAmountChanged,
                label = { Text(stringResource(R.string.transaction_amount)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Text(stringResource(R.string.transaction_type))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chip keys are the stored type strings. A chip is selected only when
                // state.type equals its key exactly, so any other value selects neither chip.
                listOf("DEBIT" to R.string.expense, "CREDIT" to R.string.income).forEach { (type, label) ->
                    FilterChip(state.type == type, { viewModel.onTypeChanged(type) }, { Text(stringResource(label)) })
                }
            }
            Text(stringResource(R.string.category))
            // The row scrolls sideways, so a long category list stays on one line. Each chip shows
            // the category string as stored.
            Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
                state.categories.forEach { c ->
                    FilterChip(state.category == c, { viewModel.onCategoryChanged(c) }, { Text(c) })
                }
            }
            OutlinedButton(onClick = { showPicker = true }) {
                // A new formatter is built on each recomposition, using the device locale and
                // default time zone. The pattern gives a two-digit day, a short month name and a
                // four-digit year.
                Text(SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(state.date)))
            }
            OutlinedTextField(
                value = state.notes,
                onValueChange = viewModel::onNotesChanged,
                placeholder = AddTransactionSlots.whatsThisFor,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    // The picker state exists only while the dialog is open. It is seeded from state.date each
    // time, so reopening shows the current date, not an earlier unconfirmed choice.
    if (showPicker) {
        val picker = rememberDatePickerState(initialSelectedDateMillis = state.date)
        // Confirm forwards the selected millis only when a day is chosen, so a null selection
        // leaves the date unchanged. Dismissing forwards nothing.
        DatePickerDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    picker.selectedDateMillis?.let(viewModel::onDateChanged)
                    showPicker = false
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = { TextButton(onClick = { showPicker = false }) { Text(stringResource(R.string.cancel)) } }
        ) { DatePicker(picker) }
    }
}
