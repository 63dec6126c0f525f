/*
 * Holds the fields of one parsed message; merchant is nullable.
 */
package com.pelteto.trackpay.utils

data class ParsedTransaction(
    val amount: Double,
    val type: String,
    val bankName: String,
    val merchant: String?,
    val category: String
)
