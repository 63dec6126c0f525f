/*
 * Turns SMS data into stored transactions. smsToTransaction builds an entity from SmsParser's
 * result, taking the date from the message and the notes from the merchant. The worker reads
 * message_body, sender and timestamp from its input data, converts the message and inserts a row
 * only when parsing yields a transaction. Each path that finishes returns success, so a missing
 * body or an unparsed text is not retried.
 */
package com.pelteto.trackpay.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pelteto.trackpay.data.local.entity.TransactionEntity
import com.pelteto.trackpay.data.repository.TransactionRepository
import com.pelteto.trackpay.utils.SmsParser
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** The row for one SMS dated at [date], or null when the text is no transaction. */
internal fun smsToTransaction(body: String, sender: String, date: Long): TransactionEntity? =
    SmsParser.parseMessage(body, sender)?.let {
        // The SMS timestamp, not the parse time, becomes the row's date, and a null merchant
        // becomes empty notes.
        TransactionEntity(amount = it.amount, type = it.type, category = it.category, date = date,
            notes = it.merchant ?: "", bankName = it.bankName)
    }

@HiltWorker
class SmsProcessingWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: TransactionRepository
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Without a body there is nothing to parse, and success keeps the work from retrying.
        val body = inputData.getString("message_body") ?: return Result.success()
        val sender = inputData.getString("sender") ?: "Unknown"
        // When no timestamp was supplied, the current time at processing is used instead.
        smsToTransaction(body, sender, inputData.getLong("timestamp", System.currentTimeMillis()))
            ?.let { repository.insertTransaction(it) }
        return Result.success()
    }
}
