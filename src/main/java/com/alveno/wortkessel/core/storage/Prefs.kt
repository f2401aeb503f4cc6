/*
 * Stores app state as strings in a single Preferences DataStore, plus one JSON file in filesDir
 * for the audio manifest. Most values are JSON objects shaped like {"state": ..., "version": n},
 * written by encodeZustand and read back by decodeZustand. Some values are plain JSON read by
 * decodePlain, and a few are raw strings. Every read goes through `data`, which turns an
 * IOException into empty preferences, so readers get null or a default instead of an error. The
 * flows are built on stringFlow and drop repeats twice, once on the raw string and once on the
 * decoded value.
 */
package com.alveno.wortkessel.core.storage

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.serialization.json.Json
import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioPackInstallDraft
import com.alveno.wortkessel.core.model.AudioPackInstallMeta
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.DailyStats
import com.alveno.wortkessel.core.model.FreeUsageSnapshot
import com.alveno.wortkessel.core.model.LidProgress
import com.alveno.wortkessel.core.model.OutboxOp
import com.alveno.wortkessel.core.model.PendingAudioRequest
import com.alveno.wortkessel.core.model.ReviewPromptState
import com.alveno.wortkessel.core.model.TestScore
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * ignoreUnknownKeys lets records with extra fields still decode, and coerceInputValues turns nulls
 * in non-null fields and unknown enum values into the field's default. encodeDefaults writes every
 * field, so the stored JSON is complete even when a value equals its default.
 */
internal val storageJson = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true; coerceInputValues = true }

/** Einzige DataStore-Datei "wortkessel". */
private val Context.wortkesselDataStore by preferencesDataStore(name = "wortkessel")

/**
 * Every read and write goes through one shared DataStore per process; json defaults to
 * storageJson, and callers can swap it, for example in tests.
 */
class Prefs(
    context: Context,
    private val json: Json = storageJson,
) {
    // These strings are the persisted key names, and they mix dashes, underscores and suffixes.
    // Renaming one leaves the existing data stranded under the old name.
    object StorageKeys {
        const val LAST_SEEN_WHATSNEW_VERSION = "last_seen_whatsnew_version"
        const val LID_PROGRESS = "lid-progress"
        const val TEST_SCORES = "test-scores"
        const val AUDIO_MANIFEST = "audio_manifest_v1"
        const val AUDIO_STATUS = "audio-status"
        const val AUDIO_PACK_MANIFEST = "audio_pack_manifest_v1"
        const val AUDIO_PACK_INSTALL = "audio_pack_install_v2"
        const val AUDIO_PACK_PENDING_INSTALL = "audio_pack_pending_install_v1"
        const val AUDIO_REQUESTS = "audio-requests"
        const val DAILY_STATS = "daily-stats"
        const val REVIEW_DUE_SCHEDULED_DAY_KEYS = "review_due_scheduled_day_keys"
        const val REVIEW_LAST_NOTIF_DATE = "review_last_notif_date"
        const val OUTBOX = "wortkessel-outbox"
        const val ACCOUNT_ACCESS = "account-access"
        const val REVIEW_PROMPT_STATE = "review-prompt-state"
        const val REPORTS = "wortkessel-reports"
        const val USER_HYDRATED_AT = "user-hydrated-at"
        const val LEARNING_LOCALE = "learning-locale"
        const val TRANSLATION_AUDIO_VOICES = "translation-audio-voices"
        const val APP_SETTINGS = "app-settings"
        const val LANGUAGE_SELECTION_REVISION = "language-selection-revision"
        const val FREE_USAGE = "free-usage"
    }

    private companion object {
        const val TAG = "Prefs"
        /**
         * This is the file that readAudioManifest and writeAudioManifest use. It is separate from
         * the AUDIO_MANIFEST preference key, which is only read for migration.
         */
        const val AUDIO_MANIFEST_FILE = "audio-manifest-v2.json"
    }

    // The application context keeps this object from holding on to an Activity, and the DataStore
    // delegate gives back the same store for it every time.
    private val appContext = context.applicationContext
    private val store = appContext.wortkesselDataStore
    private val audioManifestFile = File(appContext.filesDir, AUDIO_MANIFEST_FILE)

    // Falls back to empty preferences when the store cannot be read.
    private val data = store.data.catch { throwable ->
        if (throwable is IOException) emit(emptyPreferences()) else throw throwable
    }
    // Serializes only updateLidProgress inside this instance; direct writeLidProgress calls and
    // other Prefs instances are not held back by it.
    private val lidProgressMutex = Mutex()

    // Emits null while the key is missing. distinctUntilChanged stops a write to some other key
    // from emitting the same string again here.
    fun stringFlow(key: String): Flow<String?> =
        data
            .map { preferences -> preferences[stringPreferencesKey(key)] }
            .distinctUntilChanged()

    // A null, empty or blank string returns null without parsing, and any decode error is logged
    // and also returns null. Corrupt data therefore looks the same as missing data, and callers
    // fall back to their defaults.
    private fun <T> decodePlain(raw: String?, serializer: KSerializer<T>): T? {
        if (raw.isNullOrBlank()) return null
        return try {
            json.decodeFromString(serializer, raw)
        } catch (throwable: Exception) {
            Log.w(TAG, "invalid persisted json", throwable)
            null
        }
    }

    // Reads only the "state" member, and the stored "version" is never looked at. A root that is
    // not an object makes jsonObject throw, which the catch turns into null; a missing "state"
    // also gives null. For example, {"state":{"pending":[]},"version":1} decodes the inner object,
    // while "[]" gives null.
    internal fun <T> decodeZustand(raw: String?, serializer: KSerializer<T>): T? {
        if (raw.isNullOrBlank()) return null
        return try {
            val root = json.parseToJsonElement(raw).jsonObject
            val state = root["state"] ?: return null
            json.decodeFromJsonElement(serializer, state)
        } catch (throwable: Exception) {
            Log.w(TAG, "invalid persisted json (zustand envelope)", throwable)
            null
        }
    }

    // Wraps the value in a zustand persist envelope: {"state": ..., "version": n}.
    private fun <T> encodeZustand(value: T, serializer: KSerializer<T>, version: Int): String =
        buildJsonObject {
            // State is stored as a nested JSON object, not as a quoted string, so decodeZustand
            // can hand root["state"] straight to the serializer.
            put("state", json.encodeToJsonElement(serializer, value))
            put("version", version)
        }.toString()

    // Reads one snapshot of the current preferences. A missing key, or a store that failed to
    // read, gives null.
    suspend fun getString(key: String): String? =
        data.first()[stringPreferencesKey(key)]

    // When the key is absent, the same preferences come back unchanged and no mutable copy is
    // made.
    suspend fun remove(key: String) {
        store.updateData { preferences ->
            val stringKey = stringPreferencesKey(key)
            if (stringKey !in preferences) {
                preferences
            } else {
                preferences.toMutablePreferences().apply { remove(stringKey) }
            }
        }
    }

    // updateData applies the change to the latest stored preferences, so concurrent writes to
    // different keys do not overwrite each other. The whole value of this key is replaced.
    suspend fun putString(key: String, value: String) {
        store.updateData { preferences ->
            preferences.toMutablePreferences().apply { this[stringPreferencesKey(key)] = value }
        }
    }

    // All present keys are removed in one update. Keys that are not stored are skipped, and an
    // empty or fully absent set returns the preferences unchanged.
    suspend fun removeKeys(keys: Collection<String>) {
        store.updateData { preferences ->
            val preferenceKeys = keys.map(::stringPreferencesKey).filter { it in preferences }
            if (preferenceKeys.isEmpty()) {
                preferences
            } else {
                preferences.toMutablePreferences().apply {
                    preferenceKeys.forEach { remove(it) }
                }
            }
        }
    }

    // The second distinctUntilChanged compares decoded values. Two raw strings that decode to
    // equal values, such as ones that differ only in whitespace or in the version field, emit only
    // once.
    val accountAccessFlow: Flow<StoredAccountAccess?> =
        stringFlow(StorageKeys.ACCOUNT_ACCESS)
            .map { decodeZustand(it, StoredAccountAccess.serializer()) }
            .distinctUntilChanged()

    val dailyStatsFlow: Flow<DailyStats?> =
        stringFlow(StorageKeys.DAILY_STATS)
            .map { decodeZustand(it, DailyStats.serializer()) }
            .distinctUntilChanged()

    val freeUsageFlow: Flow<FreeUsageSnapshot?> =
        stringFlow(StorageKeys.FREE_USAGE)
            .map { decodeZustand(it, FreeUsageSnapshot.serializer()) }
            .distinctUntilChanged()

    suspend fun readFreeUsage(): FreeUsageSnapshot? =
        decodeZustand(getString(StorageKeys.FREE_USAGE), FreeUsageSnapshot.serializer())

    suspend fun writeFreeUsage(snapshot: FreeUsageSnapshot) {
        putString(StorageKeys.FREE_USAGE, encodeZustand(snapshot, FreeUsageSnapshot.serializer(), version = 0))
    }

    // Never emits null: a missing or undecodable value becomes LidProgress(), matching what
    // readLidProgress returns.
    val lidProgressFlow: Flow<LidProgress> =
        stringFlow(StorageKeys.LID_PROGRESS)
            .map { decodeZustand(it, LidProgress.serializer()) ?: LidProgress() }
            .distinctUntilChanged()

    // Stored under OUTBOX with envelope version 1, matching writeOutboxPending.
    val outboxPendingFlow: Flow<List<OutboxOp>> =
        stringFlow(StorageKeys.OUTBOX)
            .map { decodeZustand(it, OutboxState.serializer())?.pending ?: emptyList() }
            .distinctUntilChanged()

    val reportsQueueFlow: Flow<List<JsonElement>> =
        stringFlow(StorageKeys.REPORTS)
            .map { decodeZustand(it, ReportsState.serializer())?.queue ?: emptyList() }
            .distinctUntilChanged()

    val testScoresFlow: Flow<Map<String, TestScore>> =
        stringFlow(StorageKeys.TEST_SCORES)
            .map { decodeZustand(it, TestScoresState.serializer())?.scores ?: emptyMap() }
            .distinctUntilChanged()

    // Goes through decodeAppSettings, so the flow and readAppSettings normalize and default in
    // exactly the same way.
    val appSettingsFlow: Flow<AppSettings> =
        stringFlow(StorageKeys.APP_SETTINGS)
            .map(::decodeAppSettings)
            .distinctUntilChanged()

    suspend fun readAccountAccess(): StoredAccountAccess? =
        decodeZustand(getString(StorageKeys.ACCOUNT_ACCESS), StoredAccountAccess.serializer())

    suspend fun writeAccountAccess(value: StoredAccountAccess) {
        putString(StorageKeys.ACCOUNT_ACCESS, encodeZustand(value, StoredAccountAccess.serializer(), version = 0))
    }

    suspend fun readDailyStats(): DailyStats? =
        decodeZustand(getString(StorageKeys.DAILY_STATS), DailyStats.serializer())

    suspend fun writeDailyStats(value: DailyStats) {
        putString(StorageKeys.DAILY_STATS, encodeZustand(value, DailyStats.serializer(), version = 0))
    }

    suspend fun readLidProgress(): LidProgress =
        decodeZustand(getString(StorageKeys.LID_PROGRESS), LidProgress.serializer()) ?: LidProgress()

    suspend fun writeLidProgress(value: LidProgress) {
        putString(StorageKeys.LID_PROGRESS, encodeZustand(value, LidProgress.serializer(), version = 0))
    }

    // Reads, transforms and writes while holding the mutex, so two concurrent updates cannot both
    // start from the same value and lose one result. If transform throws, nothing is written and
    // withLock still releases the lock.
    suspend fun updateLidProgress(transform: (LidProgress) -> LidProgress) {
        lidProgressMutex.withLock {
            val current = readLidProgress()
            val next = transform(current)
            writeLidProgress(next)
        }
    }

    suspend fun readOutboxPending(): List<OutboxOp> =
        decodeZustand(getString(StorageKeys.OUTBOX), OutboxState.serializer())?.pending ?: emptyList()

    suspend fun writeOutboxPending(value: List<OutboxOp>) {
        // The list is wrapped in OutboxState before encoding, so a stored outbox looks like
        // {"state":{"pending":[...]},"version":1}.
        putString(StorageKeys.OUTBOX, encodeZustand(OutboxState(pending = value), OutboxState.serializer(), version = 1))
    }

    // queue is held as a JsonArray, as writeReportsQueue stores it, and toList turns it into a
    // plain List for callers.
    suspend fun readReportsQueue(): List<JsonElement> =
        decodeZustand(getString(StorageKeys.REPORTS), ReportsState.serializer())?.queue?.toList() ?: emptyList()

    suspend fun writeReportsQueue(value: List<JsonElement>) {
        // Each element is stored as given, as raw JSON, without being checked against any schema.
        putString(StorageKeys.REPORTS, encodeZustand(ReportsState(queue = JsonArray(value)), ReportsState.serializer(), version = 1))
    }

    // Stored as plain JSON with no envelope, unlike most other keys, so it must be written with
    // writeReviewPromptState and not with encodeZustand.
    suspend fun readReviewPromptState(): ReviewPromptState =
        decodePlain(getString(StorageKeys.REVIEW_PROMPT_STATE), ReviewPromptState.serializer()) ?: ReviewPromptState()

    // Stored as a plain JSON array of strings. A missing or malformed value reads as an empty
    // list.
    suspend fun readReviewDueScheduledDayKeys(): List<String> =
        decodePlain(
            getString(StorageKeys.REVIEW_DUE_SCHEDULED_DAY_KEYS),
            ListSerializer(String.serializer()),
        ) ?: emptyList()

    suspend fun writeReviewDueScheduledDayKeys(value: List<String>) {
        putString(StorageKeys.REVIEW_DUE_SCHEDULED_DAY_KEYS, json.encodeToString(ListSerializer(String.serializer()), value))
    }

    // Stored as a raw string with no JSON encoding, so the value is returned exactly as it was
    // written.
    suspend fun readReviewLastNotifDate(): String? =
        getString(StorageKeys.REVIEW_LAST_NOTIF_DATE)

    suspend fun writeReviewLastNotifDate(value: String) {
        putString(StorageKeys.REVIEW_LAST_NOTIF_DATE, value)
    }

    suspend fun writeReviewPromptState(value: ReviewPromptState) {
        putString(StorageKeys.REVIEW_PROMPT_STATE, json.encodeToString(ReviewPromptState.serializer(), value))
    }

    suspend fun getUserHydratedAt(): String? =
        getString(StorageKeys.USER_HYDRATED_AT)

    suspend fun setUserHydratedAt(value: String) {
        putString(StorageKeys.USER_HYDRATED_AT, value)
    }

    suspend fun getLastSeenWhatsNewVersion(): String? =
        getString(StorageKeys.LAST_SEEN_WHATSNEW_VERSION)

    suspend fun setLastSeenWhatsNewVersion(value: String) {
        putString(StorageKeys.LAST_SEEN_WHATSNEW_VERSION, value)
    }

    suspend fun readTestScores(): Map<String, TestScore> =
        decodeZustand(getString(StorageKeys.TEST_SCORES), TestScoresState.serializer())?.scores ?: emptyMap()

    suspend fun writeTestScores(value: Map<String, TestScore>) {
        putString(StorageKeys.TEST_SCORES, encodeZustand(TestScoresState(scores = value), TestScoresState.serializer(), version = 0))
    }

    // Stored under the AUDIO_STATUS key with envelope version 0. A missing or unreadable value
    // gives an empty map.
    suspend fun readClipStatuses(): Map<String, ClipStatus> =
        decodeZustand(getString(StorageKeys.AUDIO_STATUS), ClipStatusesState.serializer())?.statuses ?: emptyMap()

    suspend fun writeClipStatuses(value: Map<String, ClipStatus>) {
        putString(StorageKeys.AUDIO_STATUS, encodeZustand(ClipStatusesState(statuses = value), ClipStatusesState.serializer(), version = 0))
    }

    suspend fun readAudioRequests(): Map<String, PendingAudioRequest> =
        decodeZustand(getString(StorageKeys.AUDIO_REQUESTS), AudioRequestsState.serializer())?.pending ?: emptyMap()

    suspend fun writeAudioRequests(value: Map<String, PendingAudioRequest>) {
        putString(StorageKeys.AUDIO_REQUESTS, encodeZustand(AudioRequestsState(pending = value), AudioRequestsState.serializer(), version = 0))
    }

    // The file wins over the preference key. A file that cannot be read, because it is missing or
    // gives an I/O error, becomes null through runCatching. A file that does not decode is logged
    // and also gives null, and both cases fall through to the old preference value.
    suspend fun readAudioManifest(): AudioManifest? {
        val fileManifest = runCatching {
            audioManifestFile
                .takeIf { it.isFile }
                ?.readText(Charsets.UTF_8)
        }.getOrNull()?.let { raw -> decodePlain(raw, AudioManifest.serializer()) }

        if (fileManifest != null) return fileManifest

        // Migrate a manifest still stored in preferences into the file.
        val legacyManifest = decodePlain(
            getString(StorageKeys.AUDIO_MANIFEST),
            AudioManifest.serializer(),
        ) ?: return null

        // The file is written before the key is removed. If writing throws, the key stays and the
        // next call tries the migration again.
        writeAudioManifest(legacyManifest)
        remove(StorageKeys.AUDIO_MANIFEST)
        return legacyManifest
    }

    // The new content goes to a .tmp file beside the target and is renamed over it. If renameTo
    // returns false, the content is written straight to the target, which is not one atomic step,
    // and the temp file is deleted.
    suspend fun writeAudioManifest(value: AudioManifest) {
        val encoded = json.encodeToString(AudioManifest.serializer(), value)
        val tmpFile = File(audioManifestFile.parentFile, "${audioManifestFile.name}.tmp")
        tmpFile.writeText(encoded, Charsets.UTF_8)
        if (!tmpFile.renameTo(audioManifestFile)) {
            audioManifestFile.writeText(encoded, Charsets.UTF_8)
            tmpFile.delete()
        }
    }

    suspend fun readAudioPackManifest(): AudioPackRemoteManifest? =
        decodePlain(getString(StorageKeys.AUDIO_PACK_MANIFEST), AudioPackRemoteManifest.serializer())

    suspend fun writeAudioPackManifest(value: AudioPackRemoteManifest) {
        putString(StorageKeys.AUDIO_PACK_MANIFEST, json.encodeToString(AudioPackRemoteManifest.serializer(), value))
    }

    suspend fun readAudioPackInstallMeta(): AudioPackInstallMeta? =
        decodePlain(getString(StorageKeys.AUDIO_PACK_INSTALL), AudioPackInstallMeta.serializer())

    // Passing null deletes the stored install metadata, so a later read returns null.
    suspend fun writeAudioPackInstallMeta(value: AudioPackInstallMeta?) {
        if (value == null) {
            remove(StorageKeys.AUDIO_PACK_INSTALL)
            return
        }
        putString(StorageKeys.AUDIO_PACK_INSTALL, json.encodeToString(AudioPackInstallMeta.serializer(), value))
    }

    suspend fun readAudioPackPendingInstall(): AudioPackInstallDraft? =
        decodePlain(getString(StorageKeys.AUDIO_PACK_PENDING_INSTALL), AudioPackInstallDraft.serializer())

    // Passing null clears the pending install draft in the same way as for the install metadata.
    suspend fun writeAudioPackPendingInstall(value: AudioPackInstallDraft?) {
        if (value == null) {
            remove(StorageKeys.AUDIO_PACK_PENDING_INSTALL)
            return
        }
        putString(StorageKeys.AUDIO_PACK_PENDING_INSTALL, json.encodeToString(AudioPackInstallDraft.serializer(), value))
    }

    // Stored as a decimal string. readLanguageSelectionRevision uses toIntOrNull, so a missing or
    // non-numeric value reads as null instead of throwing.
    suspend fun writeLanguageSelectionRevision(value: Int) {
        putString(StorageKeys.LANGUAGE_SELECTION_REVISION, value.toString())
    }

    suspend fun readLanguageSelectionRevision(): Int? =
        getString(StorageKeys.LANGUAGE_SELECTION_REVISION)?.toIntOrNull()

    // Goes through the envelope, then the settings field, then normalized(). A missing key, a
    // decode failure or a missing settings value all give AppSettings.DEFAULT.
    internal fun decodeAppSettings(raw: String?): AppSettings =
        decodeZustand(raw, SettingsState.serializer())
            ?.settings
            ?.normalized()
            ?: AppSettings.DEFAULT

    suspend fun readAppSettings(): AppSettings = decodeAppSettings(getString(StorageKeys.APP_SETTINGS))

    suspend fun writeAppSettings(value: AppSettings) {
        // SettingsState wraps the settings, so the stored shape is
        // {"state":{"settings":...},"version":0}, which decodeAppSettings expects.
        putString(StorageKeys.APP_SETTINGS, encodeZustand(SettingsState(value), SettingsState.serializer(), version = 0))
    }
}
