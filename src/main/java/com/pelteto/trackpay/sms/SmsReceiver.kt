/*
 * Turns an incoming SMS broadcast into a background job. It reads the message parts, joins their
 * bodies, and passes body, sender and timestamp as input data to a one-time SmsProcessingWorker
 * through WorkManager.
 */
package com.pelteto.trackpay.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.pelteto.trackpay.worker.SmsProcessingWorker

/**
 * The parts of one long message arrive in one broadcast; they are joined into one work request.
 */
class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action == Telephony.Sms.Intents.SMS_RECEIVED_ACTION) {
            val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)
            // An empty message array enqueues nothing.
            messages.firstOrNull()?.let { sms ->
                val body = messages.joinToString("") { it.messageBody ?: "" }
                // Sender and timestamp come from the first part only.
                val sender = sms.originatingAddress ?: "Unknown"
                val timestamp = sms.timestampMillis

                val inputData = Data.Builder()
                    .putString("message_body", body)
                    .putString("sender", sender)
                    .putLong("timestamp", timestamp)
                    .build()

                val workRequest = OneTimeWorkRequest.Builder(SmsProcessingWorker::class.java)
                    .setInputData(inputData)
                    .build()

                // Processing then runs in the worker, outside this receiver's short onReceive
                // call.
                WorkManager.getInstance(context).enqueue(workRequest)
            }
        }
    }
}
