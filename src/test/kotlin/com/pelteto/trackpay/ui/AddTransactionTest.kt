/*
 * Drives the add and edit forms through the Compose UI of a launched MainActivity: a rejected
 * amount, a new expense, its detail sheet, an edit that updates the same row, and an edit of a row
 * recorded by SmsProcessingWorker. AppSetup runs as rule 0, so preferences, WorkManager and
 * permissions are in place before the activity rule launches.
 */
package com.pelteto.trackpay.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelteto.trackpay.*
import com.pelteto.trackpay.R
import com.pelteto.trackpay.worker.SmsProcessingWorker
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The tall screen keeps every row and button inside the window, which assertIsDisplayed needs.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class AddTransactionTest {
    @get:Rule(order = 0) val setup = AppSetup()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The i-th editable text node in tree order; the test uses 0 for the amount and 1 for the
     * note.
     */
    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]

    @Test fun addThenEditSameRow() {
        rule.waitText(s(R.string.no_activity))
        rule.onNodeWithContentDescription(s(R.string.add_transaction)).performClick()
        rule.waitText(s(R.string.new_transaction))
        // A non-numeric amount is refused: saving leaves the new-transaction form open.
        field(0).performTextInput("abc")
        rule.onNodeWithText(s(R.string.save_transaction)).performClick()
        rule.waitForIdle()
        rule.onNodeWithText(s(R.string.new_transaction)).assertIsDisplayed()

        field(0).performTextReplacement("250.50")
        rule.onNodeWithText(s(R.string.expense)).performClick()
        rule.onNodeWithText("Food").performClick()
        field(1).performTextInput("Lunch")
        rule.onNodeWithText(s(R.string.save_transaction)).performClick()
        rule.waitText("-₹250.50")
        rule.onNodeWithText("Lunch", substring = true).assertExists()

        // Tapping the row opens its detail, which repeats the amount, hence two matches.
        rule.onNodeWithText("Food").performClick()
        rule.onNodeWithText("Lunch").assertIsDisplayed()
        rule.onAllNodesWithText("-₹250.50").assertCountEquals(2)
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithText("Lunch").assertDoesNotExist()
        rule.onNodeWithText(s(R.string.edit_transaction)).assertDoesNotExist()
        rule.onNodeWithText("-₹250.50").assertIsDisplayed()
        rule.onNodeWithText("Food").performClick()
        rule.onNodeWithText("Edit").performClick()
        // The edit form shows the stored amount as a Double's text, 250.5, not the two-decimal
        // display.
        rule.waitText("250.5")
        rule.onNodeWithText(s(R.string.edit_transaction)).assertIsDisplayed()
        field(0).performTextReplacement("300")
        rule.onNodeWithText(s(R.string.save_transaction)).performClick()
        rule.waitText("-₹300.00")
        // One Food row after saving means the edit replaced the row rather than adding one.
        rule.onAllNodesWithText("Food").assertCountEquals(1)
        rule.onNodeWithText("-₹250.50").assertDoesNotExist()

        // An edit keeps the bank of a row that an SMS recorded.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequestBuilder<SmsProcessingWorker>().setInputData(
            workDataOf("message_body" to "Rs 80 debited at UBER", "sender" to "VM-HDFCBK", "timestamp" to 0L)).build())
        // The worker parses the body, and UBER puts the row under Transport.
        rule.waitText("Transport")
        rule.onNodeWithText("Transport").performClick()
        rule.onNodeWithText("Edit").performClick()
        rule.waitText("80.0")
        field(0).performTextReplacement("90")
        rule.onNodeWithText(s(R.string.save_transaction)).performClick()
        rule.waitText("-₹90.00")
        rule.onNodeWithText("HDFC Bank", substring = true).assertExists()
    }
}
