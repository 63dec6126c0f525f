/*
 * Starts the app through its launcher intent under Robolectric and checks what the user meets
 * first: the one-time onboarding, the biometric lock screen, the splash and the dashboard, plus
 * the SMS sync that the start enqueues. Each test writes the stored preferences before launching,
 * because the activity reads them at start. setUp installs the synchronous WorkManager and grants
 * the SMS and notification permissions first. Screens are recognised mostly by resource strings,
 * polled through has and waitFor, while passSplash drives the Compose clock past the splash.
 */
package com.pelteto.trackpay

import android.Manifest.permission.*
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.pelteto.trackpay.worker.SmsSyncWorker
import com.pelteto.trackpay.data.local.PreferenceManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class StartTest {
    // A standard (not unconfined) test dispatcher resumes the activity's coroutines on the main
    // thread, as Android's Main dispatcher does; the biometric prompt needs that.
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun setUp() {
        initWorkManager()
        shadowOf(app).grantPermissions(RECEIVE_SMS, READ_SMS, POST_NOTIFICATIONS)
    }

    /**
     * Counts matching nodes instead of asserting one, so zero matches gives false rather than a
     * failure; waitFor polls it for up to 10 seconds.
     */
    private fun has(id: Int) = rule.onAllNodesWithText(s(id)).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(id: Int) = rule.waitUntil(10_000) { has(id) }
    // From the manifest's launcher entry, as a device starts the app.
    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    /**
     * Sets whether the shadow BiometricManager reports that authentication can run; false plays a
     * device with no usable biometrics.
     */
    private fun biometrics(on: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(on)
    /**
     * Waits for the splash's subtitle, then moves the Compose clock 2100 ms ahead so the screen
     * after the splash comes up.
     */
    private fun passSplash() {
        waitFor(R.string.brand_subtitle)
        rule.mainClock.advanceTimeBy(2_100)
    }

    @Test fun firstRunShowsOnboardingOnceThenDashboard() {
        setPrefs(onboarded = false)
        val first = launch()
        passSplash()
        waitFor(R.string.scanner)
        rule.onNodeWithText("Next").performClick()
        waitFor(R.string.manage_wealth)
        rule.onNodeWithText("Next").performClick()
        waitFor(R.string.biometric_security)
        rule.onNodeWithText("Get Started").performClick()
        waitFor(R.string.current_balance)
        // The onboarding flag is written asynchronously; closing before it reads true could let
        // the second launch show onboarding again.
        rule.waitUntil(5_000) { runBlocking { PreferenceManager(app).isOnboardingCompleted().first() } }
        first.close()

        launch()
        passSplash()
        waitFor(R.string.current_balance)
        assertEquals(false, has(R.string.scanner))
    }

    @Test fun lockShowsUntilPromptSucceedsAndLocksAgainOnStop() {
        setPrefs(lock = true); biometrics(true)
        val sc = launch()
        waitFor(R.string.trackpay_locked)
        // With the lock on, the lock screen comes before the splash.
        assertEquals(false, has(R.string.brand_subtitle))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        passSplash()
        waitFor(R.string.current_balance)
        assertEquals(false, has(R.string.trackpay_locked))

        // CREATED takes the activity through onStop, where the lock is set again.
        sc.moveToState(Lifecycle.State.CREATED)
        // Let the stop handler's preference read finish before the activity comes back.
        val end = System.nanoTime() + 300_000_000
        // 300 ms of wall time, under waitUntil's default one-second timeout.
        rule.waitUntil { System.nanoTime() > end }
        sc.moveToState(Lifecycle.State.RESUMED)
        waitFor(R.string.trackpay_locked)
    }

    @Test fun failedPromptThenRetrySucceeds() {
        setPrefs(lock = true); biometrics(true)
        launch()
        waitFor(R.string.trackpay_locked)
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts")
        rule.waitForIdle()
        // The toast is the prompt's error text behind an "Auth Error: " prefix, and the lock
        // screen stays up.
        assertEquals("Auth Error: Too many attempts", ShadowToast.getTextOfLatestToast())
        assertEquals(true, has(R.string.trackpay_locked))
        // The unlock button opens a new prompt, which becomes the current session that the next
        // shadow call succeeds.
        rule.onNodeWithText(s(R.string.unlock_biometrics)).performClick()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor(R.string.brand_subtitle)
        assertEquals(false, has(R.string.trackpay_locked))
    }

    @Test fun lockOffOrNoHardwareOpensAtOnce() {
        // Two cases: lock off with biometrics available, and lock on with none available; both
        // must reach the splash with no prompt shown.
        for ((lock, hardware) in listOf(false to true, true to false)) {
            setPrefs(lock = lock); biometrics(hardware)
            val sc = launch()
            waitFor(R.string.brand_subtitle)
            assertNull(ShadowBiometricPrompt.getCurrentPrompt())
            sc.close()
        }
    }

    @Test fun startSyncsOnlyWhenSmsPermissionsAreGranted() {
        setPrefs()
        // WorkManager tags each request with its worker's class name, so this counts every
        // SmsSyncWorker request enqueued so far.
        fun syncs() = WorkManager.getInstance(app).getWorkInfosByTag(SmsSyncWorker::class.java.name).get().size
        launch().use { waitFor(R.string.brand_subtitle) }
        assertEquals(1, syncs())

        // Denied notifications still sync; a denied SMS permission shows the toast instead.
        for (denied in listOf(POST_NOTIFICATIONS, READ_SMS)) {
            // Denials accumulate: the READ_SMS pass runs with notifications still denied as well.
            shadowOf(app).denyPermissions(denied)
            launch().use { sc ->
                waitFor(R.string.brand_subtitle)
                sc.onActivity { a ->
                    val asked = shadowOf(a).lastRequestedPermission
                    // The shadow only records the permission request, so the test answers it,
                    // marking just this pass's permission -1 (denied) and the rest 0 (granted).
                    a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        IntArray(asked.requestedPermissions.size) { if (asked.requestedPermissions[it] == denied) -1 else 0 })
                }
            }
            // The count reads 2 after both passes: the notification denial adds a sync, the
            // READ_SMS denial adds none.
            assertEquals(2, syncs())
        }
        // Only the READ_SMS denial shows a toast.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("SMS permissions are required for automatic tracking", ShadowToast.getTextOfLatestToast())
    }
}
