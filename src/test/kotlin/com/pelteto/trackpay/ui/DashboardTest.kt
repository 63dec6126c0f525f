/*
 * Checks the dashboard against rows saved through the real AddTransactionViewModel, and the sync
 * button against WorkManager, with AppSetup run before the activity rule launches MainActivity.
 */
package com.pelteto.trackpay.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.pelteto.trackpay.*
import com.pelteto.trackpay.R
import com.pelteto.trackpay.ui.screens.transactions.AddTransactionViewModel
import com.pelteto.trackpay.worker.SmsSyncWorker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class DashboardTest {
    @get:Rule(order = 0) val setup = AppSetup()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun totalsAndRecentNewestFirst() {
        rule.waitText(s(R.string.no_activity))
        val vm = ViewModelProvider(rule.activity)[AddTransactionViewModel::class.java]
        rule.runOnUiThread {
            // Worked: credits 1000 + 500 = 1500, debits 250.5 + 10 + 20 + 30 = 310.5, balance
            // 1189.50. Each row is dated one day after the one before.
            listOf(1000.0 to "CREDIT", 500.0 to "CREDIT", 250.5 to "DEBIT", 10.0 to "DEBIT", 20.0 to "DEBIT", 30.0 to "DEBIT")
                .forEachIndexed { i, (a, t) ->
                    vm.onAmountChanged("$a"); vm.onTypeChanged(t); vm.onDateChanged(1_700_000_000_000 + i * 86_400_000L)
                    vm.saveTransaction()
                }
        }
        rule.waitText("₹1189.50")
        rule.onNodeWithText("₹1500.00").assertExists()
        rule.onNodeWithText("₹310.50").assertExists()
        rule.onNodeWithText(s(R.string.no_activity)).assertDoesNotExist()
        // Unmerged nodes with +₹ or -₹ give each amount on its own; only the five newest rows
        // appear, so the oldest 1000 credit is left out.
        val amounts = rule.onAllNodes(hasText("+₹", true) or hasText("-₹", true), true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("-₹30.00", "-₹20.00", "-₹10.00", "-₹250.50", "+₹500.00"), amounts)
    }

    @Test fun syncEnqueuesWorker() {
        rule.waitText(s(R.string.no_activity))
        val wm = WorkManager.getInstance(app)
        // Counted first because the start itself enqueues a sync.
        val before = wm.getWorkInfosByTag(SmsSyncWorker::class.java.name).get().size
        rule.onNodeWithContentDescription(s(R.string.sync_inbox)).performClick()
        rule.waitForIdle()
        assertEquals(before + 1, wm.getWorkInfosByTag(SmsSyncWorker::class.java.name).get().size)
        // The button also shows the scanning toast.
        assertEquals(s(R.string.scanning_sms), ShadowToast.getTextOfLatestToast())
    }
}
