/*
 * Keeps the transaction screen's state in one StateFlow and rebuilds the filtered list whenever
 * the data or a filter changes. The repository flow collected in init fills the full list. Each
 * filter setter stores its value and then calls applyFilters, which writes back
 * filteredTransactions. Export writes that filtered list as UTF-8 CSV to a chosen Uri and reports
 * the outcome through a callback.
 */
package com.pelteto.trackpay.ui.screens.transactions

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelteto.trackpay.R
import com.pelteto.trackpay.data.local.entity.TransactionEntity
import com.pelteto.trackpay.data.repository.TransactionRepository
import com.pelteto.trackpay.utils.CsvExporter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the transaction list.
 * Manages transaction filtering, search, deletion, and CSV export.
 */
@HiltViewModel
class TransactionListViewModel @Inject constructor(
    private val repository: TransactionRepository
) : ViewModel() {

    private val _state = MutableStateFlow(TransactionListState())
    val state: StateFlow<TransactionListState> = _state.asStateFlow()

    /**
     * Collection lasts as long as viewModelScope. Each emission replaces the full list and
     * re-filters, so filteredTransactions follows repository changes.
     */
    init {
        repository.getAllTransactions()
            .onEach { list ->
                _state.update { it.copy(transactions = list) }
                applyFilters()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Every setter must store its value before calling applyFilters, because applyFilters reads
     * the value just written.
     */
    fun onSearchQueryChanged(query: String) {
        _state.update { it.copy(searchQuery = query) }
        applyFilters()
    }

    fun onCategorySelected(category: String) {
        _state.update { it.copy(selectedCategory = category) }
        applyFilters()
    }

    fun onTypeSelected(type: String) {
        _state.update { it.copy(selectedType = type) }
        applyFilters()
    }

    fun onMonthSelected(month: String) {
        _state.update { it.copy(selectedMonth = month) }
        applyFilters()
    }

    /**
     * The list is not edited here; the shown transactions change only when the repository flow
     * emits again.
     */
    fun deleteTransaction(transaction: TransactionEntity) {
        viewModelScope.launch {
            try {
                repository.deleteTransaction(transaction)
            } catch (e: Exception) {
                // Deletion failures are ignored
            }
        }
    }

    fun exportFilteredTransactions(context: Context, uri: Uri, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                // Exports only what is currently shown, so the active search and filters limit the
                // file.
                val txs = _state.value.filteredTransactions
                if (txs.isEmpty()) {
                    onResult(false, context.getString(R.string.no_transactions_to_export))
                    return@launch
                }
                val csvContent = CsvExporter.generateCsv(txs)

                // A null stream from the resolver ends in failure with no message; use closes the
                // stream even if writing throws.
                context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                    outputStream.write(csvContent.toByteArray(StandardCharsets.UTF_8))
                } ?: return@launch onResult(false, null)

                onResult(true, null)
            } catch (e: Exception) {
                onResult(false, e.localizedMessage)
            }
        }
    }

    /**
     * A transaction passes only when all four conditions hold.
     */
    private fun applyFilters() {
        val s = _state.value
        // Gives the full month name in the device locale, so a March date gives "March" in
        // English. selectedMonth must use the same text. The year is ignored, so March of every
        // year matches.
        val sdf = SimpleDateFormat("MMMM", Locale.getDefault())
        val filtered = s.transactions.filter { tx ->
            val monthMatches = s.selectedMonth == "All" || sdf.format(Date(tx.date)) == s.selectedMonth
            // Search is a case-insensitive substring match on category or bank name, so "foo"
            // matches "Food". The category and type filters below need exact, case-sensitive
            // equality.
            val searchMatches = s.searchQuery.isEmpty() ||
                    tx.category.contains(s.searchQuery, ignoreCase = true) ||
                    tx.bankName.contains(s.searchQuery, ignoreCase = true)

            searchMatches &&
                    (s.selectedCategory == "All" || tx.category == s.selectedCategory) &&
                    (s.selectedType == "All" || tx.type == s.selectedType) &&
                    monthMatches
        }
        _state.update { it.copy(filteredTransactions = filtered) }
    }
}
