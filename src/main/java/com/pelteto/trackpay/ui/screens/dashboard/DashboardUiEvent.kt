/*
 * One-off dashboard notifications: an error carrying a message, or the start of a sync.
 */
package com.pelteto.trackpay.ui.screens.dashboard

sealed class DashboardUiEvent {
    data class Error(val message: String) : DashboardUiEvent()
    object SyncStarted : DashboardUiEvent()
}
