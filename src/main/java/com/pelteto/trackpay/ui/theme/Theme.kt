/*
 * Sets the app's palette and applies it through TrackPayTheme. The caller's flag picks the dark or
 * light scheme. The dark scheme sets background, surface and their on-colours explicitly, while
 * the light scheme overrides only primary and secondary and their on-colours. The accent colours
 * are public so other files can use them directly.
 */
package com.pelteto.trackpay.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val primaryColor = Color(0xFF7C4DFF)
val secondaryColor = Color(0xFF03DAC5)
val redDebit = Color(0xFFE53935)
val greenCredit = Color(0xFF2E7D32)

private val DarkColors = darkColorScheme(
    primary = primaryColor, onPrimary = Color.White, secondary = secondaryColor, onSecondary = Color.Black,
    background = Color(0xFF121218), surface = Color(0xFF1C1B24), onBackground = Color.White, onSurface = Color.White
)
private val LightColors = lightColorScheme(
    primary = primaryColor, onPrimary = Color.White, secondary = secondaryColor, onSecondary = Color.Black
)

/**
 * darkTheme is not read from the system here. The caller decides.
 */
@Composable
fun TrackPayTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
