/*
 * Immutable snapshot of the transaction screen: the full list, the subset passing all filters, and
 * filter values where "All" turns a filter off.
 */
package com.pelteto.trackpay.ui.screens.transactions

import com.pelteto.trackpay.data.local.entity.TransactionEntity

data class TransactionListState(
    val transactions: List<TransactionEntity> = emptyList(),
    val filteredTransactions: List<TransactionEntity> = emptyList(),
    val searchQuery: String = "",
    val selectedCategory: String = "All",
    val selectedType: String = "All",
    val selectedMonth: String = "All"
)
