package com.pelteto.trackpay

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start command (README): Robolectric, the host here, launches TrackPay from the manifest's
 * launcher entry as a device would (TrackPayApp, then MainActivity) and this prints the text that
 * the screen shows as the app comes up: the splash, then what follows it.
 */
@RunWith(AndroidJUnit4::class)
class StartApp {
    @get:Rule
    val screen = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<TrackPayApp>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).use {
            screen.mainClock.autoAdvance = false
            screen.mainClock.advanceTimeBy(1500)
            show("Splash")
            screen.mainClock.advanceTimeBy(2000)
            show("After the splash")
        }
    }

    private fun show(title: String) {
        screen.waitForIdle()
        val texts = texts(screen.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("== $title: ${texts.joinToString(" | ")}")
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
