/*
 * Shows the app logo, name and subtitle centred on a gradient background, animates them in, and
 * then calls onFinished. The effect runs once when the screen enters composition: it flips the
 * visibility flag to start the entrance animation, waits two seconds, and then hands control back
 * through the callback.
 */
package com.pelteto.trackpay.ui.screens.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelteto.trackpay.R

import com.pelteto.trackpay.ui.components.GradientBackground

import kotlinx.coroutines.delay

@Composable
fun SplashScreen(onFinished: () -> Unit) {

    // Starts false so that AnimatedVisibility sees a change from hidden to shown and plays its
    // enter animation; if it started true, the content would appear without animating.
    var visible by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        visible = true
        // The 2000 ms wait outlasts the 1200 ms entrance, so the finished content stays on screen
        // for about 800 ms. If the screen leaves composition first, the coroutine is cancelled and
        // onFinished is never called.
        delay(2000)
        onFinished()
    }

    GradientBackground {

        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(tween(1200)) + scaleIn(tween(1200), initialScale = 0.8f)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painterResource(R.drawable.logo_brand), null, Modifier.size(120.dp))
                Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineLarge)
                Text(stringResource(R.string.brand_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
