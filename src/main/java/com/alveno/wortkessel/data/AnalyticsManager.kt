/*
 * Collects a fixed allowlist of analytics events in an in-memory queue and sends them in batches
 * to a telemetry endpoint through the ApiClient. track cleans and enqueues each event; a full
 * batch starts an immediate flush, and otherwise a delayed flush is scheduled. Activity lifecycle
 * callbacks count started activities to track foreground state, run a heartbeat only while in the
 * foreground, and flush on going to the background. init must run once to register those
 * callbacks, load or create the session id, restore the queue saved in Prefs and start the timers.
 * The monitor lock guards the queue, counter and job handles, while flushMutex lets only one flush
 * run at a time.
 */
package com.alveno.wortkessel.data

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoint
import com.alveno.wortkessel.core.storage.Prefs
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The default scope uses a SupervisorJob, so one failing launched coroutine does not cancel the
 * timers or other flushes.
 */
class AnalyticsManager(
    context: Context,
    private val api: ApiClient,
    private val prefs: Prefs,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) {

    companion object {
        private const val TAG = "AnalyticsManager"
        const val SESSION_ID_KEY = "analytics_session_id"
        const val QUEUE_PERSIST_KEY = "analytics_queue_v1"
        /**
         * This is both the most events sent per request and the queue length that triggers an
         * immediate flush.
         */
        const val BATCH_SIZE = 50
        /**
         * Past this cap the oldest events are dropped, so a 501st queued event pushes out the
         * first.
         */
        const val MAX_QUEUE_SIZE = 500
        const val FLUSH_INTERVAL_MS = 30_000L
        const val HEARTBEAT_INTERVAL_MS = 60_000L
        const val MAX_SCREEN_LENGTH = 120
        /**
         * sanitizeEvent turns any other name into null, and track then drops the event silently.
         */
        val ALLOWED_EVENTS = setOf("app_opened", "screen_view", "app_heartbeat")
        val TELEMETRY_ENDPOINT = Endpoint("POST", "/api/v1/telemetry/events", sendCookie = false)
        private val WHITESPACE_REGEX = Regex("\\s+")
        private const val BASE36_ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz"
        /**
         * Formats timestamps as UTC with milliseconds; for example, epoch 0 becomes
         * 1970-01-01T00:00:00.000Z.
         */
        private val ISO_FORMATTER: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .withZone(ZoneOffset.UTC)
    }

    /**
     * This is the queued and persisted form; timestamp holds epoch milliseconds.
     */
    @Serializable
    data class AnalyticsEvent(
        val name: String,
        val properties: JsonObject? = null,
        val sessionId: String,
        val timestamp: Long
    )

    private val appContext = context.applicationContext
    /**
     * ignoreUnknownKeys lets restoreQueue read stored entries that carry extra fields, and
     * explicitNulls = false leaves null properties out when encoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
        encodeDefaults = true
    }

    /**
     * Holds events oldest first; every read or write happens under lock.
     */
    private val queue = ArrayDeque<AnalyticsEvent>()
    private val lock = Any()
    private val flushMutex = Mutex()
    
    /**
     * Stays empty until ensureSessionId runs, so earlier events are stamped "pending".
     */
    @Volatile private var sessionId: String = ""
    @Volatile private var isForeground = false
    @Volatile private var currentScreen: String = "unknown"

    private var flushJob: Job? = null
    private var heartbeatJob: Job? = null
    private var startedActivities = 0
    private var initialized = false
    /**
     * Falls back to "0.0.0" when the package lookup throws or versionName is null.
     */
    private val appVersion: String by lazy {
        runCatching {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        }.getOrNull() ?: "0.0.0"
    }

    fun init() {
        // Later calls return here, so callbacks and timers are set up only once.
        synchronized(lock) { if (initialized) return; initialized = true }
        
        (appContext as? Application)?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        
        // Each step catches its own failure, so a broken session id or stored queue still lets the
        // heartbeat and flush timer start.
        scope.launch {
            runCatching { ensureSessionId() }.onFailure { Log.w(TAG, "session id failed", it) }
            runCatching { restoreQueue() }.onFailure { Log.w(TAG, "queue restore failed", it) }
            startHeartbeat()
            scheduleFlush()
        }
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            val wasBackground = synchronized(lock) {
                // Only the step from zero to one started activities counts as coming to the
                // foreground.
                val wasEmpty = startedActivities == 0
                startedActivities++
                wasEmpty
            }
            if (wasBackground) {
                isForeground = true
                startHeartbeat()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val becameBackground = synchronized(lock) {
                // Clamped at zero, so a stop without a matching start cannot drive the count
                // negative.
                startedActivities = maxOf(startedActivities - 1, 0)
                startedActivities == 0
            }
            if (becameBackground) {
                isForeground = false
                stopHeartbeat()
                // Sends what is queued as soon as the app leaves the foreground, without waiting
                // for the timer.
                scope.launch { runCatching { flush() } }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun track(name: String, props: Map<String, Any?>? = null) {
        val sanitized = sanitizeEvent(name, props) ?: return
        val event = AnalyticsEvent(
            name = sanitized.first,
            properties = sanitized.second,
            sessionId = sessionId.ifEmpty { "pending" },
            timestamp = System.currentTimeMillis()
        )

        val shouldFlush = synchronized(lock) {
            queue.addLast(event)
            // Trims from the front, keeping the newest MAX_QUEUE_SIZE events.
            while (queue.size > MAX_QUEUE_SIZE) queue.removeFirst()
            
            queue.size >= BATCH_SIZE
        }

        if (shouldFlush) {
            scope.launch { runCatching { flush() } }
        } else {
            // Below a full batch, the events wait for the timed flush instead.
            scheduleFlush()
        }
    }

    /**
     * Removes up to BATCH_SIZE events from the front, sends them and then saves the remaining
     * queue; when either step fails the batch goes back to the front, so the order is kept for the
     * next try.
     */
    suspend fun flush() {
        flushMutex.withLock {
            val batch = synchronized(lock) {
                // This return leaves flush itself and releases both the monitor and the mutex.
                if (queue.isEmpty()) return
                // With 120 events queued, 50 are sent and 70 stay for later flushes.
                val count = minOf(BATCH_SIZE, queue.size)
                val events = ArrayList<AnalyticsEvent>(count)
                while (events.size < count && queue.isNotEmpty()) {
                    events.add(queue.removeFirst())
                }
                events
            }
            
            try {
                sendBatch(batch)
            } catch (e: CancellationException) {
                requeueFront(batch); throw e
            } catch (e: Exception) {
                requeueFront(batch); return
            }
            
            // The snapshot saved here holds only what stays queued after this batch was taken.
            try {
                persistQueue()
            } catch (e: CancellationException) {
                requeueFront(batch); throw e
            } catch (e: Exception) {
                requeueFront(batch); return
            }
        }
    }
    
    /**
     * Looks in memory first, then in Prefs, and generates a new id only when both are empty.
     */
    private suspend fun ensureSessionId(): String {
        val cached = sessionId
        if (cached.isNotEmpty()) return cached
        
        val stored = prefs.getString(SESSION_ID_KEY)
        if (!stored.isNullOrEmpty()) {
            sessionId = stored
            return stored
        }
        
        // For example, a clock reading of 1000 ms gives "rs" followed by a dash and six random
        // base-36 characters.
        val generated = System.currentTimeMillis().toString(36) + "-" + randomBase36(6)
        sessionId = generated
        prefs.putString(SESSION_ID_KEY, generated)
        return generated
    }
    
    private suspend fun persistQueue() {
        // Copies under the lock, then serializes outside it, so track is not blocked while
        // encoding.
        val snapshot = synchronized(lock) { queue.toList() }
        runCatching {
            val serialized = json.encodeToString(ListSerializer(AnalyticsEvent.serializer()), snapshot)
            prefs.putString(QUEUE_PERSIST_KEY, serialized)
        }.onFailure { 
            Log.w(TAG, "queue persist failed", it) 
        }
    }
    
    private suspend fun restoreQueue() {
        // A missing or undecodable stored value leaves the queue as it is.
        val stored = prefs.getString(QUEUE_PERSIST_KEY) ?: return
        val restored = runCatching {
            json.decodeFromString(ListSerializer(AnalyticsEvent.serializer()), stored)
        }.getOrNull() ?: return
        
        synchronized(lock) {
            // Restored events go before ones tracked since startup, and trimming keeps the newest
            // 500.
            val combined = restored + queue
            val trimmed = if (combined.size > MAX_QUEUE_SIZE) combined.takeLast(MAX_QUEUE_SIZE) else combined
            queue.clear()
            queue.addAll(trimmed)
        }
    }
    
    private fun sanitizeEvent(name: String, properties: Map<String, Any?>?): Pair<String, JsonObject>? {
        if (!ALLOWED_EVENTS.contains(name)) return null
        
        return when (name) {
            "screen_view" -> {
                // Remembers the screen so later heartbeats can report it.
                val screen = normalizeScreen(properties?.get("screen"))
                currentScreen = screen
                name to JsonObject(mapOf("screen" to JsonPrimitive(screen)))
            }
            "app_heartbeat" -> {
                name to JsonObject(mapOf("screen" to JsonPrimitive(currentScreen)))
            }
            else -> {
                // Only a Boolean true counts; a string "true" or any other value gives false.
                val coldStart = properties?.get("coldStart") == true
                val resumed = properties?.get("resumed") == true
                name to JsonObject(mapOf(
                    "coldStart" to JsonPrimitive(coldStart),
                    "resumed" to JsonPrimitive(resumed)
                ))
            }
        }
    }
    
    private fun normalizeScreen(value: Any?): String {
        // For example, "  Home \n Page " becomes "Home Page"; a non-string or blank value becomes
        // "unknown", and the result is cut to 120 characters.
        val str = (value as? String)?.trim()?.replace(WHITESPACE_REGEX, " ") ?: return "unknown"
        return if (str.isEmpty()) "unknown" else str.take(MAX_SCREEN_LENGTH)
    }
    
    private fun scheduleFlush() {
        synchronized(lock) {
            // At most one flush timer is pending at a time.
            if (flushJob?.isActive == true) return
            flushJob = scope.launch {
                delay(FLUSH_INTERVAL_MS)
                // Clears the handle before flushing, so a track call during the flush can schedule
                // the next timer.
                synchronized(lock) { flushJob = null }
                runCatching { flush() }
                val hasMore = synchronized(lock) { queue.isNotEmpty() }
                // Keeps rescheduling while events remain, for example after a failed send.
                if (hasMore) scheduleFlush()
            }
        }
    }

    private suspend fun sendBatch(batch: List<AnalyticsEvent>) {
        val body = JsonObject(buildMap {
            // Falls back to the first event's session id, then to "pending", if the id was never
            // loaded.
            put("sessionId", JsonPrimitive(sessionId.ifEmpty { batch.firstOrNull()?.sessionId ?: "pending" }))
            put("platform", JsonPrimitive("android"))
            put("appVersion", JsonPrimitive(appVersion))
            put("events", JsonArray(batch.map { event ->
                JsonObject(buildMap {
                    put("name", JsonPrimitive(event.name))
                    event.properties?.let { put("properties", it) }
                    put("occurredAt", JsonPrimitive(ISO_FORMATTER.format(Instant.ofEpochMilli(event.timestamp))))
                })
            }))
        })
        // The response is read as a generic JSON element and not used; a thrown error reaches
        // flush, which puts the batch back.
        api.request(TELEMETRY_ENDPOINT, body, JsonElement.serializer())
    }
    
    private fun startHeartbeat() {
        synchronized(lock) {
            // Does not start a second loop, and does not start one while the app is in the
            // background.
            if (heartbeatJob?.isActive == true || !isForeground) return
            heartbeatJob = scope.launch {
                while (isActive) {
                    delay(HEARTBEAT_INTERVAL_MS)
                    // Goes through track, so the heartbeat passes the same allowlist and queue cap
                    // as other events.
                    track("app_heartbeat")
                }
            }
        }
    }
    
    private fun stopHeartbeat() {
        synchronized(lock) {
            heartbeatJob?.cancel()
            heartbeatJob = null
        }
    }
    
    private fun requeueFront(batch: List<AnalyticsEvent>) {
        synchronized(lock) {
            // If the result is too long, the newest events at the tail are dropped; a batch of 50
            // plus 480 queued gives 530, so the last 30 are lost.
            val combined = (batch + queue).take(MAX_QUEUE_SIZE)
            queue.clear()
            queue.addAll(combined)
        }
    }
    
    private fun randomBase36(length: Int): String = buildString(length) {
        repeat(length) { append(BASE36_ALPHABET[Random.nextInt(BASE36_ALPHABET.length)]) }
    }
}
