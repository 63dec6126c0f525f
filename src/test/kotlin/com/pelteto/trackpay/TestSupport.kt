package com.pelteto.trackpay

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_SMS
import android.Manifest.permission.RECEIVE_SMS
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelteto.trackpay.data.local.PreferenceManager
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The app under test, as the manifest creates it. */
val app: TrackPayApp get() = ApplicationProvider.getApplicationContext()

/** A string of the app's resources. */
fun s(id: Int): String = app.getString(id)

/** Waits until some node shows [text]. */
fun ComposeTestRule.waitText(text: String) = waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** WorkManager on the app's own worker factory, running each enqueued worker at once. */
fun initWorkManager() {
    WorkManagerTestInitHelper.initializeTestWorkManager(
        app,
        Configuration.Builder()
            .setWorkerFactory(app.workerFactory)
            .setExecutor(SynchronousExecutor())
            .setWorkerCoroutineContext(SynchronousExecutor().asCoroutineDispatcher())
            .build()
    )
}

/** The stored preferences, set before the activity starts (DataStore outlives a test). */
fun setPrefs(onboarded: Boolean = true, dark: Boolean = true, lock: Boolean = false) = runBlocking {
    val prefs = PreferenceManager(app)
    prefs.updateOnboardingCompleted(onboarded)
    prefs.updateDarkMode(dark)
    prefs.updateBiometricEnabled(lock)
}

/** Runs the main looper until [done] holds (Room and the workers finish on other threads). */
fun waitFor(done: () -> Boolean) {
    repeat(500) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(10) }
    throw AssertionError("timed out")
}

/**
 * Rule(order = 0) before the activity rule: stored preferences, synchronous WorkManager and, when
 * [granted], the SMS permissions, so the start's permission request ends in a sync.
 */
class AppSetup(
    private val onboarded: Boolean = true,
    private val lock: Boolean = false,
    private val granted: Boolean = true
) : ExternalResource() {
    override fun before() {
        setPrefs(onboarded = onboarded, lock = lock)
        initWorkManager()
        if (granted) shadowOf(app).grantPermissions(RECEIVE_SMS, READ_SMS, POST_NOTIFICATIONS)
    }
}
