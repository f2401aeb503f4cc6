package com.alveno.wortkessel.data

import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes the pending in-app-browser social-sign-in callback. The callback
 * deep link (wortkessel:///?cookie=…) is handed to [deliver], which resolves
 * the deferred registered by [expect].
 *
 * Also cancels an unresolved flow when the host resumes without a callback
 * having arrived (see [onHostResumed]).
 */
object SocialBrowserCallback {
    private val lock = Any()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pending: CompletableDeferred<Uri>? = null

    /**
     * Grace window before treating a resume with no intervening callback delivery
     * as a cancel.
     */
    private const val CANCEL_GRACE_MS = 1500L

    /**
     * Registers the next callback URI expected. Cancels/replaces any prior pending.
     */
    fun expect(): CompletableDeferred<Uri> {
        val deferred = CompletableDeferred<Uri>()
        synchronized(lock) {
            // A caller still awaiting the replaced deferred sees a cancellation, so only the
            // newest expect() can receive a callback.
            pending?.cancel()
            pending = deferred
        }
        return deferred
    }

    /**
     * Delivers a callback to the pending deferred. Returns true if it was consumed.
     */
    fun deliver(uri: Uri): Boolean {
        // Take-and-clear under the lock means only one deliver() can get the deferred; completing
        // happens outside the lock.
        val deferred = synchronized(lock) {
            val current = pending
            pending = null
            current
        }

        // False when nothing was pending or the deferred was already completed or cancelled.
        return deferred?.complete(uri) ?: false
    }

    /**
     * If, after a grace window, the [pending] instance (if any) is the same one
     * still registered, treat it as a cancellation. A no-op if nothing is
     * pending, or if [deliver] consumed it in the interim.
     */
    fun onHostResumed() {
        // Capture the instance now so a later expect() can be told apart by identity.
        val snapshot = synchronized(lock) { pending } ?: return

        // Fires on the main looper after 1.5 s whether or not a callback arrived; cancelIfPending
        // decides.
        mainHandler.postDelayed({ cancelIfPending(snapshot) }, CANCEL_GRACE_MS)
    }

    private fun cancelIfPending(snapshot: CompletableDeferred<Uri>) {
        val shouldComplete = synchronized(lock) {
            // Identity, not null-ness: a newer expect() registered during the grace window must
            // not be cancelled.
            if (pending === snapshot) {
                pending = null
                true
            } else {
                false
            }
        }

        if (shouldComplete) {
            snapshot.completeExceptionally(AuthFlowException("canceled"))
        }
    }

    /**
     * True only for the sign-in redirect: a wortkessel URI with an *empty* host
     * (wortkessel:///?...) that carries a cookie or error query parameter.
     * Host-based wortkessel:// URIs never match, even with such a parameter.
     */
    fun isAuthCallback(uri: Uri): Boolean =
        uri.scheme == "wortkessel" &&
            uri.host.isNullOrEmpty() &&
            (uri.getQueryParameter("cookie") != null || uri.getQueryParameter("error") != null)
}
