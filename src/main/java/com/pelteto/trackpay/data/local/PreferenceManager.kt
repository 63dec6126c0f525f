/*
 * Stores three boolean app settings in a Preferences DataStore taken from the application context,
 * exposing each as a Flow that falls back to a default while its key is absent, and writing each
 * through a suspending edit. Readers and writers share one store, so an update emits a new value
 * on every collecting flow.
 */
package com.pelteto.trackpay.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class PreferenceManager
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
    ) {
        private val dataStore = context.dataStore

        // The string names are the stored keys; renaming one leaves earlier saved values unread.
        object PreferencesKeys {
            val IS_BIOMETRIC_ENABLED = booleanPreferencesKey("is_biometric_enabled")
            val IS_DARK_MODE = booleanPreferencesKey("is_dark_mode")
            val IS_ONBOARDING_COMPLETED = booleanPreferencesKey("is_onboarding_completed")
        }

        fun isBiometricEnabled(): Flow<Boolean> =
            dataStore.data
                .map { preferences ->
                    preferences[PreferencesKeys.IS_BIOMETRIC_ENABLED] ?: false
                }

        // Unlike the other two settings, dark mode defaults to true until a value is written.
        fun isDarkMode(): Flow<Boolean> =
            dataStore.data
                .map { preferences ->
                    preferences[PreferencesKeys.IS_DARK_MODE] ?: true
                }

        fun isOnboardingCompleted(): Flow<Boolean> =
            dataStore.data
                .map { preferences ->
                    preferences[PreferencesKeys.IS_ONBOARDING_COMPLETED] ?: false
                }

        // edit applies the change atomically and resumes only after it is persisted.
        suspend fun updateBiometricEnabled(enabled: Boolean) {
            dataStore.edit { preferences ->
                preferences[PreferencesKeys.IS_BIOMETRIC_ENABLED] = enabled
            }
        }

        suspend fun updateDarkMode(enabled: Boolean) {
            dataStore.edit { preferences ->
                preferences[PreferencesKeys.IS_DARK_MODE] = enabled
            }
        }

        suspend fun updateOnboardingCompleted(completed: Boolean) {
            dataStore.edit { preferences ->
                preferences[PreferencesKeys.IS_ONBOARDING_COMPLETED] = completed
            }
        }
    }
