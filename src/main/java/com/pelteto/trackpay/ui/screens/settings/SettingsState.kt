/*
 * Immutable settings values, defaulting to app lock off and dark mode on.
 */
package com.pelteto.trackpay.ui.screens.settings

data class SettingsState(
    val isAppLockEnabled: Boolean = false,
    val isDarkMode: Boolean = true,
    val currency: String = "INR (\u20b9)"
)
