package com.alveno.wortkessel.ui.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.data.AuthLoadError
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.screens.auth.AccountAccessDialog
import com.alveno.wortkessel.ui.screens.auth.ForgotPasswordScreen
import com.alveno.wortkessel.ui.screens.auth.LoginScreen
import com.alveno.wortkessel.ui.screens.auth.ResetPasswordScreen
import com.alveno.wortkessel.ui.screens.auth.SignupScreen
import com.alveno.wortkessel.ui.screens.auth.VerifyEmailScreen
import com.alveno.wortkessel.ui.screens.debug.Kessel3DLab
import com.alveno.wortkessel.ui.screens.debug.Kessel3DLabScreen
import com.alveno.wortkessel.ui.screens.home.HomeNavActions
import com.alveno.wortkessel.ui.screens.home.HomeScreen
import com.alveno.wortkessel.ui.screens.home.TrainersNavActions
import com.alveno.wortkessel.ui.screens.home.TrainersScreen
import com.alveno.wortkessel.ui.screens.onboarding.LanguageSelectionScreen
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingLevelScreen
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingPermissionsScreen
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingSuccessScreen
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingTutorialScreen
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingWelcomeScreen
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's root: starts the shell once, then shows the gate that applies — startup splash,
 * language selection, the auth status panel, the auth graph, the content overlay — and, once the
 * content is ready, the main graph with its tabs and the locked-feature dialog. The 3D lab lies on top.
 */
@Composable
fun RootNavHost(
    container: AppContainer,
    pendingDeepLink: MutableStateFlow<Uri?>,
    e2eRoute: MutableStateFlow<String?>,
) {
    val shell = container.shellController
    LaunchedEffect(Unit) { shell.start() }

    val auth by container.authRepository.snapshot.collectAsState()
    val settingsHydrated by container.settingsRepository.hydrated.collectAsState()
    val localeHydrated by container.localeRepository.hydrated.collectAsState()
    val requiresLanguageSelection by container.localeRepository.requiresLanguageSelection.collectAsState()
    val contentStatus by shell.contentStatus.collectAsState()
    val labRequest by Kessel3DLab.request.collectAsState()

    Box(Modifier.fillMaxSize().background(WortkesselTheme.colors.background)) {
        when {
            !settingsHydrated || !localeHydrated || (!auth.isLoaded && auth.loadError == null) ->
                StartupSplash()
            requiresLanguageSelection -> LanguageSelectionScreen(container.localeRepository)
            auth.loadError != null -> AuthStatusPanel(auth.loadError, shell::retry)
            !auth.isLoggedIn -> AuthGraph(container, pendingDeepLink)
            contentStatus is ContentStatus.Ready || contentStatus is ContentStatus.Syncing ->
                MainGraph(container, pendingDeepLink, e2eRoute)
            else -> ContentOverlay(contentStatus, shell::retry)
        }
        labRequest?.let { Kessel3DLabScreen(it) }
    }
}

/** Shown until settings, locale and auth state are loaded; swallows touches. */
@Composable
private fun StartupSplash() {
    Box(
        Modifier.fillMaxSize().pointerInput(Unit) { startupSplashPointerInput() },
        contentAlignment = Alignment.Center,
    ) {
        Image(painterResource(R.drawable.kessel_poster), contentDescription = null, Modifier.size(160.dp))
    }
}

/** Loading, offline and error states of the content pipeline; blocks the screen below. */
@Composable
private fun ContentOverlay(status: ContentStatus, retry: () -> Unit) {
    Column(
        Modifier.fillMaxSize().pointerInput(Unit) { contentBlockingOverlayPointerInput() }.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (status) {
            is ContentStatus.NeedsNetwork -> {
                Text(tr(R.string.audio_network_required), textAlign = TextAlign.Center)
                StudioPrimaryButton(text = tr(R.string.common_retry), onClick = retry)
            }
            is ContentStatus.Error -> {
                Text(status.message, textAlign = TextAlign.Center)
                StudioPrimaryButton(text = tr(R.string.common_retry), onClick = retry)
            }
            else -> {
                Image(painterResource(R.drawable.kessel_mark), contentDescription = null, Modifier.size(96.dp))
                CircularProgressIndicator()
            }
        }
    }
}

/** A failed auth load: a timeout offers retry; unreadable secure storage also lists the reset steps. */
@Composable
private fun AuthStatusPanel(error: AuthLoadError?, retry: () -> Unit) {
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (error == AuthLoadError.STORAGE) {
            Text(tr(R.string.auth_storage_error_text), textAlign = TextAlign.Center)
            listOf(
                R.string.auth_storage_reset_step1,
                R.string.auth_storage_reset_step2,
                R.string.auth_storage_reset_step3,
                R.string.auth_storage_reset_step4,
            ).forEach { Text(tr(it)) }
            StudioSecondaryButton(
                text = tr(R.string.auth_open_app_settings),
                onClick = {
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                },
            )
        } else {
            Text(shellContentErrorMessage(), textAlign = TextAlign.Center)
        }
        StudioPrimaryButton(text = tr(R.string.common_retry), onClick = retry)
    }
}

private fun shellContentErrorMessage(): String = AppShellController.CONTENT_LOAD_ERROR_MESSAGE

/** Logged out: login, sign-up, verification and password reset. */
@Composable
private fun AuthGraph(container: AppContainer, pendingDeepLink: MutableStateFlow<Uri?>) {
    val nav = rememberNavController()
    val backToLogin: () -> Unit = { nav.navigate(Routes.LOGIN) { popUpTo(Routes.LOGIN) { inclusive = true } } }
    NavHost(nav, startDestination = Routes.LOGIN) {
        composable(Routes.LOGIN) {
            LoginScreen(
                authRepository = container.authRepository,
                apiClient = container.apiClient,
                networkMonitor = container.networkMonitor,
                onNavigateToForgotPassword = { nav.navigate(Routes.FORGOT_PASSWORD) },
                onNavigateToSignup = { nav.navigate(Routes.SIGNUP) },
                onNavigateToVerifyEmail = { nav.navigate(Routes.verifyEmail(container.authRepository.lastPendingEmail)) },
            )
        }
        composable(Routes.SIGNUP) {
            SignupScreen(
                authRepository = container.authRepository,
                apiClient = container.apiClient,
                networkMonitor = container.networkMonitor,
                onNavigateToLogin = { nav.popBackStack() },
                onNavigateToVerifyEmail = { nav.navigate(Routes.verifyEmail(container.authRepository.lastPendingEmail)) },
            )
        }
        composable(Routes.FORGOT_PASSWORD) {
            ForgotPasswordScreen(container.authRepository, container.networkMonitor, onNavigateToLogin = backToLogin)
        }
        composable(Routes.RESET_PASSWORD, arguments = listOf(optionalString("token"))) { entry ->
            ResetPasswordScreen(
                token = entry.arguments?.getString("token"),
                authRepository = container.authRepository,
                networkMonitor = container.networkMonitor,
                onNavigateToLogin = backToLogin,
            )
        }
        composable(Routes.VERIFY_EMAIL, arguments = listOf(optionalString("email"))) {
            VerifyEmailScreen(
                authRepository = container.authRepository,
                onVerifiedNavigate = backToLogin,
                onBackToLogin = backToLogin,
            )
        }
    }
    DeepLinkEffect(nav, pendingDeepLink) { it.substringBefore('?') in Routes.AUTH_ROUTES.map { r -> r.substringBefore('?') } }
}

/** Logged in and content ready: onboarding until it was seen, then the tabs and every screen. */
@Composable
private fun MainGraph(
    container: AppContainer,
    pendingDeepLink: MutableStateFlow<Uri?>,
    e2eRoute: MutableStateFlow<String?>,
) {
    val nav = rememberNavController()
    val settings by container.settingsRepository.settings.collectAsState()
    // Read once for the start destination; the onboarding screens navigate on by themselves.
    val start = remember { if (settings.hasSeenOnboarding) Routes.HOME else Routes.ONBOARDING_WELCOME }
    val backStack by nav.currentBackStackEntryAsState()
    val route = backStack?.destination?.route
    LaunchedEffect(route) { route?.let { container.shellController.trackScreenView(it) } }

    val tabs = listOf(
        TabItem(Routes.HOME, tr(R.string.tab_home), NavIcons.Home),
    )
    Scaffold(
        bottomBar = {
            if (route in tabs.map { it.route }) {
                NavigationBar(containerColor = WortkesselTheme.colors.card) {
                    tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = route == tab.route,
                            onClick = { selectTab(nav, tab.route, reselect = route == tab.route) },
                            icon = { Icon(tab.icon, contentDescription = null) },
                            label = { Text(tab.label) },
                            modifier = Modifier.testTag("tab.${tab.route}"),
                        )
                    }
                }
            }
        },
        containerColor = WortkesselTheme.colors.background,
    ) { padding ->
        NavHost(nav, startDestination = start, modifier = Modifier.padding(padding)) {
            composable(Routes.ONBOARDING_WELCOME) { OnboardingWelcomeScreen(nav) }
            composable(Routes.ONBOARDING_TUTORIAL) { OnboardingTutorialScreen(nav) }
            composable(Routes.ONBOARDING_LEVEL) { OnboardingLevelScreen(nav) }
            composable(Routes.ONBOARDING_PERMISSIONS) { OnboardingPermissionsScreen(nav) }
            composable(Routes.ONBOARDING_SUCCESS) { OnboardingSuccessScreen(nav) }
            composable(Routes.HOME) {
                HomeScreen(
                    nav = HomeNavActions(
                        openLearnBlocks = { nav.navigateIfKnown(Routes.LEARN_BLOCKS) },
                        openPaywall = { trigger -> nav.navigateIfKnown(Routes.paywall(trigger?.toString())) },
                        openNewWords = { nav.navigateIfKnown(Routes.learnDictionaryPick("new")) },
                        openWordsList = { filter -> nav.navigateIfKnown(Routes.wordsList(filter?.toString())) },
                        openReviewTab = { selectTab(nav, Routes.REVIEW, reselect = false) },
                        openYesNo = { nav.navigateIfKnown(Routes.LEARN_YESNO) },
                        openFlashcards = { nav.navigateIfKnown(Routes.learnFlashcards()) },
                        openAudioRepeat = { nav.navigateIfKnown(Routes.learnAudioRepeat()) },
                        openTrainers = { nav.navigateIfKnown(Routes.TRAINERS) },
                        openProfile = { nav.navigateIfKnown(Routes.PROFILE) },
                        openSettings = { nav.navigateIfKnown(Routes.SETTINGS) },
                    ),
                    container = container,
                )
            }
            composable(Routes.TRAINERS) {
                TrainersScreen(
                    TrainersNavActions(
                        onBack = { nav.popBackStack() },
                        openStarkeGroups = { nav.navigateIfKnown(Routes.LEARN_STARKE_GROUPS) },
                        openPartizipGroups = { nav.navigateIfKnown(Routes.LEARN_PARTIZIP_GROUPS) },
                        openPrateritumGroups = { nav.navigateIfKnown(Routes.LEARN_PRATERITUM_GROUPS) },
                        openVerbsA = { nav.navigateIfKnown(Routes.LEARN_VERBS_A) },
                        openVerbsD = { nav.navigateIfKnown(Routes.LEARN_VERBS_D) },
                        openTests = { nav.navigateIfKnown(Routes.LEARN_TESTS) },
                        openLid = { nav.navigateIfKnown(Routes.LEARN_LID) },
                    ),
                )
            }
        }
        // Here, after the NavHost: Scaffold composes its content while measuring, so effects outside it
        // would run before the NavHost has set the graph.
        DeepLinkEffect(nav, pendingDeepLink) { true }
        LaunchedEffect(nav) {
            e2eRoute.collect { href ->
                if (href != null) {
                    nav.navigateIfKnown(href)
                    e2eRoute.value = null
                }
            }
        }
    }
    // A locked feature: the paywall opens when its route is in the graph; otherwise the dialog only closes.
    AccountAccessDialog(container.accessRepository, onOpenPaywall = { nav.navigateIfKnown(Routes.paywall()) })
}

private fun optionalString(name: String) = navArgument(name) {
    type = NavType.StringType
    nullable = true
    defaultValue = null
}

/** Tab select: one copy of each tab on the stack, state kept; a reselect pops to the tab's root. */
private fun selectTab(nav: NavController, route: String, reselect: Boolean) {
    if (reselect) {
        nav.popBackStack(route, inclusive = false)
        return
    }
    nav.navigateIfKnown(route) {
        popUpTo(nav.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/** Navigates when the graph has a destination for the route; other links are dropped. */
private fun NavController.navigateIfKnown(
    href: String,
    builder: androidx.navigation.NavOptionsBuilder.() -> Unit = {},
) {
    val route = href.removePrefix("/")
    if (graph.findNode(route) != null) {
        navigate(route, builder)
    }
}

/** Maps wortkessel://reset-password?token=… (host + path + query) to a route of this graph. */
@Composable
private fun DeepLinkEffect(
    nav: NavHostController,
    pendingDeepLink: MutableStateFlow<Uri?>,
    accepts: (String) -> Boolean,
) {
    LaunchedEffect(nav) {
        pendingDeepLink.collect { uri ->
            if (uri == null) return@collect
            val path = listOfNotNull(uri.host, uri.path?.trim('/')).filter { it.isNotEmpty() }.joinToString("/")
            val href = path + (uri.encodedQuery?.let { "?$it" } ?: "")
            if (path.isNotEmpty() && accepts(href)) {
                pendingDeepLink.value = null
                nav.navigateIfKnown(href)
            }
        }
    }
}

/** The activity behind a Compose context. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
