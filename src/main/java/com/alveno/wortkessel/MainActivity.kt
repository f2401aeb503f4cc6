/*
 * Hosts the app's Compose UI in a single activity and turns platform events into shared app state.
 * onCreate registers a notification-permission launcher and hands the notification scheduler a
 * weakly held requester. It then reads test-run intent extras, routes any launch link, and
 * installs a themed Compose root. Deep links and test routes reach RootNavHost through state
 * flows, so they can be set before or after composition exists. Pause and resume publish
 * foreground state and stop audio, and every touch is reported to a watcher first.
 */
package com.alveno.wortkessel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.alveno.wortkessel.data.AudioRepeatService
import com.alveno.wortkessel.data.SocialBrowserCallback
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import com.alveno.wortkessel.ui.components.kessel3d.KesselTouchWatch
import com.alveno.wortkessel.ui.navigation.RootNavHost
import com.alveno.wortkessel.ui.screens.debug.Kessel3DLab
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.resolveDarkTheme
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {

    /**
     * Read from the application on every access, so it assumes the application object is a
     * WortkesselApp; any other type makes the cast throw.
     */
    private val container: AppContainer
        get() = (application as WortkesselApp).container

    private lateinit var notificationsPermissionLauncher: ActivityResultLauncher<String>
    /**
     * The single outstanding permission request. The launcher callback completes and clears it,
     * and each new request cancels and replaces it.
     */
    private var notificationsPermissionResult: CompletableDeferred<Boolean>? = null

    /**
     * Held as a flow so a link arriving before or during composition is still seen by RootNavHost;
     * a newer link overwrites one not yet handled.
     */
    private val pendingDeepLink = MutableStateFlow<Uri?>(null)

    /** Navigation route taken from the `WORTKESSEL_E2E_ROUTE` intent extra. */
    private val pendingE2ERoute = MutableStateFlow<String?>(null)

    /** Any non-null value overrides the theme from the saved app settings. */
    private val forcedDarkTheme = MutableStateFlow<Boolean?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent status bar; the navigation bar keeps the default scrims.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        // Must be registered here in onCreate, because the Activity Result API rejects
        // registration once the activity is started.
        notificationsPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            notificationsPermissionResult?.complete(granted)
            notificationsPermissionResult = null
        }
        // The scheduler lives in the container and outlasts this activity, so it holds only a weak
        // reference. Once the activity is gone or destroyed, the requester answers false without
        // prompting.
        val activityRef = WeakReference(this)
        container.notificationScheduler.permissionRequester = {
            activityRef.get()?.takeUnless { it.isDestroyed }?.requestNotificationsPermission() ?: false
        }
        updateE2EConfig(intent)

        // A cold start may already carry a link in the launch intent.
        routeDeepLink(intent?.data)

        val layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        // When the content frame's first child is already a ComposeView, only its content is
        // replaced and onCreate returns early. That skips the owner setup and setContentView
        // below.
        val existingComposeView = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
        if (existingComposeView != null) {
            // With a null parent context, the view builds its own recomposer from its window
            // rather than inheriting one.
            existingComposeView.setParentCompositionContext(null)
            existingComposeView.setContent { composeThemedRoot() }
            return
        }

        val composeView = ComposeView(this)
        composeView.setParentCompositionContext(null)
        composeView.setContent { composeThemedRoot() }

        // Register the view tree owners only where none is set yet.
        val decorView = window.decorView
        // ComposeView needs these owners on the view tree when it attaches, so they are set before
        // setContentView. Any existing owner is left in place.
        if (decorView.findViewTreeLifecycleOwner() == null) {
            decorView.setViewTreeLifecycleOwner(this)
        }
        if (decorView.findViewTreeViewModelStoreOwner() == null) {
            decorView.setViewTreeViewModelStoreOwner(this)
        }
        if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
            decorView.setViewTreeSavedStateRegistryOwner(this)
        }

        setContentView(composeView, layoutParams)
    }

    @Composable
    private fun composeThemedRoot() {
        val settings by container.settingsRepository.settings.collectAsState()
        val forced by forcedDarkTheme.collectAsState()
        // A forced value wins over settings: forced = false gives the light theme even when the
        // saved setting resolves to dark.
        val dark = forced ?: settings.theme.resolveDarkTheme()
        // Re-apply the system-bar style whenever the theme flips at runtime.
        LaunchedEffect(dark) {
            if (dark) {
                enableEdgeToEdge(
                    SystemBarStyle.dark(Color.TRANSPARENT),
                    SystemBarStyle.dark(Color.TRANSPARENT),
                )
            } else {
                enableEdgeToEdge(
                    SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                    SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                )
            }
        }
        WortkesselTheme(dark = dark) {
            composeNavHost()
        }
    }

    // A tap on the root background clears focus and so dismisses the keyboard.
    // detectTapGestures is used instead of clickable so button ripples and semantics are untouched.
    @Composable
    private fun composeNavHost() {
        val focusManager = LocalFocusManager.current
        Box(
            modifier =
                Modifier.fillMaxSize().pointerInput(Unit) {
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                },
        ) {
            // Reading the lab request recomposes this scope whenever it changes.
            Kessel3DLab.request.collectAsState().value
            RootNavHost(
                container = container,
                pendingDeepLink = pendingDeepLink,
                e2eRoute = pendingE2ERoute,
            )
        }
    }

    /**
     * Below API 33 there is no runtime permission, so the current notification setting is
     * returned. Otherwise an existing grant returns true, and only then is the system dialog
     * launched and awaited.
     */
    private suspend fun requestNotificationsPermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return NotificationManagerCompat.from(this).areNotificationsEnabled()
        }
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        // The launcher and the shared deferred are touched on the main thread. Cancelling the
        // previous deferred makes an earlier waiting caller end with cancellation instead of
        // waiting forever.
        return withContext(Dispatchers.Main.immediate) {
            notificationsPermissionResult?.cancel()
            val result = CompletableDeferred<Boolean>()
            notificationsPermissionResult = result
            notificationsPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            result.await()
        }
    }

    private fun routeDeepLink(uri: Uri?) {
        // A null URI, such as an intent without data, is ignored and leaves the current pending
        // link unchanged.
        if (uri == null) return
        // A social sign-in callback goes to a waiting receiver first; without one, the
        // auth repository completes it. Any other link becomes the pending deep link.
        if (SocialBrowserCallback.isAuthCallback(uri)) {
            if (SocialBrowserCallback.deliver(uri)) return
            // Runs in the lifecycle scope, so it is cancelled with the activity; a failure is only
            // logged and never reaches the caller.
            lifecycle.coroutineScope.launch {
                runCatching { container.authRepository.completeSocialBrowserCallback(uri) }
                    .onFailure { Log.w("MainActivity", "social browser callback without a waiter failed", it) }
            }
            return
        }
        pendingDeepLink.value = uri
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates getIntent so later reads see this intent rather than the launch one.
        setIntent(intent)
        updateE2EConfig(intent)
        routeDeepLink(intent.data)
    }

    private fun updateE2EConfig(intent: Intent?) {
        // The flags are reset on every intent, with screenshots and expired trial always forced
        // off. The route changes only for a non-blank extra, with one leading slash stripped
        // ("/settings" becomes "settings"). A missing or blank extra keeps the previous route.
        E2EConfig.noRetry = e2EBooleanExtra(intent, "WORTKESSEL_E2E_NO_RETRY")
        E2EConfig.storeScreenshots = false
        E2EConfig.expiredTrial = false
        intent?.getStringExtra("WORTKESSEL_E2E_ROUTE")?.takeIf { it.isNotBlank() }?.let {
            pendingE2ERoute.value = it.removePrefix("/")
        }
        updateMascotDebug(intent)
    }

    /** Every touch is reported to KesselTouchWatch before the normal dispatch. */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Called before normal dispatch, so the watcher sees the event even when a child view
        // consumes it.
        KesselTouchWatch.onTouch(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onPause() {
        // Foreground is marked false before audio is stopped and before the superclass runs.
        container.foregroundState.value = false
        // Audio is stopped on backgrounding unless the repeat service keeps it running.
        if (!AudioRepeatService.isRunning.value) {
            // Best-effort: nothing may escape this lifecycle callback.
            runCatching { container.audioManager.stopAllAudio() }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The foreground flag is set after super.onResume, and pending social sign-in callbacks
        // are told the host is back before the shell controller reacts.
        KesselSignalCenter.shared.activity()
        container.foregroundState.value = true
        SocialBrowserCallback.onHostResumed()
        container.shellController.onAppForeground()
    }
}
