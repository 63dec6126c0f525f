/*
 * Feeds SMS into the app three ways and checks what is stored: raw PDUs broadcast as SMS_RECEIVED,
 * a fake inbox provider read by SmsSyncWorker, and direct calls to SmsParser. Workers run on the
 * app's own factory after initWorkManager, and the tests poll until WorkManager reports the
 * expected number of finished runs before reading the database. stored opens a database through
 * DataModule and closes it again after each read.
 */
package com.pelteto.trackpay.sms

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.Telephony
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelteto.trackpay.app
import com.pelteto.trackpay.di.DataModule
import com.pelteto.trackpay.initWorkManager
import com.pelteto.trackpay.utils.ParsedTransaction
import com.pelteto.trackpay.utils.SmsParser
import com.pelteto.trackpay.waitFor
import com.pelteto.trackpay.worker.SmsProcessingWorker
import com.pelteto.trackpay.worker.SmsSyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class SmsTest {
    private fun stored() = DataModule.provideDatabase(app).run {
        try { runBlocking { transactionDao().getAllList() } } finally { close() }
    }

    /**
     * Counts finished runs of one worker class by its class-name tag; isFinished covers succeeded,
     * failed and cancelled.
     */
    private fun waitForWork(worker: Class<*>, runs: Int) = waitFor {
        WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().count { it.state.isFinished } == runs
    }

    /** 7-bit GSM packing (the default alphabet equals ASCII for these letters). */
    private fun pack(s: String) = ByteArray((s.length * 7 + 7) / 8).also { out ->
        s.forEachIndexed { i, c ->
            val b = i * 7
            // Each character takes 7 bits starting at bit i * 7, OR-ed into the byte that already
            // holds earlier characters' bits. Example: i = 1 gives b = 7, so the character's
            // lowest bit lands in bit 7 of byte 0 and its other six bits spill into byte 1.
            out[b / 8] = (out[b / 8].toInt() or (c.code shl b % 8)).toByte()
            // A spill happens only when the bit offset exceeds 1, since offsets 0 and 1 leave room
            // for all 7 bits; the spill byte is written plainly and the next character ORs into
            // it.
            if (b % 8 > 1) out[b / 8 + 1] = (c.code shr 8 - b % 8).toByte()
        }
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender, sent 2025-01-02 03:04:05 UTC. */
    private fun pdu(sender: String, body: String) =
        byteArrayOf(0, 4, ((sender.length * 7 + 3) / 4).toByte(), 0xD0.toByte()) + pack(sender) +
            byteArrayOf(0, 0, 0x52, 0x10, 0x20, 0x30, 0x40, 0x50, 0, body.length.toByte()) + pack(body)

    @Test fun receivedBankSmsIsStoredAndChatIsNot() {
        initWorkManager()
        // The last message is long: its two parts arrive in one broadcast and only make sense joined.
        for (parts in listOf(listOf("Rs 450.00 debited from a/c XX1234 at SWIGGY on 01-01-25"), listOf("See you at 5 today"),
                listOf("Your a/c XX1234 is debited", " for Rs 1,250.00 at UBER on 02-01-25"))) {
            // The pdus and format extras follow the platform's SMS_RECEIVED layout; a two-part
            // message travels as two PDUs in one broadcast.
            app.sendBroadcast(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", parts.map { pdu("VM-HDFCBK", it) }.toTypedArray<Any>()).putExtra("format", "3gpp"))
        }
        // Three broadcasts mean three processing runs, the chat message's included, though only
        // two rows are stored.
        waitForWork(SmsProcessingWorker::class.java, 3)
        val (t, joined) = stored().sortedBy { it.amount }.also { assertEquals(2, it.size) }
        // The stored date is the send time written into the PDU, and the merchant comes back
        // title-cased.
        assertEquals(listOf(450.0, "DEBIT", "Food", "HDFC Bank", "Swiggy", 1735787045000L),
            listOf(t.amount, t.type, t.category, t.bankName, t.notes, t.date))
        assertEquals(listOf(1250.0, "Transport", "Uber"), listOf(joined.amount, joined.category, joined.notes))
    }

    /**
     * Answers every query with the same four rows, whatever the URI, projection or selection;
     * writes change nothing.
     */
    class Inbox : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("body", "address", "date")).apply {
                addRow(arrayOf("Rs 450.00 debited at SWIGGY", "VM-HDFCBK", 1000L))
                addRow(arrayOf("INR 2,000 credited to your a/c", "AX-SBIINB", 2000L))
                addRow(arrayOf("Rs.120 spent at UBER", "JD-ICICIB", 3000L))
                // A chat from a phone number, which sync must not store.
                addRow(arrayOf("See you at 5", "+15550001", 4000L))
            }
        override fun getType(u: Uri) = null
        override fun insert(u: Uri, v: ContentValues?) = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test fun inboxSyncStoresEachTransactionOnce() {
        initWorkManager()
        Robolectric.setupContentProvider(Inbox::class.java, "sms")
        // Two syncs over the same inbox; three rows after both shows the second run adds no
        // duplicates. The expected list is newest date first.
        for (run in 1..2) {
            WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(SmsSyncWorker::class.java))
            waitForWork(SmsSyncWorker::class.java, run)
        }
        assertEquals(listOf("ICICI Bank" to 120.0, "State Bank of India" to 2000.0, "HDFC Bank" to 450.0),
            stored().map { it.bankName to it.amount })
    }

    @Test fun parserRules() {
        assertEquals(ParsedTransaction(450.0, "DEBIT", "HDFC Bank", "Swiggy", "Food"),
            SmsParser.parseMessage("Rs 450.00 debited from a/c XX1234 at SWIGGY on 01-01", "VM-HDFCBK"))
        // An unknown sender keeps its code after the two-letter prefix as the bank name.
        assertEquals("XYZBNK" to "CREDIT", SmsParser.parseMessage("INR 99 credited", "AD-XYZBNK")!!.run { bankName to type })
        // A message saying debited stays DEBIT even when it mentions a refund.
        assertEquals("DEBIT", SmsParser.parseMessage("Refund of Rs 100 debited", "HDFC")!!.type)
        // "payment" alone is spending, but a payment received is income.
        assertEquals("DEBIT", SmsParser.parseMessage("Payment of Rs 100 made", "HDFC")!!.type)
        assertEquals("CREDIT", SmsParser.parseMessage("Payment of Rs 100 received", "HDFC")!!.type)
        // Terminator words and category keywords count only as whole words or word starts.
        assertEquals("Amazon" to "Shopping", SmsParser.parseMessage("Rs 500 debited at AMAZON on 02-01", "HDFC")!!.run { merchant to category })
        assertEquals("Others", SmsParser.parseMessage("Rs 500 debited. Available balance Rs 900", "HDFC")!!.category)
        // An OTP message yields nothing even though it names a debited amount.
        assertNull(SmsParser.parseMessage("OTP 1234 to confirm Rs 500 debited", "HDFC"))
        assertNull(SmsParser.parseMessage("See you at 5", "HDFC"))
    }
}
