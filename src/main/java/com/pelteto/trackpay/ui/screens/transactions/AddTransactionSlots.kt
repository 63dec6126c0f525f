/*
 * Holds ready-made composable lambdas for the add-transaction screen: a back-arrow icon, a bold
 * save label and a faded note placeholder. Each is a stored val, created once when the object is
 * first accessed, so every caller receives the same lambda instance. Strings and theme colors are
 * read when the lambda composes.
 */
package com.pelteto.trackpay.ui.screens.transactions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.pelteto.trackpay.R

internal object AddTransactionSlots {
    /**
     * The tint is read from the current MaterialTheme at composition, so it follows whichever
     * color scheme is active.
     */
    internal val arrowBack: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }

    internal val saveTransaction: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.save_transaction),
            fontWeight = FontWeight.Bold
        )
    }

    // Faded placeholder text for the note field
    internal val whatsThisFor: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.whats_this_for),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}
