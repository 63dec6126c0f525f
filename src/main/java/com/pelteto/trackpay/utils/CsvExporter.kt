/*
 * Turns a transaction list into CSV text: a fixed header, then one escaped line per entity in list
 * order. An empty list yields only the header line.
 */
package com.pelteto.trackpay.utils

import com.pelteto.trackpay.data.local.entity.TransactionEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CsvExporter {
    fun generateCsv(transactions: List<TransactionEntity>): String {
        // Locale.US keeps the digits ASCII on any device. The time zone is still the device
        // default.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        return buildString {
            append("Date,Type,Amount,Category,Bank,Notes\n")
            for (t in transactions) {
                // Amounts use Double.toString, so 1500 prints as 1500.0 and ten million as 1.0E7.
                listOf(format.format(Date(t.date)), t.type, t.amount.toString(), t.category, t.bankName, t.notes)
                    .joinTo(this, ",") { escape(it) }
                append('\n')
            }
        }
    }

    // A value holding a comma, quote or line break is quoted, with its quotes doubled.
    private fun escape(value: String) =
        if (value.any { it in ",\"\r\n" }) "\"" + value.replace("\"", "\"\"") + "\"" else value
}
