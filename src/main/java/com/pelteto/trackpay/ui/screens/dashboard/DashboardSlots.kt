/*
 * Holds shared composable lambdas for the dashboard: a bottom spacer and an empty-state entry
 * meant to run inside a lazy list item scope, and an add-transaction icon for use elsewhere.
 */
package com.pelteto.trackpay.ui.screens.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelteto.trackpay.R

internal object DashboardSlots {
    /**
     * Pads by the navigation bar inset and then adds a further 120 dp, leaving free space after
     * the last list entry.
     */
    val navigationBarSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier
            .navigationBarsPadding()
            .height(120.dp))
    }

    /**
     * The content description comes from a string resource, so screen readers announce it in the
     * device's language.
     */
    val addTransactionIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(id = R.string.add_transaction),
            modifier = Modifier.size(32.dp)
        )
    }

    val emptyTransactionsItem: @Composable LazyItemScope.() -> Unit = {
        EmptyTransactionsView()
    }
}
