/*
 * Runs the app's real dependency graph through view models taken from a Robolectric-built
 * MainActivity and checks what storage keeps: totals and recent rows, category edits, the database
 * key in shared preferences, and a full wipe. Rows saved through the add view model reach the
 * dashboard asynchronously, so each check polls with waitFor.
 */
package com.pelteto.trackpay.data

import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelteto.trackpay.MainActivity
import com.pelteto.trackpay.app
import com.pelteto.trackpay.di.DataModule
import com.pelteto.trackpay.initWorkManager
import com.pelteto.trackpay.setPrefs
import com.pelteto.trackpay.ui.screens.categories.CategoriesViewModel
import com.pelteto.trackpay.ui.screens.dashboard.DashboardViewModel
import com.pelteto.trackpay.ui.screens.settings.SettingsViewModel
import com.pelteto.trackpay.ui.screens.transactions.AddTransactionViewModel
import com.pelteto.trackpay.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class StorageTest {
    @Test fun totalsRecentCategoriesKeyAndWipeThroughTheAppGraph() {
        setPrefs(); initWorkManager()
        val keys = app.getSharedPreferences("db_secure_prefs", 0)
        // No key exists before the activity first opens the database.
        assertNull(keys.getString("db_key", null))
        val vms = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val add = vms[AddTransactionViewModel::class.java]
        // Worked: i = 3 and 6 are credits, 30 + 60 = 90; the rest are debits, 10 + 20 + 40 + 50 =
        // 120; balance 90 - 120 = -30.
        for (i in 1..6) {
            add.onAmountChanged("${i * 10}")
            add.onTypeChanged(if (i % 3 == 0) "CREDIT" else "DEBIT")
            add.onDateChanged(i * 1000L)
            add.saveTransaction()
        }
        val dash = vms[DashboardViewModel::class.java]
        waitFor { dash.state.value.run { totalCredit == 90.0 && totalDebit == 120.0 } }
        assertEquals(-30.0, dash.state.value.balance, 0.0)
        // Recent rows run newest date first and hold five of the six, so the row dated 1000 drops
        // out.
        assertEquals(listOf(6000L, 5000L, 4000L, 3000L, 2000L), dash.state.value.recentTransactions.map { it.date })

        val cats = vms[CategoriesViewModel::class.java]
        fun names() = cats.state.value.categories.map { it.name }
        // Food is among the seeded categories.
        waitFor { "Food" in names() }
        cats.addCategory("Pets")
        cats.deleteCategory("Food")
        waitFor { "Pets" in names() && "Food" !in names() }

        // The key stored at the first open is read back, not replaced, on the next open.
        val key = keys.getString("db_key", null)!!
        // A second database opened through DataModule must reuse the stored key and see all six
        // rows.
        val db = DataModule.provideDatabase(app)
        assertEquals(key, keys.getString("db_key", null))
        assertEquals(6, runBlocking { db.transactionDao().getAllList() }.size)
        db.close()

        // The wipe clears transactions and categories alike, the added Pets included.
        vms[SettingsViewModel::class.java].clearAllData()
        waitFor { dash.state.value.recentTransactions.isEmpty() && "Pets" !in names() }
        assertEquals(0.0, dash.state.value.totalCredit + dash.state.value.totalDebit, 0.0)
    }
}
