/*
 * Reads the whole SMS inbox and inserts each message that parses as a transaction and is not
 * already stored. Duplicates are detected with a set of (date, amount, bank) triples seeded from
 * every stored row. The set also grows with each insert, so two identical inbox messages produce
 * only one row.
 */
package com.pelteto.trackpay.worker

import android.content.Context
import android.provider.Telephony
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pelteto.trackpay.data.repository.TransactionRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Stores the inbox's bank transactions; a message already stored (same date, amount and bank) is skipped. */
@HiltWorker
class SmsSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: TransactionRepository
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Amounts compare as exact Double values, so 100.0 and 100.00 parsed from text are equal.
        val stored = repository.getAllTransactionsList().map { Triple(it.date, it.amount, it.bankName) }.toMutableSet()
        // Reading the inbox needs SMS read permission. A null cursor means nothing is processed
        // and the worker still succeeds.
        applicationContext.contentResolver.query(
            Telephony.Sms.Inbox.CONTENT_URI, arrayOf("body", "address", "date"), null, null, null
        )?.use { c ->
            while (c.moveToNext()) {
                // The column indexes follow the projection order: 0 is body, 1 is address, 2 is
                // date. A row with a null body is skipped.
                val tx = smsToTransaction(c.getString(0) ?: continue, c.getString(1) ?: "Unknown", c.getLong(2)) ?: continue
                // add returns false for a key already in the set, which skips the insert.
                if (stored.add(Triple(tx.date, tx.amount, tx.bankName))) repository.insertTransaction(tx)
            }
        }
        return Result.success()
    }
}
