package com.alveno.wortkessel.data

import android.content.Context
import android.util.Log
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.net.apiJson
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.storageJson
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement

/**
 * A client-side outbox for reports. Enqueue → queue → drain (best-effort).
 *
 * Durability: the queue is persisted to [Prefs] and rehydrated on construction.
 *
 * Thread-safety: mutation serialized via a [Mutex]; state exposed as
 * StateFlow.
 */
class ReportsRepository(
    context: Context,
    private val api: ApiClient,
    private val prefs: Prefs,
    private val isOnline: () -> Boolean,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    private val appContext: Context = context.applicationContext
    private val mutex = Mutex()
    private val drainMutex = Mutex()
    private val idCounter = AtomicInteger(0)
    private var hydrated = false

    private val _queue = MutableStateFlow<List<ReportItem>>(emptyList())
    val queue: StateFlow<List<ReportItem>> = _queue.asStateFlow()

    init {
        // Rehydrate the persisted queue off the constructing thread.
        scope.launch {
            mutex.withLock { ensureHydratedLocked() }
        }
    }

    /** Load the persisted queue once. Caller must hold [mutex]. */
    private suspend fun ensureHydratedLocked() {
        if (hydrated) return
        // The flag is set before reading, so a failed or partial read is never retried and the
        // stored queue loads at most once per instance.
        hydrated = true
        val stored = runCatching { prefs.readReportsQueue() }.getOrDefault(emptyList())
        // Entries that fail to decode are dropped while the rest still load. The next persist
        // rewrites storage without them.
        val items = stored.mapNotNull { element ->
            runCatching {
                storageJson.decodeFromJsonElement(ReportItem.serializer(), element)
            }.getOrNull()
        }
        // Merge (don't clobber) anything enqueued before hydration finished.
        if (items.isNotEmpty()) {
            // Persisted items go first, ahead of anything added in memory, so older reports keep
            // their place at the front.
            _queue.value = items + _queue.value
        }
    }

    /**
     * For example, 1000 ms becomes "rs" in base 36, giving "rpt-rs-1". The counter separates ids
     * made in the same millisecond.
     */
    private fun mkId(): String =
        "rpt-${System.currentTimeMillis().toString(36)}-${idCounter.incrementAndGet()}"

    /** Persist the current queue. Caller must hold [mutex]. */
    private suspend fun persistLocked() {
        // A failed write is only logged. The in-memory queue still holds the items until a later
        // write succeeds.
        runCatching {
            val json = _queue.value.map { storageJson.encodeToJsonElement(ReportItem.serializer(), it) }
            prefs.writeReportsQueue(json)
        }.onFailure { Log.w(TAG, "queue persist failed", it) }
    }

    private suspend fun postReport(item: ReportItem) {
        val body = apiJson.encodeToJsonElement(
            ReportPayload.serializer(),
            ReportPayload(
                wordId = item.wordId,
                category = item.category,
                message = item.message,
                context = item.context,
            ),
        )
        api.request(Endpoints.reports, body, JsonElement.serializer())
    }

    /**
     * Drain the queue: POST each item; successfully-sent items are removed.
     * Items that fail stay queued for the next drain. Safe to call repeatedly.
     */
    suspend fun drain(): ReportsDrainResult {
        return drainMutex.withLock {
            mutex.withLock { ensureHydratedLocked() }
            // The snapshot is read after the lock is released, and posting runs without the lock, so
            // enqueue is never blocked by network calls.
            val snapshot = _queue.value
            if (snapshot.isEmpty()) return ReportsDrainResult(0, 0)

            val sentIds = mutableSetOf<String>()
            var sent = 0
            var failed = 0
            for (item in snapshot) {
                try {
                    postReport(item)
                    sentIds.add(item.id)
                    sent++
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w(TAG, "failed to send report ${item.id}", e)
                    failed++
                }
            }

            // Remove only the ids we actually sent, leaving any items enqueued
            // mid-drain intact.
            if (sentIds.isNotEmpty()) {
                mutex.withLock {
                    // This filters the current value by id, so items appended while posting survive.
                    _queue.value = _queue.value.filter { it.id !in sentIds }
                    persistLocked()
                }
            }
            return ReportsDrainResult(ok = sent, failed = failed)
        }
    }

    /**
     * Enqueue a new report and drain immediately if online.
     */
    fun enqueue(wordId: String, category: ReportCategory, message: String) {
        scope.launch {
            val item = ReportItem(
                id = mkId(),
                wordId = wordId,
                category = category,
                message = message,
                context = ReportContext(platform = "android", appVersion = appVersion),
                queuedAt = System.currentTimeMillis(),
            )
            // Hydrating before appending keeps the new item behind the stored ones. It also keeps
            // the persist below from replacing the stored queue with just this item.
            mutex.withLock {
                ensureHydratedLocked()
                _queue.value = _queue.value + item
                persistLocked()
            }
            if (isOnline()) {
                runCatching { drain() }.onFailure { Log.w(TAG, "drain failed", it) }
            }
        }
    }

    /** Current queue size (synchronous accessor). */
    fun size(): Int = _queue.value.size

    private val appVersion: String by lazy {
        runCatching {
            val pm = appContext.packageManager
            val pInfo = pm.getPackageInfo(appContext.packageName, 0)
            pInfo.versionName
        }.getOrNull() ?: "1.0.0"
    }

    private companion object {
        const val TAG = "ReportsRepository"
    }
}
