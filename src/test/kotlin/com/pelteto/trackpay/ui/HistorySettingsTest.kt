/*
 * Exercises the history, settings and categories screens through the Compose UI of a launched
 * MainActivity. Rows are stored through the app's own AddTransactionViewModel, then read back from
 * the screen as their signed amount texts. Exports are caught by answering the activity's
 * CREATE_DOCUMENT request with a URI whose output stream the shadow content resolver routes into
 * memory.
 */
package com.pelteto.trackpay.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelteto.trackpay.*
import com.pelteto.trackpay.R
import com.pelteto.trackpay.data.local.PreferenceManager
import com.pelteto.trackpay.ui.screens.transactions.AddTransactionViewModel
import com.pelteto.trackpay.ui.screens.transactions.TransactionListViewModel
import java.io.ByteArrayOutputStream
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class HistorySettingsTest {
    @get:Rule(order = 0) val setup = AppSetup()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private fun click(t: String) = rule.onNodeWithText(t).performClick()
    /**
     * Sorted, so checks ignore the order the list shows rows in.
     */
    private fun rows() = rule.onAllNodes(hasText("+₹", true) or hasText("-₹", true), true).fetchSemanticsNodes()
        .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }.sorted()
    /**
     * With no arguments it waits for an empty list.
     */
    private fun shows(vararg r: String) = rule.waitUntil(10_000) { rows() == r.sorted() }
    /**
     * Size of the list view model's rows, which the history filters leave unnarrowed, as the final
     * swipe check shows.
     */
    private fun count() = ViewModelProvider(rule.activity)[TransactionListViewModel::class.java].state.value.transactions.size

    /** Stores (category, type, amount, month of 2024) rows through the app's own view model. */
    private fun add(vararg rows: List<Any>) {
        rule.waitText(s(R.string.no_activity))
        val vm = ViewModelProvider(rule.activity)[AddTransactionViewModel::class.java]
        rule.runOnUiThread {
            // Each row destructures as category, type, amount, month; GregorianCalendar months
            // start at 0, so 0 is January and 1 February, on day 15.
            rows.forEach { (c, t, a, m) ->
                vm.onCategoryChanged(c as String); vm.onTypeChanged(t as String); vm.onAmountChanged("$a")
                vm.onDateChanged(GregorianCalendar(2024, m as Int, 15).timeInMillis); vm.saveTransaction()
            }
        }
        // Compares against rows.size, so it needs the store to start empty.
        rule.waitUntil(10_000) { count() == rows.size }
    }

    /** Answers the CreateDocument request with a document whose bytes the test reads back. */
    private fun pickDocument(): String {
        val out = ByteArrayOutputStream()
        val uri = Uri.parse("content://docs/export.csv")
        shadowOf(app.contentResolver).registerOutputStream(uri, out)
        val shadow = shadowOf(rule.activity)
        // The export must have started a document-creation request for result; answering it with
        // RESULT_OK and the URI lets the app write.
        val req = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, req.intent.action)
        shadow.receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Reads the bytes only after the success toast, once the write has finished.
        waitFor { ShadowToast.getTextOfLatestToast() == s(R.string.export_success) }
        return out.toString()
    }

    @Test fun historySearchChipsFiltersExportAndSwipe() {
        add(listOf("Food", "DEBIT", 100, 0), listOf("Food", "CREDIT", 200, 1), listOf("Travel", "DEBIT", 300, 1), listOf("Travel", "DEBIT", 400, 0))
        click(s(R.string.view_all))
        shows("-₹100.00", "+₹200.00", "-₹300.00", "-₹400.00")
        val search = rule.onNode(hasSetTextAction())
        // The lowercase query foo matches both Food rows, 100 and 200.
        search.performTextInput("foo")
        shows("-₹100.00", "+₹200.00")
        search.performTextReplacement("")
        click(s(R.string.month_feb))
        shows("+₹200.00", "-₹300.00")
        click("+₹200.00")
        // The date shows on both February rows and once in the opened detail.
        rule.onAllNodesWithText("15 Feb 2024").assertCountEquals(3)
        click("Edit")
        rule.waitText(s(R.string.edit_transaction))
        rule.onNodeWithText("200.0").assertExists()
        rule.onNodeWithContentDescription(s(R.string.back)).performClick()
        shows("+₹200.00", "-₹300.00")

        rule.onNodeWithContentDescription(s(R.string.export_to_csv)).performClick()
        val csv = pickDocument().trim().lines()
        // Drops the header and reads column 2, Amount: only the two rows left by the month filter
        // are exported.
        assertEquals(listOf("200.0", "300.0"), csv.drop(1).map { it.split(",")[2] }.sorted())

        rule.onNodeWithContentDescription(s(R.string.filter_desc)).performClick()
        // Picking Travel narrows the February rows to 300; clearing brings both back; the debit
        // chip again leaves only 300.
        rule.onNode(hasText("Travel") and isSelectable()).performClick()
        shows("-₹300.00")
        click(s(R.string.clear_all))
        shows("+₹200.00", "-₹300.00")
        click(s(R.string.cat_debit))
        shows("-₹300.00")
        rule.onNodeWithContentDescription(s(R.string.cancel)).performClick()

        // Swiping left deletes the row; the view model then holds the other three.
        rule.onNodeWithText("-₹300.00").performTouchInput { swipeLeft() }
        shows()
        assertEquals(3, count())
    }

    @Test fun settingsSwitchesExportAndConfirmedWipe() {
        add(listOf("Food", "DEBIT", 100, 0), listOf("Bills", "CREDIT", 200, 1))
        rule.onNodeWithContentDescription(s(R.string.settings)).performClick()
        rule.waitText(s(R.string.enhanced_dark_mode))
        val prefs = PreferenceManager(app)
        // Toggle 1 is dark mode, on from setPrefs, so the click turns it off; toggle 0 then turns
        // the biometric lock on.
        rule.onAllNodes(isToggleable())[1].performClick()
        waitFor { runBlocking { !prefs.isDarkMode().first() } }
        rule.onAllNodes(isToggleable())[1].assertIsOff()
        rule.onAllNodes(isToggleable())[0].performClick()
        waitFor { runBlocking { prefs.isBiometricEnabled().first() } }

        click(s(R.string.wipe_database))
        click(s(R.string.cancel))
        click(s(R.string.export_to_csv))
        // Cancelling kept the data: the export has the header and both rows, three lines.
        assertEquals(3, pickDocument().trim().lines().size)
        click(s(R.string.wipe_database))
        // delete_desc confirms the wipe, after which the dashboard shows no activity.
        click(s(R.string.delete_desc))
        rule.onNodeWithContentDescription(s(R.string.back)).performClick()
        rule.waitText(s(R.string.no_activity))
    }

    @Test fun categoriesSeedAddDelete() {
        rule.waitText(s(R.string.no_activity))
        rule.onNodeWithContentDescription(s(R.string.category)).performClick()
        rule.waitText("Food")
        rule.onNode(hasSetTextAction()).performTextInput("Pets")
        rule.onNodeWithContentDescription(s(R.string.save)).performClick()
        rule.waitText("Pets")
        // The first delete button belongs to Food, the first category; the others and Pets remain.
        rule.onAllNodesWithContentDescription(s(R.string.delete_desc))[0].performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Food").fetchSemanticsNodes().isEmpty() }
        listOf("Shopping", "Entertainment", "Pets").forEach { rule.onNodeWithText(it).assertExists() }
    }
}
