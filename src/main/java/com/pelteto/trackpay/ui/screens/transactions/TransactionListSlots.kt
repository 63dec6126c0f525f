/*
 * Provides composable slot lambdas for the transaction history screen: a back icon with the cancel
 * label, a CSV-export icon, the title, a clear-all label, a bottom-sheet drag handle and the
 * background drawn behind a row that is being swiped to delete. Colors come from the MaterialTheme
 * color scheme or from the app's redDebit and secondaryColor values, and all text comes from
 * string resources. Two slots are typed as RowScope extensions, so they can only be passed where a
 * RowScope content lambda is expected.
 */
package com.pelteto.trackpay.ui.screens.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelteto.trackpay.R
import com.pelteto.trackpay.ui.theme.redDebit
import com.pelteto.trackpay.ui.theme.secondaryColor

internal object TransactionListSlots {
    /**
     * Uses the same back-arrow image as the add screen, but its content description is the cancel
     * string.
     */
    internal val cancelIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.cancel),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }

    /**
     * The RowScope receiver is not used inside; it only makes the lambda match a Row-based slot
     * type.
     */
    internal val clearAllText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.clear_all),
            color = secondaryColor
        )
    }

    internal val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
        )
    }

    /**
     * Uses the same onBackground tint as the cancel icon, so the two top-bar icons match.
     */
    internal val exportToCsvIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.FileDownload,
            contentDescription = stringResource(R.string.export_to_csv),
            tint = MaterialTheme.colorScheme.onBackground
        )
    }

    /**
     * Copies titleLarge and overrides only the color and weight, so the theme's size and line
     * height are kept.
     */
    internal val historyTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.history_title),
            style = MaterialTheme.typography.titleLarge.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Black
            )
        )
    }

    // Red background with a delete icon shown behind a row while it is swiped away
    internal val swipeDeleteBackground: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 4.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(redDebit.copy(alpha = 0.2f)),
            contentAlignment = Alignment.CenterEnd
        ) {
            // In the Box modifier above, padding comes before clip and background, so the tinted
            // rounded shape is inset 4 dp at the top and bottom. CenterEnd alignment together with
            // the 20 dp end padding places this icon near the trailing edge.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = stringResource(R.string.delete_desc),
                modifier = Modifier.padding(end = 20.dp),
                tint = redDebit
            )
        }
    }
}
