/*
 * Fills the available space with a top-to-bottom gradient from background through surface to a
 * light primary tint. It makes onBackground the default content colour for the Text and Icon
 * inside.
 */
package com.pelteto.trackpay.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.compositeOver

@Composable
fun GradientBackground(content: @Composable BoxScope.() -> Unit) {
    val c = MaterialTheme.colorScheme
    // compositeOver flattens primary at 20% alpha onto surface, so the last stop is an opaque tint
    // rather than a translucent colour.
    val brush = Brush.verticalGradient(listOf(c.background, c.surface, c.primary.copy(alpha = 0.2f).compositeOver(c.surface)))
    // Without this, content would keep the enclosing content colour, which may not contrast with
    // the background colour.
    CompositionLocalProvider(LocalContentColor provides c.onBackground) {
        Box(Modifier.fillMaxSize().background(brush), content = content)
    }
}
