/*
 * Keeps a persisted queue of dictionary edits (word adds and removes, custom-word uploads and
 * removals) and sends it to the server as one batch request. Every change takes the mutex, loads
 * the stored queue once through ensureLoadedLocked, and writes the new list through persistLocked,
 * which updates the pending flow and then Prefs. enqueue folds each new op into the queue with
 * normalize and caps the queue at 500 ops. drain copies the queue under the lock and marks its
 * clientIds as in flight while the request runs. It then drops the acknowledged ops and removes
 * the in-flight marks in a finally block.
 */
package com.alveno.wortkessel.data

import android.util.Log

import com.alveno.wortkessel.core.model.BatchRequest
import com.alveno.wortkessel.core.model.BatchResponse
import com.alveno.wortkessel.core.model.OutboxOp
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.Prefs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

import kotlin.random.Random

/**
 * canUseSync is checked only in drain; when it returns false, nothing is sent and the queue stays
 * as it is.
 */
class OutboxRepository(
    private val apiClient: ApiClient,
    private val prefs: Prefs,
    private val canUseSync: () -> Boolean,
) {
    companion object {
        private const val TAG = "OutboxRepository"
        private const val BASE36 = "0123456789abcdefghijklmnopqrstuvwxyz"
        /**
         * Shared by every instance in the process, so ids made in the same millisecond still
         * differ.
         */
        private val COUNTER = AtomicLong(0)

        /** Builds a client id from the timestamp, a process-wide counter and six random base-36 chars. */
        fun newClientId(timeMillis: Long = System.currentTimeMillis()): String {
            val random = buildString {
                repeat(6) { append(BASE36[Random.nextInt(BASE36.length)]) }
            }
            // For example, timeMillis 36 and counter 0 give "10-0-" followed by the six random
            // chars.
            return "${timeMillis.toString(36)}-${COUNTER.getAndIncrement().toString(36)}-$random"
        }
    }

    private val mutex = Mutex()
    /**
     * clear also sets this, so a later load does not replace the emptied in-memory queue with what
     * is in storage.
     */
    private var loaded = false
    private val _pending = MutableStateFlow<List<OutboxOp>>(emptyList())
    val pending: StateFlow<List<OutboxOp>> = _pending
    /** clientIds sent by a running drain; normalize never cancels these out. */
    private var inFlightClientIds: Set<String> = emptySet()
    /**
     * Limits the 400-op warning to once, until a drain leaves fewer than 400 ops or clear resets
     * the flag.
     */
    private var nearCapacityWarned = false

    /** Reads persisted pending ops into memory, at most once. */
    suspend fun hydrate() = mutex.withLock { ensureLoadedLocked() }

    private suspend fun ensureLoadedLocked() {
        if (loaded) return
        val snapshot = try {
            prefs.readOutboxPending()
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            Log.w(TAG, "[outbox] failed to read persisted queue", error)
            emptyList()
        }
        _pending.value = snapshot
        loaded = true
    }

    suspend fun enqueueAdd(wordId: String) = enqueue(
        OutboxOp.Add(clientId = newClientId(), wordId = wordId, queuedAt = now())
    )

    suspend fun enqueueRemove(wordId: String) = enqueue(
        OutboxOp.Remove(clientId = newClientId(), wordId = wordId, queuedAt = now())
    )

    suspend fun enqueueAddCustom(word: Word) = enqueue(
        OutboxOp.AddCustom(clientId = newClientId(), customWord = word, queuedAt = now())
    )

    suspend fun enqueueRemoveCustom(customWordId: String) = enqueue(
        OutboxOp.RemoveCustom(
            clientId = newClientId(),
            customWordId = customWordId,
            queuedAt = now(),
        )
    )

    /**
     * Replaces the queued `addCustom` for [word].id with an updated copy.
     *
     * @return `true` when there was a queued add to update, else `false`.
     */
    suspend fun replacePendingCustomWord(word: Word): Boolean = mutex.withLock {
        ensureLoadedLocked()
        val current = _pending.value
        val index = current.indexOfFirst { it is OutboxOp.AddCustom && it.customWord.id == word.id }
        if (index < 0) return@withLock false
        // The op keeps its position and clientId and only the word changes, so its order against
        // later ops stays the same.
        val replacement = (current[index] as OutboxOp.AddCustom).copy(customWord = word)
        persistLocked(current.toMutableList().also { it[index] = replacement })
        true
    }

    private suspend fun enqueue(op: OutboxOp) = mutex.withLock {
        ensureLoadedLocked()
        // The whole queue is normalized again with the new op appended, and ops from a running
        // drain are not cancelled.
        val combined = normalize(_pending.value + op, inFlightClientIds)
        // For example, 500 queued ops plus one new op that cancels nothing give 501, so the oldest
        // op is dropped and the newest 500 are kept.
        val trimmed = if (combined.size > 500) {
            val dropped = combined.size - 500
            Log.w(TAG, "[outbox] capacity exceeded, dropping $dropped oldest ops")
            combined.takeLast(500)
        } else {
            combined
        }
        if (trimmed.size >= 400 && !nearCapacityWarned) {
            Log.w(TAG, "[outbox] queue near capacity: ${trimmed.size}/500")
            nearCapacityWarned = true
        }
        persistLocked(trimmed)
    }

    /**
     * Cancels an add against a queued remove of the same word (and the other way round),
     * unless the earlier op is already in flight; a newer custom-word upload replaces the older one.
     */
    private fun normalize(ops: List<OutboxOp>, inFlight: Set<String> = emptySet()): List<OutboxOp> {
        val result = ArrayList<OutboxOp>(ops.size)
        // Ops are walked in queue order. A Remove(w) followed by an Add(w) removes both, unless
        // the Remove's clientId is in flight, in which case both stay and the server receives them
        // in order.
        for (op in ops) {
            when (op) {
                is OutboxOp.Add -> {
                    val index = result.indexOfFirst {
                        it is OutboxOp.Remove && it.wordId == op.wordId && it.clientId !in inFlight
                    }
                    if (index >= 0) result.removeAt(index) else result.add(op)
                }
                is OutboxOp.Remove -> {
                    val index = result.indexOfFirst {
                        it is OutboxOp.Add && it.wordId == op.wordId && it.clientId !in inFlight
                    }
                    if (index >= 0) result.removeAt(index) else result.add(op)
                }
                is OutboxOp.AddCustom -> {
                    val index = result.indexOfFirst {
                        it is OutboxOp.AddCustom && it.customWord.id == op.customWord.id
                    }
                    // The newer upload takes the older one's place in the queue but keeps its own
                    // clientId.
                    if (index >= 0) result[index] = op else result.add(op)
                }
                is OutboxOp.RemoveCustom -> result.add(op)
            }
        }
        return result
    }

    suspend fun cancelPendingCustomWord(customWordId: String): Boolean = mutex.withLock {
        ensureLoadedLocked()
        val current = _pending.value
        val filtered = current.filterNot { it is OutboxOp.AddCustom && it.customWord.id == customWordId }
        // When nothing matched, nothing is written and false is returned.
        if (filtered.size == current.size) return@withLock false
        persistLocked(filtered)
        true
    }

    /** Drains the queue by sending entries to the server's batch endpoint. */
    suspend fun drain(): OutboxDrainResult {
        // The lock is released before the network call, so enqueue can run during the request
        // while this copy goes stale.
        val current = mutex.withLock {
            ensureLoadedLocked()
            _pending.value
        }
        if (current.isEmpty()) return OutboxDrainResult(0, 0)
        if (!canUseSync()) {
            Log.i(TAG, "[outbox] sync capability disabled, keeping ${current.size} pending ops")
            return OutboxDrainResult(0, 0)
        }

        val snapshotClientIds = current.map { it.clientId }.toHashSet()
        // This is a union rather than an assignment, so the marks of another drain that is still
        // running are kept.
        mutex.withLock { inFlightClientIds = inFlightClientIds + snapshotClientIds }
        try {
            val response: BatchResponse = try {
                apiClient.request(
                    Endpoints.dictionaryV2Batch,
                    BatchRequest(current.map { it.toBatchOpInput() }),
                    BatchResponse.serializer(),
                    null,
                    null,
                )
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                Log.w(TAG, "[outbox] drain failed", error)
                // On a request failure, every op in the copy counts as failed and the queue is not
                // changed; the finally block still removes the marks.
                return OutboxDrainResult(0, current.size)
            }

            // Only results with ok set count; ops that are missing from the results or not ok stay
            // queued for the next drain.
            val acked = response.results.filter { it.ok }.map { it.clientId }.toHashSet()
            mutex.withLock {
                // This filters the current queue, not the copy, so ops added during the request
                // are kept.
                val remaining = _pending.value.filterNot { it.clientId in acked }
                if (remaining.size < 400) nearCapacityWarned = false
                persistLocked(remaining)
            }
            return OutboxDrainResult(ok = acked.size, failed = current.size - acked.size)
        } finally {
            mutex.withLock {
                inFlightClientIds = inFlightClientIds - snapshotClientIds
            }
        }
    }

    suspend fun clear() = mutex.withLock {
        loaded = true
        nearCapacityWarned = false
        persistLocked(emptyList())
    }

    /**
     * Reads without the lock and without loading, so it returns 0 until something has loaded the
     * queue.
     */
    fun size(): Int = _pending.value.size

    // NOTE: Caller must hold `mutex`.
    private suspend fun persistLocked(ops: List<OutboxOp>) {
        // Memory is updated before the write, so a failed write leaves memory ahead of storage
        // until the next successful persist.
        _pending.value = ops
        try {
            prefs.writeOutboxPending(ops)
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            Log.w(TAG, "[outbox] failed to persist queue", error)
        }
    }

    private fun now(): Long = System.currentTimeMillis()
}
