/*
 * Bundles the title, description, vector icon and color that together describe one onboarding
 * page.
 */
package com.pelteto.trackpay.ui.screens.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingPage(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val color: Color
)
