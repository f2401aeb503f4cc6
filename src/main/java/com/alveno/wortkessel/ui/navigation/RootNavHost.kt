/*
 * Picks one full-screen gate from the loading state of settings, locale and auth and the shell's
 * content status, and shows the first one that applies. The logged-out auth screens and the main
 * app each get their own NavHost and NavController, so only one back stack exists at a time and it
 * is rebuilt whenever the gate changes. Navigation goes through navigateIfKnown, which drops any
 * route the current graph lacks. Deep links and end-to-end test routes arrive through shared
 * MutableStateFlows; a graph clears a value once it takes it, so a link the auth graph rejects
 * stays pending for the main graph after login. MainGraph also sets the global
 * FlashcardCardRegistry renderer each time it composes, and the global 3D lab and showcase
 * requests draw over every gate.
 */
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
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import com.alveno.wortkessel.core.model.AudioRepeatCardMode
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreen
import com.alveno.wortkessel.ui.screens.grammar.GrammarWordListArgs
import com.alveno.wortkessel.ui.screens.grammar.PartizipCard
import com.alveno.wortkessel.ui.screens.grammar.PartizipCardsScreen
import com.alveno.wortkessel.ui.screens.grammar.PartizipGroupsScreen
import com.alveno.wortkessel.ui.screens.grammar.PrateritumCard
import com.alveno.wortkessel.ui.screens.grammar.PrateritumCardsScreen
import com.alveno.wortkessel.ui.screens.grammar.PrateritumGroupsScreen
import com.alveno.wortkessel.ui.screens.grammar.RektionCard
import com.alveno.wortkessel.ui.screens.grammar.RektionCardsScreen
import com.alveno.wortkessel.ui.screens.grammar.StarkeCardsScreen
import com.alveno.wortkessel.ui.screens.grammar.StarkeGroupsScreen
import com.alveno.wortkessel.ui.screens.grammar.StarkeVerbCard
import com.alveno.wortkessel.ui.screens.grammar.VerbsAkkScreen
import com.alveno.wortkessel.ui.screens.grammar.VerbsDatScreen
import com.alveno.wortkessel.ui.screens.learn.modes.AudioRepeatScreen
import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreen
import com.alveno.wortkessel.ui.screens.learn.modes.FlashcardCardRegistry
import com.alveno.wortkessel.ui.screens.learn.modes.FlashcardMode
import com.alveno.wortkessel.ui.screens.learn.modes.FlashcardsScreen
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewCardsScreen
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewHubScreen
import com.alveno.wortkessel.ui.screens.learn.modes.WordListScreen
import com.alveno.wortkessel.ui.screens.learn.modes.YesNoScreen
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowScreen
import com.alveno.wortkessel.ui.screens.lid.LidScreen
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreen
import com.alveno.wortkessel.ui.screens.profile.ProfileScreen
import com.alveno.wortkessel.ui.screens.profile.WordsListScreen
import com.alveno.wortkessel.ui.screens.sets.CreateSetScreen
import com.alveno.wortkessel.ui.screens.sets.SetDetailScreen
import com.alveno.wortkessel.ui.screens.sets.SetsListScreen
import com.alveno.wortkessel.ui.screens.settings.SettingsScreen
import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreen
import com.alveno.wortkessel.ui.screens.tests.PersonalTestsScreen
import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreen
import com.alveno.wortkessel.ui.screens.tests.TestsCatalogScreen
import com.alveno.wortkessel.ui.screens.whatsnew.WhatsNewScreen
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
import com.alveno.wortkessel.ui.screens.debug.StudioShowcase
import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreen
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
    // The shell is owned by the container, so the gates below read the same controller whose
    // status they show.
    val shell = container.shellController
    // Keyed on Unit, so start runs once when RootNavHost enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) { shell.start() }

    // Each collectAsState subscribes for as long as RootNavHost is composed; any new value
    // recomposes it and re-evaluates the gate below.
    val auth by container.authRepository.snapshot.collectAsState()
    val settingsHydrated by container.settingsRepository.hydrated.collectAsState()
    val localeHydrated by container.localeRepository.hydrated.collectAsState()
    val requiresLanguageSelection by container.localeRepository.requiresLanguageSelection.collectAsState()
    val contentStatus by shell.contentStatus.collectAsState()
    // Kessel3DLab and StudioShowcase are global request holders, so any screen can open these
    // overlays without a reference to this composable.
    val labRequest by Kessel3DLab.request.collectAsState()
    val showcaseRequest by StudioShowcase.request.collectAsState()

    Box(Modifier.fillMaxSize().background(WortkesselTheme.colors.background)) {
        when {
            // Branch order matters because the first true case wins. The splash shows while either
            // repository is still loading, or while auth is neither loaded nor failed. If auth has
            // failed (loadError set), the splash is skipped even though isLoaded is false, so the
            // error panel can appear instead of an endless splash.
            !settingsHydrated || !localeHydrated || (!auth.isLoaded && auth.loadError == null) ->
                StartupSplash()
            // Checked before the auth error, so a user who still has to pick a language sees that
            // screen even when the auth load has failed.
            requiresLanguageSelection -> LanguageSelectionScreen(container.localeRepository)
            // The panel's retry button calls the shell's retry; this branch also runs before the
            // logged-in check, so a failed load never falls through to the login screen.
            auth.loadError != null -> AuthStatusPanel(auth.loadError, shell::retry)
            // AuthGraph and MainGraph are separate branches, so logging in or out removes one
            // graph with its NavController and back stack and builds the other from its start
            // destination.
            !auth.isLoggedIn -> AuthGraph(container, pendingDeepLink)
            // Syncing counts as usable, so a background sync keeps the main graph on screen. Every
            // other status, such as loading, NeedsNetwork or Error, shows the blocking overlay
            // instead.
            contentStatus is ContentStatus.Ready || contentStatus is ContentStatus.Syncing ->
                MainGraph(container, pendingDeepLink, e2eRoute)
            else -> ContentOverlay(contentStatus, shell::retry)
        }
        // Composed after the gate inside the same Box, so the lab and the showcase draw above
        // whatever gate is showing, splash included.
        labRequest?.let { Kessel3DLabScreen(it) }
        // initialDark comes from the request, so the caller chooses which theme the showcase opens
        // in.
        showcaseRequest?.let { StudioShowcaseScreen(onClose = StudioShowcase::close, initialDark = it.dark) }
    }
}

/** Shown until settings, locale and auth state are loaded; swallows touches. */
@Composable
private fun StartupSplash() {
    Box(
        Modifier.fillMaxSize().pointerInput(Unit) { startupSplashPointerInput() },
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the poster as decorative, so accessibility services skip
        // it.
        Image(painterResource(R.drawable.kessel_poster), contentDescription = null, Modifier.size(160.dp))
    }
}

/** Loading, offline and error states of the content pipeline; blocks the screen below. */
@Composable
private fun ContentOverlay(status: ContentStatus, retry: () -> Unit) {
    // pointerInput comes before padding in the chain, so the blocking handler covers the whole
    // screen, including the 32dp padding band, and not just the inner content area.
    Column(
        Modifier.fillMaxSize().pointerInput(Unit) { contentBlockingOverlayPointerInput() }.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Ready and Syncing never reach this overlay because RootNavHost sends them to MainGraph,
        // so the else branch covers only the remaining in-progress statuses.
        when (status) {
            is ContentStatus.NeedsNetwork -> {
                Text(tr(R.string.audio_network_required), textAlign = TextAlign.Center)
                StudioPrimaryButton(text = tr(R.string.common_retry), onClick = retry)
            }
            is ContentStatus.Error -> {
                // The error text is shown as the status carries it, without passing through tr.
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
    // Read during composition because the settings intent is fired later from a click lambda,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only STORAGE gets the reset instructions. Any other value, and null, falls to the
        // generic message; RootNavHost calls this panel only with a non-null error.
        if (error == AuthLoadError.STORAGE) {
            Text(tr(R.string.auth_storage_error_text), textAlign = TextAlign.Center)
            // The four step strings are translated and shown as separate Text lines, in list
            // order.
            listOf(
                R.string.auth_storage_reset_step1,
                R.string.auth_storage_reset_step2,
                R.string.auth_storage_reset_step3,
                R.string.auth_storage_reset_step4,
            ).forEach { Text(tr(it)) }
            // Opens the system app-details page for this package, where the user can clear the
            // app's storage. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context
            // is not an Activity.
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
            // Non-storage failures reuse the shell's content-load message rather than a text of
            // their own.
            Text(shellContentErrorMessage(), textAlign = TextAlign.Center)
        }
        // Placed outside the if, so both the storage case and the generic case offer retry.
        StudioPrimaryButton(text = tr(R.string.common_retry), onClick = retry)
    }
}

/**
 * Reads the message constant from AppShellController.
 */
private fun shellContentErrorMessage(): String = AppShellController.CONTENT_LOAD_ERROR_MESSAGE

/** Logged out: login, sign-up, verification and password reset. */
@Composable
private fun AuthGraph(container: AppContainer, pendingDeepLink: MutableStateFlow<Uri?>) {
    // This controller lives only while the logged-out branch is composed; after login it is
    // discarded together with the auth back stack.
    val nav = rememberNavController()
    // Pops up to and including any LOGIN entry before pushing a new one, so the stack ends as a
    // single LOGIN. Example: [LOGIN, FORGOT_PASSWORD] becomes [LOGIN] rather than [LOGIN,
    // FORGOT_PASSWORD, LOGIN].
    val backToLogin: () -> Unit = { nav.navigate(Routes.LOGIN) { popUpTo(Routes.LOGIN) { inclusive = true } } }
    NavHost(nav, startDestination = Routes.LOGIN) {
        // Start destination. The verify-email target reads lastPendingEmail when the callback
        // runs, so it picks up the address of the login attempt that just failed verification.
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
        // Going back to login pops this screen, which returns to the LOGIN entry below it when
        // sign-up was opened from the login screen.
        composable(Routes.SIGNUP) {
            SignupScreen(
                authRepository = container.authRepository,
                apiClient = container.apiClient,
                networkMonitor = container.networkMonitor,
                onNavigateToLogin = { nav.popBackStack() },
                onNavigateToVerifyEmail = { nav.navigate(Routes.verifyEmail(container.authRepository.lastPendingEmail)) },
            )
        }
        // Uses backToLogin rather than a pop, so leaving this screen always ends on one fresh
        // LOGIN entry.
        composable(Routes.FORGOT_PASSWORD) {
            ForgotPasswordScreen(container.authRepository, container.networkMonitor, onNavigateToLogin = backToLogin)
        }
        // The token is declared as an optional nullable argument, so a reset link without a token
        // still matches this route and the screen receives null.
        composable(Routes.RESET_PASSWORD, arguments = listOf(optionalString("token"))) { entry ->
            ResetPasswordScreen(
                token = entry.arguments?.getString("token"),
                authRepository = container.authRepository,
                networkMonitor = container.networkMonitor,
                onNavigateToLogin = backToLogin,
            )
        }
        // Declaring email as optional lets routes built by Routes.verifyEmail match this
        // destination with or without an address; the screen itself is given only the repository.
        composable(Routes.VERIFY_EMAIL, arguments = listOf(optionalString("email"))) {
            VerifyEmailScreen(
                authRepository = container.authRepository,
                onVerifiedNavigate = backToLogin,
                onBackToLogin = backToLogin,
            )
        }
    }
    // Accepts a link only when its part before '?' equals the part before '?' of one of the
    // AUTH_ROUTES. Example: "reset-password?token=abc" is compared as "reset-password". A rejected
    // link is not cleared, so it stays pending until MainGraph takes it after login.
    DeepLinkEffect(nav, pendingDeepLink) { it.substringBefore('?') in Routes.AUTH_ROUTES.map { r -> r.substringBefore('?') } }
}

/** Logged in and content ready: onboarding until it was seen, then the tabs and every screen. */
@Composable
private fun MainGraph(
    container: AppContainer,
    pendingDeepLink: MutableStateFlow<Uri?>,
    e2eRoute: MutableStateFlow<String?>,
) {
    // Created fresh each time the user reaches the logged-in branch, so the back stack never
    // carries over from an earlier session.
    val nav = rememberNavController()
    val settings by container.settingsRepository.settings.collectAsState()
    // Read once for the start destination; the onboarding screens navigate on by themselves.
    val start = remember { if (settings.hasSeenOnboarding) Routes.HOME else Routes.ONBOARDING_WELCOME }
    // Observing the back stack as state recomposes MainGraph on every navigation, which drives the
    // bottom bar and the screen tracking below.
    val backStack by nav.currentBackStackEntryAsState()
    // destination.route is the route pattern of the destination, not a route with its arguments
    // filled in, so screen tracking and the tab check compare patterns.
    val route = backStack?.destination?.route
    // Keyed on the route, so trackScreenView fires once per change of destination; two entries
    // with the same route in a row are reported once.
    LaunchedEffect(route) { route?.let { container.shellController.trackScreenView(it) } }

    // Two paywall openers: this one takes a FreeLimitPaywallTrigger and passes its value, the next
    // passes a raw string. Both drop the request if the graph has no paywall route.
    val paywall: (FreeLimitPaywallTrigger) -> Unit = { trigger -> nav.navigateIfKnown(Routes.paywall(trigger.value)) }
    val paywallRoute: (String) -> Unit = { trigger -> nav.navigateIfKnown(Routes.paywall(trigger)) }
    // FlashcardCardRegistry is global, and the renderer is reassigned on every composition of
    // MainGraph, so flashcard screens render through lambdas bound to this graph's paywall
    // navigation. The third renderer parameter is ignored.
    FlashcardCardRegistry.renderer = { mode, word, _ ->
        when (mode) {
            FlashcardMode.PARTIZIP -> PartizipCard(word, paywallRoute)
            FlashcardMode.PRATERITUM -> PrateritumCard(word, paywallRoute)
            FlashcardMode.PRESENS -> StarkeVerbCard(word, paywallRoute)
            FlashcardMode.REKTION -> RektionCard(word, paywallRoute)
            // DEFAULT renders nothing here, leaving the plain card to the flashcard screen.
            FlashcardMode.DEFAULT -> {}
        }
    }
    // Rebuilt on every composition, so the labels follow the current language as tr resolves it.
    val tabs = listOf(
        TabItem(Routes.HOME, tr(R.string.tab_home), NavIcons.Home),
        TabItem(Routes.REVIEW, tr(R.string.studio_tab_review), NavIcons.Review),
        TabItem(Routes.DICTIONARY, tr(R.string.tab_dictionary), NavIcons.Dictionary),
        TabItem(Routes.SETS, tr(R.string.tab_sets), NavIcons.Sets),
    )
    // The bottom bar appears only while the current route is one of the four tab routes, so every
    // pushed screen, onboarding included, shows without tabs.
    Scaffold(
        bottomBar = {
            if (route in tabs.map { it.route }) {
                // Each item is tagged "tab.<route>", giving tests a stable handle for each tab.
                NavigationBar(containerColor = WortkesselTheme.colors.card) {
                    // A tap counts as a reselect when the tapped tab is the current route;
                    // selectTab then pops instead of navigating.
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
            // The onboarding screens get the NavController itself and move through the flow on
            // their own.
            composable(Routes.ONBOARDING_WELCOME) { OnboardingWelcomeScreen(nav) }
            composable(Routes.ONBOARDING_TUTORIAL) { OnboardingTutorialScreen(nav) }
            composable(Routes.ONBOARDING_LEVEL) { OnboardingLevelScreen(nav) }
            composable(Routes.ONBOARDING_PERMISSIONS) { OnboardingPermissionsScreen(nav) }
            composable(Routes.ONBOARDING_SUCCESS) { OnboardingSuccessScreen(nav) }
            // Home opens the review tab through selectTab rather than a push, so it behaves like a
            // tap on the tab and keeps the bottom bar. A null trigger or filter is passed on as
            // null through toString.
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
            // Each trainer target goes through navigateIfKnown, so a target that this graph has no
            // route for is ignored.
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
            // The review tab shows the hub embedded; LEARN_REVIEW below shows the same hub as a
            // pushed screen.
            composable(Routes.REVIEW) { ReviewHub(nav, container, embedded = true) }
            // Audio repeat opened from the dictionary carries the title the screen supplies as a
            // route argument.
            composable(Routes.DICTIONARY) {
                DictionaryScreen(
                    onOpenPaywall = paywall,
                    onOpenBlocks = { nav.navigateIfKnown(Routes.LEARN_BLOCKS) },
                    onOpenAudioRepeat = { title -> nav.navigateIfKnown(Routes.learnAudioRepeat(title)) },
                )
            }
            // Opening a set builds its route from the chosen id through Routes.setDetail.
            composable(Routes.SETS) {
                SetsListScreen(onCreateSet = { nav.navigateIfKnown(Routes.SETS_CREATE) }, onOpenSet = { id -> nav.navigate(Routes.setDetail(id)) })
            }
            // The literal route first, so that "sets/create" is not read as a set id.
            composable(Routes.SETS_CREATE) { CreateSetScreen(onClose = { nav.popBackStack() }) }
            // A missing setId becomes an empty string, so the screen always receives a non-null
            // id.
            composable(Routes.SET_DETAIL) { entry ->
                SetDetailScreen(
                    setId = entry.arg("setId").orEmpty(),
                    onBack = { nav.popBackStack() },
                    onStartBlocks = { nav.navigateIfKnown(Routes.LEARN_BLOCKS) },
                    onStartFlashcards = { nav.navigateIfKnown(Routes.learnFlashcards()) },
                    onStartAudioRepeat = { nav.navigateIfKnown(Routes.learnAudioRepeat()) },
                    onOpenPaywall = paywallRoute,
                )
            }
            // The same hub as the review tab, with embedded set to false; its back action pops
            // this entry.
            composable(Routes.LEARN_REVIEW) { ReviewHub(nav, container, embedded = false) }
            // YesNo gets both paywall and blocks navigation, so a session can end in either place.
            composable(Routes.LEARN_YESNO) {
                YesNoScreen(container, onBack = { nav.popBackStack() }, onOpenPaywall = paywall, onOpenBlocks = { nav.navigateIfKnown(Routes.LEARN_BLOCKS) })
            }
            // The block session ends by popping its own entry, returning to whichever screen
            // started it.
            composable(Routes.LEARN_BLOCKS) { SessionFlowScreen(onExit = { nav.popBackStack() }, container = container) }
            // cardType and title are both optional, so learnFlashcards() with no arguments still
            // matches and passes nulls to the screen.
            composable(Routes.LEARN_FLASHCARDS, arguments = listOf(optionalString("cardType"), optionalString("title"))) { entry ->
                FlashcardsScreen(container, onBack = { nav.popBackStack() }, mode = entry.arg("cardType"), title = entry.arg("title"), onShowPaywall = paywall)
            }
            // cardMode is resolved through AudioRepeatCardMode.fromValue, which receives null when
            // the argument is absent.
            composable(Routes.LEARN_AUDIO_REPEAT, arguments = listOf(optionalString("title"), optionalString("cardMode"))) { entry ->
                AudioRepeatScreen(container, onBack = { nav.popBackStack() }, title = entry.arg("title"), cardMode = AudioRepeatCardMode.fromValue(entry.arg("cardMode")))
            }
            // With no filter in the route, the pick screen runs with the source mode "all".
            composable(Routes.LEARN_DICTIONARY_PICK, arguments = listOf(optionalString("filter"))) { entry ->
                DictionaryPickScreen(
                    container,
                    onBack = { nav.popBackStack() },
                    onOpenPaywall = paywall,
                    onOpenBlocks = { nav.navigateIfKnown(Routes.LEARN_BLOCKS) },
                    onOpenAudioRepeat = { title -> nav.navigateIfKnown(Routes.learnAudioRepeat(title)) },
                    sourceMode = entry.arg("filter") ?: "all",
                )
            }
            // A missing category becomes an empty string; freeLimit stays nullable.
            composable(Routes.LEARN_REVIEW_CARDS, arguments = listOf(optionalString("category"), optionalString("freeLimit"))) { entry ->
                ReviewCardsScreen(container, entry.arg("category").orEmpty(), onBack = { nav.popBackStack() }, freeLimitText = entry.arg("freeLimit"), onPaywall = paywall)
            }
            // All eight word-list arguments are optional nullable strings. The string "1" turns
            // alphabetical on; any other value, or none, leaves it off.
            composable(
                Routes.LEARN_WORD_LIST,
                arguments = listOf("title", "setId", "levels", "reviewCategory", "addKind", "cardType", "setIds", "alphabetical").map(::optionalString),
            ) { entry ->
                WordListScreen(
                    container,
                    onBack = { nav.popBackStack() },
                    onOpenPaywall = paywall,
                    onOpenBlocks = { nav.navigateIfKnown(Routes.LEARN_BLOCKS) },
                    onOpenFlashcards = { title, type -> nav.navigateIfKnown(Routes.learnFlashcards(type, title)) },
                    onOpenAudioRepeat = { title, type -> nav.navigateIfKnown(Routes.learnAudioRepeat(title, type)) },
                    title = entry.arg("title"),
                    setId = entry.arg("setId"),
                    levels = entry.arg("levels"),
                    reviewCategory = entry.arg("reviewCategory"),
                    addKind = entry.arg("addKind"),
                    cardType = entry.arg("cardType"),
                    setIds = entry.arg("setIds"),
                    alphabetical = entry.arg("alphabetical") == "1",
                )
            }
            // The first three bases start with "learn/", so grammarGroups opens their cards as
            // grammar card routes; "akkusativ" and "dativ" do not, so they are passed on as the
            // Rektion case.
            grammarGroups(nav, Routes.LEARN_STARKE_GROUPS, "learn/starke") { o, w, p, c -> StarkeGroupsScreen(o, w, p, c) }
            grammarGroups(nav, Routes.LEARN_PRATERITUM_GROUPS, "learn/prateritum") { o, w, p, c -> PrateritumGroupsScreen(o, w, p, c) }
            grammarGroups(nav, Routes.LEARN_PARTIZIP_GROUPS, "learn/partizip") { o, w, p, c -> PartizipGroupsScreen(o, w, p, c) }
            grammarGroups(nav, Routes.LEARN_VERBS_A, "akkusativ") { o, w, p, c -> VerbsAkkScreen(o, w, p, c) }
            grammarGroups(nav, Routes.LEARN_VERBS_D, "dativ") { o, w, p, c -> VerbsDatScreen(o, w, p, c) }
            // One argument list is shared by the three grammar card routes; the starke and
            // prateritum screens read only setId and levels, while partizip reads all four.
            val grammarCardArgs = listOf("setId", "levels", "source", "freeLimit").map(::optionalString)
            // The level argument is named "levels" in the route but handed to this screen as
            // levelParam.
            composable(Routes.LEARN_STARKE, arguments = grammarCardArgs) { entry ->
                StarkeCardsScreen(onClose = { nav.popBackStack() }, onOpenPaywall = paywallRoute, setId = entry.arg("setId"), levelParam = entry.arg("levels"))
            }
            composable(Routes.LEARN_PRATERITUM, arguments = grammarCardArgs) { entry ->
                PrateritumCardsScreen(onClose = { nav.popBackStack() }, onOpenPaywall = paywallRoute, setId = entry.arg("setId"), levelsParam = entry.arg("levels"))
            }
            // source and freeLimit let the review hub open these cards with source "review" and a
            // free-card limit.
            composable(Routes.LEARN_PARTIZIP, arguments = grammarCardArgs) { entry ->
                PartizipCardsScreen(
                    onClose = { nav.popBackStack() },
                    onOpenPaywall = paywallRoute,
                    setId = entry.arg("setId"),
                    levelsParam = entry.arg("levels"),
                    source = entry.arg("source"),
                    freeLimit = entry.arg("freeLimit"),
                )
            }
            // case is a route argument, so one destination serves both the accusative and the
            // dative Rektion lists.
            composable(Routes.LEARN_REKTION_CARDS, arguments = listOf("source", "case", "freeLimit", "setId", "levels").map(::optionalString)) { entry ->
                RektionCardsScreen(
                    onClose = { nav.popBackStack() },
                    onOpenPaywall = paywallRoute,
                    source = entry.arg("source"),
                    case = entry.arg("case"),
                    freeLimit = entry.arg("freeLimit"),
                    setId = entry.arg("setId"),
                    levels = entry.arg("levels"),
                )
            }
            // A chosen test opens the runner with only its id, so the runner receives a null
            // level.
            composable(Routes.LEARN_TESTS) {
                TestsCatalogScreen(
                    onSelectTest = { id -> nav.navigateIfKnown(Routes.learnTestRunner(id)) },
                    onOpenPersonalTests = { nav.navigateIfKnown(Routes.LEARN_PERSONAL_TESTS) },
                    onClose = { nav.popBackStack() },
                )
            }
            // Personal tests also pass the level, as its value string, into the runner route.
            composable(Routes.LEARN_PERSONAL_TESTS) {
                PersonalTestsScreen(onSelectTest = { id, level -> nav.navigateIfKnown(Routes.learnTestRunner(id, level.value)) }, onClose = { nav.popBackStack() })
            }
            // A missing testId becomes an empty string, and the level is resolved through
            // CEFRLevel.fromValue from a possibly null argument.
            composable(Routes.LEARN_TEST_RUNNER, arguments = listOf(optionalString("testId"), optionalString("level"))) { entry ->
                TestRunnerScreen(entry.arg("testId").orEmpty(), CEFRLevel.fromValue(entry.arg("level")), onExit = { nav.popBackStack() })
            }
            composable(Routes.LEARN_LID) { LidScreen(onClose = { nav.popBackStack() }) }
            // A paywall opened from the profile without a trigger is tagged "manual".
            composable(Routes.PROFILE) {
                ProfileScreen(
                    onOpenTests = { nav.navigateIfKnown(Routes.LEARN_TESTS) },
                    onOpenPaywall = { trigger -> nav.navigateIfKnown(Routes.paywall(trigger ?: "manual")) },
                    onOpenWordsList = { filter -> nav.navigateIfKnown(Routes.wordsList(filter)) },
                    onOpenStatistics = { nav.navigateIfKnown(Routes.STATISTICS) },
                    onOpenSettings = { nav.navigateIfKnown(Routes.SETTINGS) },
                    onBack = { nav.popBackStack() },
                )
            }
            // When statistics are locked, the paywall opens with no trigger argument.
            composable(Routes.STATISTICS) {
                StatisticsScreen(onClose = { nav.popBackStack() }, onLocked = { nav.navigateIfKnown(Routes.paywall()) })
            }
            composable(Routes.WORDS_LIST, arguments = listOf(optionalString("filter"))) { entry ->
                WordsListScreen(entry.arg("filter"), onBack = { nav.popBackStack() })
            }
            // The showcase is opened through the global StudioShowcase request, which RootNavHost
            // draws above every gate rather than as a destination of this graph.
            composable(Routes.SETTINGS) { SettingsScreen(onClose = { nav.popBackStack() }, onOpenShowcase = { StudioShowcase.open() }) }
            // The trigger is passed on as it arrived in the route and may be null.
            composable(Routes.PAYWALL, arguments = listOf(optionalString("trigger"))) { entry ->
                PaywallScreen(entry.arg("trigger"), onClose = { nav.popBackStack() })
            }
            // Only the value "1" for full makes the screen show all entries.
            composable(Routes.WHATSNEW, arguments = listOf(optionalString("full"))) { entry ->
                WhatsNewScreen(onClose = { nav.popBackStack() }, showAll = entry.arg("full") == "1")
            }
        }
        // Here, after the NavHost: Scaffold composes its content while measuring, so effects outside it
        // would run before the NavHost has set the graph.
        DeepLinkEffect(nav, pendingDeepLink) { true }
        // Keyed on the controller, so one collector runs per graph. Each non-null test route is
        // tried, then cleared; resetting to null emits again, and the null check skips that value.
        // A route the graph lacks is cleared as well, so it is dropped.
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

/** A review hub, as the review tab (embedded) or as a pushed screen. */
@Composable
private fun ReviewHub(nav: NavController, container: AppContainer, embedded: Boolean) {
    // Every target goes through navigateIfKnown; Partizip and Rektion cards opened from the hub
    // carry source "review" and the free-card limit it passes.
    ReviewHubScreen(
        container = container,
        onBack = { nav.popBackStack() },
        onOpenPaywall = { trigger -> nav.navigateIfKnown(Routes.paywall(trigger.value)) },
        onOpenReviewCards = { category, limit -> nav.navigateIfKnown(Routes.learnReviewCards(category, limit)) },
        onOpenPartizipCards = { limit -> nav.navigateIfKnown(Routes.learnGrammarCards("learn/partizip", source = "review", freeLimit = limit)) },
        onOpenRektionCards = { case, limit -> nav.navigateIfKnown(Routes.learnRektionCards(source = "review", case = case.value, freeLimit = limit)) },
        onOpenWordList = { key, title, drill, group -> nav.navigateIfKnown(Routes.learnWordList(title = title, reviewCategory = key, addKind = drill, cardType = group)) },
        onOpenAudioRepeat = { title, mode -> nav.navigateIfKnown(Routes.learnAudioRepeat(title, mode)) },
        embedded = embedded,
        onOpenBlocks = { nav.navigateIfKnown(Routes.LEARN_BLOCKS) },
        onOpenDictionary = { nav.navigateIfKnown(Routes.learnDictionaryPick()) },
    )
}

/** A grammar group list: its cards open [cardsBase] (a card route, or the Rektion case), its lists the word list. */
private fun NavGraphBuilder.grammarGroups(
    nav: NavController,
    route: String,
    cardsBase: String,
    screen: @Composable (
        onOpenCards: (String, String) -> Unit,
        onOpenWordList: (GrammarWordListArgs) -> Unit,
        onOpenPaywall: (String) -> Unit,
        onClose: () -> Unit,
    ) -> Unit,
) {
    // Registers one destination whose screen receives four callbacks: open cards, open a word
    // list, open the paywall, and close.
    composable(route) {
        screen(
            { setId, levels ->
                val href = if (cardsBase.startsWith("learn/")) {
                    Routes.learnGrammarCards(cardsBase, setId = setId, levels = levels)
                } else {
                    Routes.learnRektionCards(case = cardsBase, setId = setId, levels = levels)
                }
                // As elsewhere, a built route that has no destination in this graph is ignored.
                nav.navigateIfKnown(href)
            },
            { args ->
                nav.navigateIfKnown(
                    Routes.learnWordList(
                        title = args.title,
                        setId = args.setId,
                        levels = args.levels,
                        addKind = args.addKind,
                        cardType = args.cardType,
                        setIds = args.setIds,
                        alphabetical = args.alphabetical,
                    ),
                )
            },
            { trigger -> nav.navigateIfKnown(Routes.paywall(trigger)) },
            { nav.popBackStack() },
        )
    }
}

/**
 * Returns null when the entry has no arguments bundle or the argument is absent.
 */
private fun NavBackStackEntry.arg(name: String): String? = arguments?.getString(name)

/**
 * Every route argument declared through this helper is a nullable string with a null default, so a
 * route can leave out any of its query parameters and still match.
 */
private fun optionalString(name: String) = navArgument(name) {
    type = NavType.StringType
    nullable = true
    defaultValue = null
}

/** Tab select: one copy of each tab on the stack, state kept; a reselect pops to the tab's root. */
private fun selectTab(nav: NavController, route: String, reselect: Boolean) {
    // A reselect pops everything above the most recent entry of the tab's route, leaving that
    // entry on top; nothing new is pushed.
    if (reselect) {
        nav.popBackStack(route, inclusive = false)
        return
    }
    // Pops back to the graph's start destination, saving the stack above it, then pushes the tab
    // once (launchSingleTop) and restores any state saved for it. Example: from [HOME, REVIEW],
    // tapping SETS saves REVIEW's stack and leaves [HOME, SETS]; tapping REVIEW later brings its
    // saved stack back.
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
    // A leading slash is removed, so "/learn/lid" and "learn/lid" resolve to the same route.
    val route = href.removePrefix("/")
    // Only a route the graph resolves through findNode is navigated to; anything else is ignored
    // instead of letting navigate throw on an unknown route.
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
    // Keyed on the controller. Because pendingDeepLink is a StateFlow, collecting replays its
    // current value, so a link that arrived before this graph existed, or one the auth graph left
    // pending, is still delivered.
    LaunchedEffect(nav) {
        pendingDeepLink.collect { uri ->
            if (uri == null) return@collect
            val path = listOfNotNull(uri.host, uri.path?.trim('/')).filter { it.isNotEmpty() }.joinToString("/")
            // The query is appended still encoded, so percent-escapes reach the navigation route
            // unchanged.
            val href = path + (uri.encodedQuery?.let { "?$it" } ?: "")
            // A link with an empty path, or one the graph's filter rejects, is left in the flow
            // untouched. An accepted link is cleared before navigating, so it is consumed even
            // when navigateIfKnown then finds no matching route.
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
