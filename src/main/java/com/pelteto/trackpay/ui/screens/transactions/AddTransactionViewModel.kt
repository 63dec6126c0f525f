/*
 * Holds the add-or-edit transaction form as one immutable state value that the screen observes
 * through state. Loading an existing record copies it into the form and marks it as an edit, each
 * onXChanged call replaces one field, and saveTransaction turns the form into an entity that is
 * inserted or updated. Every change goes through update on the single MutableStateFlow.
 */
package com.pelteto.trackpay.ui.screens.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelteto.trackpay.data.local.entity.TransactionEntity
import com.pelteto.trackpay.data.repository.TransactionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddTransactionViewModel @Inject constructor(
    private val repository: TransactionRepository
) : ViewModel() {

    private val _state = MutableStateFlow(AddTransactionState())
    val state: StateFlow<AddTransactionState> = _state.asStateFlow()

    fun loadTransaction(id: Long?) {
        if (id == null) return
        viewModelScope.launch {
            try {
                // Suspends until the repository emits a list that contains this id, then takes
                // that one match; if the id never appears, the coroutine keeps waiting.
                val tx = repository.getAllTransactions()
                    .map { list -> list.find { it.id == id } }
                    .filterNotNull()
                    .first()
                _state.update {
                    // The amount becomes text so the form can edit it, for example 12.5 becomes
                    // "12.5". No handler here changes bankName, so only this load sets it.
                    it.copy(
                        amount = tx.amount.toString(),
                        type = tx.type,
                        category = tx.category,
                        date = tx.date,
                        notes = tx.notes,
                        bankName = tx.bankName,
                        isEdit = true
                    )
                }
            } catch (e: Exception) {
                // Loading failed; keep the current state
            }
        }
    }

    fun onAmountChanged(amount: String) {
        _state.update { it.copy(amount = amount) }
    }

    fun onTypeChanged(type: String) {
        _state.update { it.copy(type = type) }
    }

    fun onCategoryChanged(category: String) {
        _state.update { it.copy(category = category) }
    }

    fun onDateChanged(date: Long) {
        _state.update { it.copy(date = date) }
    }

    fun onNotesChanged(notes: String) {
        _state.update { it.copy(notes = notes) }
    }

    fun saveTransaction(id: Long? = null) {
        // The snapshot is taken before launching, so edits made after this call are not saved.
        val s = _state.value
        // Text that does not parse, such as "abc", ends the call with no state change.
        val parsedAmount = s.amount.toDoubleOrNull() ?: return
        viewModelScope.launch {
            try {
                _state.update { it.copy(isSaving = true) }
                val tx = TransactionEntity(
                    id = id ?: 0L,
                    amount = parsedAmount,
                    type = s.type,
                    category = s.category,
                    date = s.date,
                    notes = s.notes,
                    bankName = s.bankName
                )
                // The caller's id, not isEdit, decides between insert and update.
                if (id == null) {
                    repository.insertTransaction(tx)
                } else {
                    repository.updateTransaction(tx)
                }
                // isSaved is set only after the repository call returns without throwing.
                _state.update { it.copy(isSaving = false, isSaved = true) }
            } catch (e: Exception) {
                // Error saving transaction; reset saving flag
                _state.update { it.copy(isSaving = false) }
            }
        }
    }
}
