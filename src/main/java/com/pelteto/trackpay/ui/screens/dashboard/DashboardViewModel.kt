/*
 * Keeps the dashboard's state and one-off events for the screen. On creation it merges three
 * repository flows (credit total, debit total and the five latest transactions) into one
 * DashboardState and replaces the state on every emission, so the totals follow the data. Failures
 * are sent as error messages on the event flow rather than changing the state. A sync call
 * announces SyncStarted and then queues a background work job.
 */
package com.pelteto.trackpay.ui.screens.dashboard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelteto.trackpay.data.local.entity.TransactionEntity
import com.pelteto.trackpay.data.repository.TransactionRepository
import com.pelteto.trackpay.worker.SmsSyncWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: TransactionRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _state = MutableStateFlow(DashboardState())
    val state: StateFlow<DashboardState> = _state.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit waits for current collectors to take it.
     */
    private val _uiEvent = MutableSharedFlow<DashboardUiEvent>()
    val uiEvent: SharedFlow<DashboardUiEvent> = _uiEvent.asSharedFlow()

    init {
        loadData()
    }

    fun syncTransactions() {
        viewModelScope.launch {
            _uiEvent.emit(DashboardUiEvent.SyncStarted)
            // A new request is built on every call, so repeated syncs queue separate jobs.
            val syncRequest = OneTimeWorkRequest.Builder(SmsSyncWorker::class.java).build()
            WorkManager.getInstance(context).enqueue(syncRequest)
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            try {
                combine(
                    repository.getTotalCredit(),
                    repository.getTotalDebit(),
                    repository.getRecentTransactions(5)
                ) { credit: Double?, debit: Double?, transactions: List<TransactionEntity> ->
                    val totalCredit = credit ?: 0.0
                    // Null sums count as zero. For example, credit 500.0 and debit null give a
                    // balance of 500.0.
                    val totalDebit = debit ?: 0.0
                    DashboardState(
                        balance = totalCredit - totalDebit,
                        totalCredit = totalCredit,
                        totalDebit = totalDebit,
                        recentTransactions = transactions,
                        isLoading = false
                    )
                }.catch { e ->
                    _uiEvent.emit(DashboardUiEvent.Error(e.message ?: "Unknown Error"))
                }.collect { newState ->
                    _state.value = newState
                }
            } catch (e: Exception) {
                // The flow's catch only sees failures up to the combine step. An exception thrown
                // while collecting lands here instead.
                _uiEvent.emit(DashboardUiEvent.Error(e.message ?: "Unknown Error"))
            }
        }
    }
}
