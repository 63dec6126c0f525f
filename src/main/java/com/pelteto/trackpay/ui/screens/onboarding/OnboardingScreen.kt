/*
 * Three-page onboarding over the gradient background with drifting particles behind it. A pager
 * shows each page's icon, title and description, and a single button either advances one page or,
 * on the last page, calls onFinished. Which page counts as last comes from the pager's current
 * page, so swiping and the button stay in step. The particle animation runs independently of the
 * pager.
 */
package com.pelteto.trackpay.ui.screens.onboarding

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.pelteto.trackpay.R
import com.pelteto.trackpay.ui.components.GradientBackground
import com.pelteto.trackpay.ui.theme.greenCredit
import com.pelteto.trackpay.ui.theme.primaryColor
import com.pelteto.trackpay.ui.theme.secondaryColor
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(onFinished: () -> Unit) {
    // The page list is rebuilt on every recomposition; the first two descriptions are literal
    // strings, and the third comes from resources.
    val pages = listOf(
        OnboardingPage(stringResource(R.string.scanner), "TrackPay reads your bank SMS and records each transaction automatically.", Icons.Default.Sms, primaryColor),
        OnboardingPage(stringResource(R.string.manage_wealth), "Sort your spending into categories and plan your month.", Icons.Default.PieChart, secondaryColor),
        OnboardingPage(stringResource(R.string.biometric_security), stringResource(R.string.biometric_desc), Icons.Default.Lock, greenCredit)
    )
    // The page count is supplied lazily from the list size, so the pager has exactly three pages.
    val pagerState = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    // Recomputed from currentPage on each recomposition, which switches the button between Next
    // and Get Started.
    val last = pagerState.currentPage == pages.lastIndex
    GradientBackground {
        // Drawn first inside the Box, so the particles sit behind the pager and button.
        Particles()
        Column(Modifier.fillMaxSize().padding(24.dp)) {
            // weight(1f) gives the pager all the height the button does not need, keeping the
            // button at the bottom.
            HorizontalPager(pagerState, Modifier.weight(1f)) { i ->
                val page = pages[i]
                Column(
                    Modifier.fillMaxSize(),
                    Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                    Alignment.CenterHorizontally
                ) {
                    Icon(page.icon, null, Modifier.size(96.dp), tint = page.color)
                    Text(page.title, style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center)
                    Text(page.description, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
                }
            }
            Button(
                onClick = { if (last) onFinished() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                Modifier.fillMaxWidth()
            ) { Text(if (last) "Get Started" else "Next") }
        }
    }
}

@Composable
private fun Particles() {
    // Remembered, so the 25 particles keep their properties across recompositions instead of being
    // recreated.
    val particles = remember { List(25) { ParticleData() } }
    val transition = rememberInfiniteTransition(label = "particles")
    // One animation per particle runs from 0 to 1 over that particle's duration in milliseconds,
    // then back again, forever.
    val progress = particles.map {
        transition.animateFloat(0f, 1f, infiniteRepeatable(tween(it.duration), RepeatMode.Reverse), label = "particle")
    }
    Canvas(Modifier.fillMaxSize()) {
        particles.forEachIndexed { i, p ->
            val t = progress[i].value
            // Alpha is 0.4 divided by blur, e.g. blur 2 gives 0.2. The radius is half the size,
            // and the centre moves linearly from the start point to the end point, all converted
            // from dp to pixels.
            drawCircle(
                p.color.copy(alpha = 0.4f / p.blur),
                p.size.dp.toPx() / 2,
                Offset(lerp(p.startX, p.endX, t).dp.toPx(), lerp(p.startY, p.endY, t).dp.toPx())
            )
        }
    }
}
