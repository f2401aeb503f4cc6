// Shared test harness for the app-start tests: a clean app pointed at the backend stand-in, MainActivity launched under Robolectric, and finders, actions and waits over what its Compose roots show.
package com.alveno.wortkessel.testing

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.LocaleListCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.E2EConfig
import com.alveno.wortkessel.MainActivity
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.AppLocale
import com.alveno.wortkessel.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

const val PASSWORD = "geheim123"

private val FRAME: Duration = Duration.ofMillis(16)

/**
 * `@get:Rule val app = AppHarness(server)` with one [StandInServer] per test class: before each test the app is
 * pointed at [server], gets the keystore stand-in and loses what earlier tests of the JVM left in its singletons;
 * [launch] then starts MainActivity. Compose runs as on a device (main-looper dispatcher, Choreographer frames on
 * Robolectric's clock): the waits idle the main looper frame by frame while the app's own work runs on real
 * threads, and the actions invoke the semantics actions (click, set text) of the nodes found.
 */
class AppHarness(val server: StandInServer) : TestRule {
    private val roots = CopyOnWriteArrayList<ViewRootForTest>()
    private var scenario: ActivityScenario<MainActivity>? = null

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val container: AppContainer get() = ApplicationProvider.getApplicationContext<WortkesselApp>().container

    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            prepareApp(context, server.baseUrl)
            ViewRootForTest.onViewCreatedCallback = { roots += it }
            try {
                base.evaluate()
            } finally {
                scenario?.close()
                ViewRootForTest.onViewCreatedCallback = null
            }
        }
    }

    fun mainIntent(): Intent = Intent(context, MainActivity::class.java)

    /** Starts MainActivity (closing one this test started before): the app process and its container stay. */
    fun launch(intent: Intent = mainIntent()): ActivityScenario<MainActivity> {
        scenario?.close()
        // Robolectric's launch needs its unpaused Choreographer, where a vsync request moves the clock on at once;
        // afterwards, with the app's endless animations, that never lets the looper go idle. Paused, a frame comes
        // when the waits below move the clock on by 16 ms, as a display gives them.
        ShadowChoreographer.setPaused(false)
        return ActivityScenario.launch<MainActivity>(intent).also {
            scenario = it
            ShadowChoreographer.setPaused(true)
        }
    }

    /** Hands [intent] to the running MainActivity, as the system does with a link for a singleTask activity. */
    fun deliver(intent: Intent) {
        scenario!!.onActivity {
            val started = it.intent
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
            // ActivityScenario follows its activity by the intent that started it.
            it.intent = started
        }
        waitUntil { true }
    }

    fun moveTo(state: Lifecycle.State) {
        scenario!!.moveToState(state)
    }

    /** Runs frames and the main looper until [condition] holds; the app's own work runs on real threads. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME)
            // Robolectric draws no frames, and a Compose root lays out changed content while drawing.
            roots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; the screen shows ${screenTexts()}")
            Thread.sleep(5)
        }
    }

    /** Every node of the attached Compose roots (dialogs included), unmerged, in reading order. */
    fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }
        .flatMap { descendants(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun screenTexts(): List<String> = nodes().flatMap(Screens::ownTexts)

    fun hasTag(tag: String) = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun hasText(text: String, substring: Boolean = false) =
        screenTexts().any { if (substring) text in it else it == text }

    fun waitForTag(tag: String, timeoutMs: Long = 10_000) = waitUntil(timeoutMs) { hasTag(tag) }

    fun waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 10_000) =
        waitUntil(timeoutMs) { hasText(text, substring) }

    /** The texts of the node tagged [tag] and of everything inside it (what a screen reader reads as one). */
    fun textsOf(tag: String): List<String> {
        waitForTag(tag)
        return descendants(nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }).flatMap(Screens::ownTexts)
    }

    /** Whether the selectable element that shows [text] is selected. */
    fun isSelected(text: String): Boolean =
        ancestors(nodeWithText(text)).firstNotNullOf { it.config.getOrNull(SemanticsProperties.Selected) }

    fun click(tag: String) {
        waitForTag(tag)
        perform(nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag })
    }

    /** Clicks the last clickable element that shows [text]: a dialog's button before the same words under it. */
    fun clickText(text: String) {
        waitForText(text)
        perform(nodes().last { text in Screens.ownTexts(it) && ancestors(it).any { a -> SemanticsActions.OnClick in a.config } })
    }

    /** Sets the text of the field tagged [tag]. */
    fun type(tag: String, text: String) {
        waitForTag(tag)
        setText(nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }, text)
    }

    /** Sets the text of the [index]-th text field of the screen (for fields without a test tag). */
    fun typeInField(index: Int, text: String) {
        waitUntil { textFields().size > index }
        setText(textFields()[index], text)
    }

    /** The language gate: English. */
    fun chooseEnglish() {
        click("language.selection.en-GB")
        click("language.selection.confirm")
    }

    /** Signs in through the login screen. */
    fun signIn(email: String, password: String = PASSWORD) {
        click("auth.login.showEmail")
        type("auth.login.email", email)
        type("auth.login.password", password)
        click("auth.login.submit")
    }

    /** A user who picked English on an earlier run. */
    fun seedEnglish() = runBlocking { container.localeRepository.confirmInitialSelection(AppLocale.ENGLISH_BRITISH) }

    /** A user who picked English and signed in on an earlier run: set up through the app's own repositories. */
    fun seedSignedIn(email: String) = runBlocking {
        seedEnglish()
        container.authRepository.signInWithEmail(server.verifiedAccount(email), PASSWORD)
    }

    /** A finger dragged down half the activity's window from a quarter of its height, frame by frame: a pull to refresh. */
    fun swipeDown() {
        lateinit var root: View
        scenario!!.onActivity { root = it.window.decorView }
        val downAt = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            val event = MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), action, root.width / 2f, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
            waitUntil { true }
        }
        touch(MotionEvent.ACTION_DOWN, root.height / 4f)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, root.height / 4f + step * root.height / 20f)
        touch(MotionEvent.ACTION_UP, root.height * 3 / 4f)
    }

    /** Connectivity as NetworkMonitor learns it: through the system's default-network callbacks. */
    fun setOnline(online: Boolean) = setOnline(context, online)

    private fun textFields() = nodes().filter { SemanticsActions.SetText in it.config }

    private fun nodeWithText(text: String) = nodes().first { text in Screens.ownTexts(it) }

    /** Clicks the node, or the clickable element it lies in. */
    private fun perform(node: SemanticsNode) {
        val clickable = ancestors(node).first { SemanticsActions.OnClick in it.config }
        check(clickable.config[SemanticsActions.OnClick].action!!.invoke()) { "click refused: ${Screens.ownTexts(clickable)}" }
        // A click may open another screen: the one leaving stays on screen for the NavHost's 700 ms crossfade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        waitUntil { true }
    }

    private fun setText(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitUntil { true }
    }

    private fun descendants(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::descendants)

    private fun ancestors(node: SemanticsNode) = generateSequence(node) { it.parent }

}

/** Clean start for the app of this test: stand-in address, keystore, WorkManager and the singletons tests share. */
fun prepareApp(context: Context, baseUrl: String) {
    System.setProperty("wortkessel.apiBase", baseUrl)
    // -Dwortkessel.log=1 prints the app's log (android.util.Log) to stdout.
    if (System.getProperty("wortkessel.log") == "1") ShadowLog.stream = System.out
    AndroidKeyStoreStandIn.install()
    ShadowChoreographer.setFrameDelay(FRAME)
    // Robolectric starts no content providers, so WorkManager's startup initializer never runs.
    WorkManagerTestInitHelper.initializeTestWorkManager(
        context,
        Configuration.Builder().setMinimumLoggingLevel(Log.WARN).setExecutor(SynchronousExecutor()).build(),
    )
    // The preferences DataStore is a process-wide singleton that outlives Robolectric's per-test files.
    runBlocking { appDataStore(context).edit { it.clear() } }
    setOnline(context, true)
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    E2EConfig.studioTier = null
    E2EConfig.noRetry = false
    E2EConfig.storeScreenshots = false
    E2EConfig.expiredTrial = false
}

fun setOnline(context: Context, online: Boolean) {
    val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
    val network = ShadowNetwork.newInstance(1)
    val capabilities = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    connectivity.networkCallbacks.toList().forEach {
        if (online) it.onCapabilitiesChanged(network, capabilities) else it.onLost(network)
    }
}

@Suppress("UNCHECKED_CAST")
private fun appDataStore(context: Context): DataStore<Preferences> =
    Class.forName("com.alveno.wortkessel.core.storage.PrefsKt")
        .getDeclaredMethod("getWortkesselDataStore", Context::class.java)
        .apply { isAccessible = true }
        .invoke(null, context.applicationContext) as DataStore<Preferences>

/** An account the stand-in knows and has verified, made through its own sign-up route and mailed link. */
fun StandInServer.verifiedAccount(email: String, password: String = PASSWORD): String {
    if (lastMailTo(email) == null) {
        post("$baseUrl/api/auth/sign-up/email", """{"email":"$email","password":"$password","name":"Anna"}""")
        get(lastMailTo(email)!!.link)
    }
    return email
}

/** Opens [url] as a mail client's link would (no redirects followed); returns the status. */
fun get(url: String): Int = (URL(url).openConnection() as HttpURLConnection).run {
    instanceFollowRedirects = false
    responseCode.also { disconnect() }
}

private fun post(url: String, json: String): Int = (URL(url).openConnection() as HttpURLConnection).run {
    requestMethod = "POST"
    doOutput = true
    setRequestProperty("Content-Type", "application/json")
    outputStream.use { it.write(json.toByteArray()) }
    responseCode.also { disconnect() }
}
