package com.pelteto.trackpay.ui.screens.onboarding

import androidx.compose.ui.graphics.Color
import com.pelteto.trackpay.ui.theme.primaryColor
import com.pelteto.trackpay.ui.theme.secondaryColor
import kotlin.random.Random

// Defaults give each particle a random start, drift, size, duration, blur and color
data class ParticleData(
    val startX: Float = Random.nextInt(0, 400).toFloat(),
    val startY: Float = Random.nextInt(0, 800).toFloat(),
    val endX: Float = startX + Random.nextInt(-100, 100),
    val endY: Float = startY + Random.nextInt(-100, 100),
    val size: Int = Random.nextInt(4, 20),
    val duration: Int = Random.nextInt(5000, 15000),
    val blur: Int = Random.nextInt(1, 4),
    val color: Color = if (Random.nextBoolean()) secondaryColor else primaryColor
)
