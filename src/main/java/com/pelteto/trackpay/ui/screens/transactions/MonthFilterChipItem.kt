/*
 * Adds the month filter chips to a lazy list. Each chip reads the current selection from the
 * shared screen state and sends taps to the view model, so a chip's highlight comes only from that
 * state and changes after the view model updates it.
 */
package com.pelteto.trackpay.ui.screens.transactions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import com.pelteto.trackpay.ui.theme.secondaryColor

// One filter chip per (month key, label) pair; the chip whose key matches the selected month is highlighted.
@OptIn(ExperimentalMaterial3Api::class)
internal fun LazyListScope.monthFilterChipItems(
    months: List<Pair<String, String>>,
    viewModel: TransactionListViewModel,
    stateDelegate: State<TransactionListState>,
) {
    // Each item reads stateDelegate.value inside its own lambda, so a selection change updates the
    // chips. Keys are compared with string equality, so duplicate keys would both be highlighted.
    // An empty months list adds no items.
    items(months) { (key, label) ->
        val isSelected = stateDelegate.value.selectedMonth == key

        // The border is null, so only the container color tells selected from unselected chips.
        // Unselected labels use onSurface at half opacity.
        FilterChip(
            selected = isSelected,
            onClick = { viewModel.onMonthSelected(key) },
            label = { Text(label) },
            border = null,
            shape = RoundedCornerShape(12.dp),
            colors = FilterChipDefaults.filterChipColors(
                containerColor = MaterialTheme.colorScheme.surface,
                labelColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                selectedContainerColor = secondaryColor,
                selectedLabelColor = MaterialTheme.colorScheme.onSecondary,
            )
        )
    }
}
