/*
 * Lists categories with a text field for adding one and a delete button per row. The list comes
 * from the view model's state flow, so rows update when the data changes; the field text is local
 * to this composable. Adding and deleting are only forwarded to the view model; the screen
 * performs neither itself.
 */
package com.pelteto.trackpay.ui.screens.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelteto.trackpay.R
import com.pelteto.trackpay.ui.screens.transactions.AddTransactionSlots

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryScreen(onBack: () -> Unit, viewModel: CategoriesViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    // Plain remember, so the typed name is lost when the screen leaves composition or the activity
    // is recreated.
    var name by remember { mutableStateOf("") }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.category)) },
                navigationIcon = { IconButton(onClick = onBack, content = AddTransactionSlots.arrowBack) }
            )
        }
    ) { padding ->
        LazyColumn(contentPadding = PaddingValues(16.dp, padding.calculateTopPadding(), 16.dp, 16.dp)) {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text(stringResource(R.string.category)) },
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                    // The current text is handed over as typed, blank included, and the field is
                    // cleared straight away whatever the view model does with it.
                    IconButton(onClick = {
                        viewModel.addCategory(name)
                        name = ""
                    }) {
                        Icon(Icons.Default.Add, stringResource(R.string.save))
                    }
                }
            }
            // Keyed by id, so a row keeps its identity when categories before it are added or
            // removed.
            items(state.categories, key = { it.id }) { c ->
                ListItem(
                    leadingContent = {
                        Box(Modifier.size(16.dp).background(Color(android.graphics.Color.parseColor(c.colorHex)), CircleShape))
                    },
                    headlineContent = { Text(c.name) },
                    trailingContent = {
                        IconButton(onClick = { viewModel.deleteCategory(c.name) }) {
                            Icon(Icons.Default.Delete, stringResource(R.string.delete_desc))
                        }
                    }
                )
            }
        }
    }
}
