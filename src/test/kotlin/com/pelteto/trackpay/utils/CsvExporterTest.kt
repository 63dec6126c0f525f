/*
 * Checks the CSV quoting of one row from CsvExporter.generateCsv.
 */
package com.pelteto.trackpay.utils

import com.pelteto.trackpay.data.local.entity.TransactionEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class CsvExporterTest {
    @Test fun quotesOnlyValuesThatNeedIt() {
        val tx = TransactionEntity(amount = 12.5, type = "DEBIT", category = "Food, drinks", date = 0, notes = "say \"hi\"\nbye", bankName = "HDFC Bank")
        val lines = CsvExporter.generateCsv(listOf(tx)).split("\n", limit = 2)
        assertEquals("Date,Type,Amount,Category,Bank,Notes", lines[0])
        // The date column is cut off; values with a comma, quote or newline are wrapped in quotes
        // with inner quotes doubled, and each row ends with a newline.
        assertEquals("DEBIT,12.5,\"Food, drinks\",HDFC Bank,\"say \"\"hi\"\"\nbye\"\n", lines[1].substringAfter(","))
    }
}
