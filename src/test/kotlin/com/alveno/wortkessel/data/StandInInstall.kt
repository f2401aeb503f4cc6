package com.alveno.wortkessel.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.net.HttpApiClient
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.SecurePrefs
import com.alveno.wortkessel.server.StandInServer
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

const val EMAIL = "anna@example.org"
const val PASSWORD = "geheim123"

/** The stand-in on a free port, with the app's API_BASE pointed at it. */
fun startStandIn(): StandInServer = StandInServer().start().also { System.setProperty("wortkessel.apiBase", it.baseUrl) }

/**
 * One app install wired as AppContainer wires it: its own session store, API client, access
 * repository and auth repository, with the policy delegate installed on the client.
 */
class StandInInstall(name: String) {
    val context: Context = ApplicationProvider.getApplicationContext()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val prefs = Prefs(context)
    val securePrefs = SecurePrefs(
        context.getSharedPreferences("$name-secure", Context.MODE_PRIVATE),
        context.getSharedPreferences("$name-mirror", Context.MODE_PRIVATE),
    )
    val api = HttpApiClient(securePrefs)
    val access = AccessRepository(prefs)
    val auth = AuthRepository(api, securePrefs, scope, { AccountCapabilities.DEFAULT }, {})

    init {
        api.delegate = AuthApiPolicyDelegate(NetworkMonitor(context, scope), auth) { feature, showNotice ->
            scope.launch { access.handleLockedFeature(feature, showNotice) }
        }
    }

    /** Signs up (once per server), confirms the mailed link and signs in. */
    fun signIn(server: StandInServer) = runBlocking {
        if (server.lastMailTo(EMAIL) == null) {
            runCatching { auth.signUpWithEmail(EMAIL, PASSWORD, "Anna") }
            openMailLink(server)
        }
        auth.signInWithEmail(EMAIL, PASSWORD)
    }
}

/** What the user does with the mailed link: open it. */
fun openMailLink(server: StandInServer) {
    URL(server.lastMailTo(EMAIL)!!.link).openStream().use { it.readBytes() }
}
