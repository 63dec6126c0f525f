/*
 * Two button label texts. They are declared as RowScope extensions, so they can be called only
 * inside a Row content lambda, such as a button's.
 */
package com.pelteto.trackpay.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.CloseButtonLabel() {
    Text(
        "Close", 
        color = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun RowScope.EditButtonLabel() {
    Text(
        "Edit", 
        color = Color.Black,
        fontWeight = FontWeight.Bold
    )
}
