/*
 * Backs the settings screen by mirroring two stored preferences into a SettingsState flow and
 * turning user actions into preference writes, a full data wipe, or a CSV export to a chosen Uri.
 * Toggle handlers only write preferences; the screen state changes when the preference flows emit
 * again and the init collector copies both values in. All work runs in viewModelScope, so it is
 * cancelled when the ViewModel is cleared.
 */
package com.pelteto.trackpay.ui.screens.settings

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelteto.trackpay.R
import com.pelteto.trackpay.data.local.PreferenceManager
import com.pelteto.trackpay.data.repository.TransactionRepository
import com.pelteto.trackpay.utils.CsvExporter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: TransactionRepository,
    private val preferenceManager: PreferenceManager
) : ViewModel() {

    /**
     * Only the init collector writes this; callers get a read-only view.
     */
    private val _state = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> = _state.asStateFlow()

    init {
        // Keep the screen state in sync with the stored preferences
        combine(
            preferenceManager.isBiometricEnabled(),
            preferenceManager.isDarkMode()
        ) { biometric, dark ->
            _state.update { it.copy(isAppLockEnabled = biometric, isDarkMode = dark) }
        }.launchIn(viewModelScope)
    }

    /**
     * Leaves _state alone; the new value arrives through the combine collector once the preference
     * flow emits.
     */
    fun onAppLockToggled(enabled: Boolean) {
        viewModelScope.launch {
            preferenceManager.updateBiometricEnabled(enabled)
        }
    }

    fun onThemeToggled(isDark: Boolean) {
        viewModelScope.launch {
            preferenceManager.updateDarkMode(isDark)
        }
    }

    fun clearAllData() {
        viewModelScope.launch {
            repository.clearAllData()
        }
    }

    fun exportDataToCsv(uri: Uri, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                val transactions = repository.getAllTransactionsList()
                // An empty list fails with a localized message before the Uri is opened, so the
                // target is left untouched.
                if (transactions.isEmpty()) {
                    onResult(false, context.getString(R.string.no_transactions_to_export))
                    return@launch
                }
                
                val csvContent = CsvExporter.generateCsv(transactions)
                // Kotlin's toByteArray encodes as UTF-8; a null stream reports failure with no
                // message and skips the success callback.
                context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                    outputStream.write(csvContent.toByteArray())
                } ?: return@launch onResult(false, null)
                
                onResult(true, null)
            } catch (e: Exception) {
                // Failures from reading, generating or writing land here; the message passed on
                // may be null.
                onResult(false, e.localizedMessage)
            }
        }
    }
}
