/*
 * Snapshot of dashboard totals and recent transactions; by default it is loading, with zero
 * amounts and an empty list.
 */
package com.pelteto.trackpay.ui.screens.dashboard

import com.pelteto.trackpay.data.local.entity.TransactionEntity

data class DashboardState(
    val balance: Double = 0.0,
    val totalCredit: Double = 0.0,
    val totalDebit: Double = 0.0,
    val recentTransactions: List<TransactionEntity> = emptyList(),
    val isLoading: Boolean = true
)
