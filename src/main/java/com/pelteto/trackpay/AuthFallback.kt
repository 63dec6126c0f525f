/*
 * Shows the locked state: a centred column on the gradient background holding a lock icon, the
 * locked title and a button that calls onRetry; it keeps no state of its own.
 */
package com.pelteto.trackpay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelteto.trackpay.ui.components.GradientBackground

@Composable
fun AuthFallback(onRetry: () -> Unit) {
    GradientBackground {
        // align is available because GradientBackground runs its content in a BoxScope.
        Column(
            Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The null content description marks the icon as decorative; the title text below
            // carries the message.
            Icon(Icons.Default.Lock, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.primary)
            Text(stringResource(R.string.trackpay_locked), style = MaterialTheme.typography.headlineSmall)
            // What a retry does is left entirely to the caller's lambda.
            Button(onClick = onRetry) { Text(stringResource(R.string.unlock_biometrics)) }
        }
    }
}
