/*
 * Gates the whole Compose UI behind an optional biometric lock, asks for SMS permissions (plus
 * notifications on Android 13 and later), and hosts the app's navigation graph. Three Compose
 * state flags decide what is drawn: the navigation host, a retry screen for authentication, or a
 * blank background. A lifecycle observer writes these flags on every resume and stop, and so do
 * the biometric prompt callbacks. When the permission request returns with the SMS permissions
 * granted, a one-time SMS sync job is queued.
 */
package com.pelteto.trackpay

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.gms.ads.MobileAds
import com.pelteto.trackpay.data.local.PreferenceManager
import com.pelteto.trackpay.ui.navigation.AddTransaction
import com.pelteto.trackpay.ui.navigation.Categories
import com.pelteto.trackpay.ui.navigation.Dashboard
import com.pelteto.trackpay.ui.navigation.Onboarding
import com.pelteto.trackpay.ui.navigation.Settings
import com.pelteto.trackpay.ui.navigation.Splash
import com.pelteto.trackpay.ui.navigation.TransactionList
import com.pelteto.trackpay.ui.screens.categories.CategoryScreen
import com.pelteto.trackpay.ui.screens.dashboard.DashboardScreen
import com.pelteto.trackpay.ui.screens.onboarding.OnboardingScreen
import com.pelteto.trackpay.ui.screens.settings.SettingsScreen
import com.pelteto.trackpay.ui.screens.splash.SplashScreen
import com.pelteto.trackpay.ui.screens.transactions.AddTransactionScreen
import com.pelteto.trackpay.ui.screens.transactions.TransactionListScreen
import com.pelteto.trackpay.ui.theme.TrackPayTheme
import com.pelteto.trackpay.utils.AdManager
import com.pelteto.trackpay.utils.BiometricHelper
import com.pelteto.trackpay.worker.SmsSyncWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Hilt fills this in during super.onCreate, so nothing may read it before that call.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Initialize AdMob
        MobileAds.initialize(this)
        // Initialize Ads
        AdManager.loadInterstitial(this)

        enableEdgeToEdge()
        setContent {
            // The scope is tied to this composition, so coroutines started from the observer and
            // the onboarding callback end when the content is disposed.
            val scope = rememberCoroutineScope()
            
            // -- Biometric Authentication Logic --
            // Re-evaluates when the app comes to the foreground.
            val owner = LocalLifecycleOwner.current
            // Set to false on stop when biometrics are enabled, which forces a new prompt on the
            // next resume.
            var isAuthenticated by remember { mutableStateOf(false) }
            // True from the moment a prompt is shown until it succeeds; this makes the retry
            // screen render behind and after the prompt.
            var isAuthRequired by remember { mutableStateOf(false) }
            // The navigation host exists only while this and isAuthenticated are both true, so
            // dropping it to false discards the navController and rebuilds the graph from Splash
            // afterwards.
            var isInitialized by remember { mutableStateOf(false) }

            // Keyed on the lifecycle owner, so the observer is swapped if the owner changes. A
            // newly added observer receives catch-up events up to the current state, so the first
            // ON_RESUME still arrives.
            DisposableEffect(owner) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        scope.launch {
                            // first() takes one snapshot of the setting on each event instead of
                            // keeping a collector running.
                            val isBiometricEnabled = preferenceManager.isBiometricEnabled().first()
                            // If biometrics are enabled but unavailable on the device, this falls
                            // to the else branch and unlocks without a prompt.
                            if (isBiometricEnabled && BiometricHelper.isBiometricAvailable(this@MainActivity)) {
                                if (!isAuthenticated) {
                                     isAuthRequired = true
                                     BiometricHelper.showBiometricPrompt(
                                        this@MainActivity,
                                        onSuccess = { 
                                            isAuthenticated = true 
                                            isAuthRequired = false
                                            isInitialized = true
                                        },
                                        onError = { error ->
                                            Toast.makeText(this@MainActivity, "Auth Error: $error", Toast.LENGTH_SHORT).show()
                                        }
                                    )
                                } else {
                                    // Reached when no stop has locked the app since the last
                                    // success, for example after a pause without a stop.
                                    isInitialized = true
                                }
                            } else {
                                // Biometrics are off or unavailable, so the content is unlocked
                                // directly.
                                isAuthenticated = true
                                isAuthRequired = false
                                isInitialized = true
                            }
                        }
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        // Lock the app when going to background if biometric is enabled
                         scope.launch {
                            val isBiometricEnabled = preferenceManager.isBiometricEnabled().first()
                            // With biometrics off, a stop changes nothing and the current screen
                            // survives the trip to the background.
                            if (isBiometricEnabled) {
                                isAuthenticated = false
                                // isAuthRequired is not touched here, so after a normal success
                                // the blank branch shows until the next resume triggers a prompt.
                                isInitialized = false // Reset initialization so splash/onboarding shows again
                            }
                        }
                    }
                }
                owner.lifecycle.addObserver(observer)
                onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }
            
            // The callback receives a map from each requested permission to whether it was
            // granted.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                // The sync needs only the SMS permissions: a denied notification permission on newer
                // devices neither shows the toast nor skips the sync.
                val deniedPermissions = permissions.filter { !it.value && it.key != Manifest.permission.POST_NOTIFICATIONS }
                // For example, if RECEIVE_SMS is granted and READ_SMS is denied, the toast shows
                // and no sync runs. If only POST_NOTIFICATIONS is denied, the sync is still
                // queued.
                if (deniedPermissions.isNotEmpty()) {
                    Toast.makeText(this, "SMS permissions are required for automatic tracking", Toast.LENGTH_LONG).show()
                } else {
                    // Trigger initial sync after permissions are granted
                    val syncRequest = OneTimeWorkRequestBuilder<SmsSyncWorker>().build()
                    // The work is queued without a unique name, so every fully granted result adds
                    // another sync job.
                    WorkManager.getInstance(this).enqueue(syncRequest)
                }
            }

            // Runs once each time this content enters composition, which means on every activity
            // creation. Permissions that are already granted come back granted without a dialog,
            // so a sync is queued again.
            LaunchedEffect(Unit) {
                val permissions = mutableListOf(
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS
                )
                
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is requested
                // only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add(Manifest.permission.POST_NOTIFICATIONS)
                }
                
                launcher.launch(permissions.toTypedArray())
            }

            // Until the first stored value arrives, the theme is dark.
            val isDarkMode by preferenceManager.isDarkMode().collectAsState(initial = true)
            // Collected outside the NavHost, so the Splash callback reads whatever value is
            // current when it fires. Until the first emission, the value is false.
            val isOnboardingCompleted by preferenceManager.isOnboardingCompleted().collectAsState(initial = false)
            
            TrackPayTheme(darkTheme = isDarkMode) {
                // The navigation host is shown only when both flags are set. Losing either one
                // removes the host together with its back stack.
                if (isInitialized && isAuthenticated) {
                    val navController = rememberNavController()
                    // Every time the host is recreated, it starts again at Splash.
                    NavHost(
                        navController = navController,
                        startDestination = Splash,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        composable<Splash> {
                            SplashScreen(onFinished = {
                                navController.navigate(if (isOnboardingCompleted) Dashboard else Onboarding) {
                                    // Removing Splash from the back stack means Back from the next
                                    // screen does not return to it.
                                    popUpTo(Splash) { inclusive = true }
                                }
                            })
                        }
                        composable<Onboarding> {
                            OnboardingScreen(onFinished = {
                                scope.launch {
                                    // The write runs on its own coroutine, so navigation goes
                                    // ahead without waiting for it to finish.
                                    preferenceManager.updateOnboardingCompleted(true)
                                }
                                navController.navigate(Dashboard) {
                                    popUpTo(Onboarding) { inclusive = true }
                                }
                            })
                        }
                        // AddTransaction with no argument opens an empty form. Passing an id
                        // reuses the same route for editing.
                        composable<Dashboard> {
                            DashboardScreen(
                                onAddClick = { navController.navigate(AddTransaction()) },
                                onTransactionsClick = { navController.navigate(TransactionList) },
                                onSettingsClick = { navController.navigate(Settings) },
                                onCategoriesClick = { navController.navigate(Categories) },
                                onEditTransaction = { id -> navController.navigate(AddTransaction(id)) }
                            )
                        }
                        composable<TransactionList> {
                            TransactionListScreen(
                                onBack = { navController.popBackStack() },
                                onEditTransaction = { id -> navController.navigate(AddTransaction(id)) }
                            )
                        }
                        // toRoute rebuilds the typed route from the back stack entry's arguments,
                        // so the screen receives the id that was navigated with.
                        composable<AddTransaction> { backStackEntry ->
                            val route = backStackEntry.toRoute<AddTransaction>()
                            AddTransactionScreen(
                                transactionId = route.transactionId,
                                onBack = { navController.popBackStack() }
                            )
                        }
                        // Categories and Settings only need a way back, which pops them off the
                        // stack.
                        composable<Categories> {
                            CategoryScreen(onBack = { navController.popBackStack() })
                        }
                        composable<Settings> {
                            SettingsScreen(onBack = { navController.popBackStack() })
                        }
                    }
                } else if (isAuthRequired) {
                    // A successful retry sets isAuthenticated and isInitialized but leaves
                    // isAuthRequired true. The first branch still wins, but after a later lock
                    // this retry screen shows instead of the blank one until the next prompt.
                    AuthFallback(
                        onRetry = {
                            BiometricHelper.showBiometricPrompt(
                                this@MainActivity,
                                onSuccess = { 
                                    isAuthenticated = true 
                                    isInitialized = true
                                },
                                onError = { error ->
                                    Toast.makeText(this@MainActivity, "Auth Error: $error", Toast.LENGTH_SHORT).show()
                                }
                            )
                        }
                    )
                } else if (!isInitialized) {
                    // Show a blank screen or just background while checking
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.background)
                    )
                }
            }
        }
    }
}
