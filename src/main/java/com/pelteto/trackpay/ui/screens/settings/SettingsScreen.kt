/*
 * Builds the settings page and forwards every action to SettingsViewModel. Its two switches show
 * the app-lock and dark-mode flags from the view model's state and send each toggle back. A row
 * opens the system save-file picker, and the chosen Uri goes to exportDataToCsv, whose result
 * callback shows a toast through exportToast. The toast shows the success text, or else the passed
 * message, or else a generic failure string. The wipe row only raises a local confirmation flag,
 * and clearAllData runs only from that dialog's confirm button.
 */
package com.pelteto.trackpay.ui.screens.settings

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelteto.trackpay.R
import com.pelteto.trackpay.ui.screens.transactions.AddTransactionSlots

/** Tells the user how an export went (history and settings). */
internal fun exportToast(context: Context, ok: Boolean, msg: String?) = Toast.makeText(
    context, if (ok) context.getString(R.string.export_success) else msg ?: context.getString(R.string.export_failed),
    Toast.LENGTH_SHORT
).show()

/**
 * onBack is wired only to the top bar's back icon. The wipe-confirmation flag lives in remember,
 * so it resets whenever this composable leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(onBack: () -> Unit, viewModel: SettingsViewModel = hiltViewModel()) {
    // Reading through the delegate recomposes the screen on each new emission, so the switches
    // always show the state the view model last published.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    var confirmWipe by remember { mutableStateOf(false) }
    // CreateDocument asks the user where to save a text/csv file. The callback gets null when the
    // picker is cancelled, and uri?.let then skips the export entirely.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        uri?.let { viewModel.exportDataToCsv(it) { ok, msg -> exportToast(context, ok, msg) } }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.settings_title)) },
                navigationIcon = { IconButton(onClick = onBack, content = AddTransactionSlots.arrowBack) }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            // The switch is controlled: it flips only after onAppLockToggled leads to a new state
            // emission, not on the tap itself.
            ListItem(
                headlineContent = { Text(stringResource(R.string.biometric_security)) },
                supportingContent = { Text(stringResource(R.string.biometric_desc)) },
                trailingContent = { Switch(state.isAppLockEnabled, viewModel::onAppLockToggled) }
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.enhanced_dark_mode)) },
                supportingContent = { Text(stringResource(R.string.dark_mode_desc)) },
                trailingContent = { Switch(state.isDarkMode, viewModel::onThemeToggled) }
            )
            // The launched name is only a suggestion. The user may rename the file or pick another
            // folder, and the returned Uri is what gets exported to.
            ListItem(
                headlineContent = { Text(stringResource(R.string.export_to_csv)) },
                supportingContent = { Text(stringResource(R.string.export_to_csv_desc)) },
                modifier = Modifier.clickable { exportLauncher.launch("trackpay_transactions.csv") }
            )
            Text(
                stringResource(R.string.danger_zone),
                Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp),
                color = MaterialTheme.colorScheme.error
            )
            // Tapping only raises the flag. Nothing is deleted here.
            ListItem(
                headlineContent = { Text(stringResource(R.string.wipe_database), color = MaterialTheme.colorScheme.error) },
                supportingContent = { Text(stringResource(R.string.wipe_db_desc)) },
                modifier = Modifier.clickable { confirmWipe = true }
            )
            // The version text is a literal, so it does not follow the build's version.
            ListItem(
                headlineContent = { Text(stringResource(R.string.version_info)) },
                supportingContent = { Text("1.0") }
            )
        }
    }
    // Dismissing by back, by tapping outside or by Cancel only clears the flag.
    if (confirmWipe) {
        // Confirm calls clearAllData first and then closes the dialog. The deletion itself is the
        // view model's work.
        AlertDialog(
            onDismissRequest = { confirmWipe = false },
            title = { Text(stringResource(R.string.wipe_database)) },
            text = { Text(stringResource(R.string.wipe_db_desc)) },
            confirmButton = {
                TextButton(onClick = { viewModel.clearAllData(); confirmWipe = false }) {
                    // The confirm label reuses the delete_desc string.
                    Text(stringResource(R.string.delete_desc), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = { confirmWipe = false }) { Text(stringResource(R.string.cancel)) } }
        )
    }
}
