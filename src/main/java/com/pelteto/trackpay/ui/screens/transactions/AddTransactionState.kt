/*
 * Holds the form state for adding or editing a transaction; the defaults describe an empty debit
 * in the General category.
 */
package com.pelteto.trackpay.ui.screens.transactions

/**
 * The default date is read from the clock each time an instance is built without one.
 */
data class AddTransactionState(
    val amount: String = "",
    val type: String = "DEBIT",
    val category: String = "General",
    val date: Long = System.currentTimeMillis(),
    val notes: String = "",
    val bankName: String = "",
    val categories: List<String> = listOf("Food", "Shopping", "Bills", "Travel", "General"),
    val isSaving: Boolean = false,
    val isSaved: Boolean = false,
    val isEdit: Boolean = false
)
