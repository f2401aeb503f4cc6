/*
 * Schedules and shows spaced-review reminder notifications through WorkManager, grouped into three
 * kinds of one-time work that all run ReminderNotificationWorker: twelve monthly reminders,
 * per-day due-review reminders built from upcoming due words in ProgressDao, and a test
 * notification. Each request is tagged with its kind and carries the kind, plus day, count or
 * month data, as input. The day keys of scheduled due reminders are stored in Prefs.
 * maybeSendDueNotification reads them, together with the last-notified date, so that it sends at
 * most one immediate fallback per local day and none on a day that already has a reminder. Every
 * scheduling path creates the channel and checks permission first, and can prompt only through
 * permissionRequester.
 */
package com.alveno.wortkessel.data

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.alveno.wortkessel.MainActivity
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.db.DueKind
import com.alveno.wortkessel.core.db.ProgressDao
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.storage.Prefs
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class NotificationScheduler(
    context: Context,
    private val prefs: Prefs,
    private val progressDao: ProgressDao,
) {
    /**
     * Holds the application context rather than the caller's context, so that the scheduler does
     * not keep a shorter-lived component alive.
     */
    private val appContext = context.applicationContext

    /**
     * Volatile so that a requester set on one thread is seen by suspend calls running on another;
     * while it is null, permission can never be prompted and ensurePermission returns false.
     */
    @Volatile
    var permissionRequester: (suspend () -> Boolean)? = null

    /**
     * Mutable per-day accumulator; scheduledAt comes from the first candidate that lands on that
     * day, and dueCount grows for each later one.
     */
    class DueBucket(val scheduledAt: Long, var dueCount: Int)

    /**
     * Immutable copy of a bucket, used for sorting, capping and building work input.
     */
    data class ReminderDay(val dayKey: String, val scheduledAt: Long, val dueCount: Int)

    private fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(appContext).areNotificationsEnabled()
    }

    /**
     * The requester's own Boolean is ignored: the result is always re-read from the system after
     * the prompt, and a throwing requester is logged and still rechecked.
     */
    private suspend fun ensurePermission(requestIfDenied: Boolean): Boolean {
        if (areNotificationsEnabled()) return true
        if (!requestIfDenied) return false
        val requester = permissionRequester ?: return false
        runCatching { requester() }.onFailure { Log.w(TAG, "permission request failed", it) }
        return areNotificationsEnabled()
    }

    private suspend fun persistDueReviewDayKeys(dayKeys: List<String>) {
        val zone = ZoneId.systemDefault()
        val todayKey = localDayKey(System.currentTimeMillis(), zone)
        // A failed read counts as no keys, so today's key is then not carried over.
        val existing = runCatching { prefs.readReviewDueScheduledDayKeys() }.getOrDefault(emptyList())
        // Keep today's key if it was already scheduled so the fallback notification stays suppressed.
        val preserveToday = if (existing.contains(todayKey)) listOf(todayKey) else emptyList()
        // Example: if today's key was stored and the new list starts tomorrow, the result is today
        // followed by the new days; distinct drops a second copy of today if dayKeys also has it.
        val merged = (preserveToday + dayKeys).distinct()
        runCatching {
            prefs.writeReviewDueScheduledDayKeys(merged)
        }.onFailure { Log.w(TAG, "failed to persist due day keys", it) }
    }

    /**
     * Cancels every due-kind request by tag; callers that reschedule straight away pass clearKeys
     * = false, so that stored keys still cover today until they are rewritten.
     */
    suspend fun cancelDueReviewNotificationSchedule(clearKeys: Boolean = true) {
        WorkManager.getInstance(appContext).cancelAllWorkByTag(KIND_DUE)
        if (!clearKeys) return
        runCatching { prefs.remove("review_due_scheduled_day_keys") }
            .onFailure { Log.w(TAG, "failed to clear due day keys", it) }
    }

    /**
     * Cancels by tag, which covers all twelve monthly requests at once, plus the legacy unique
     * name; stored due day keys are left in Prefs.
     */
    fun cancelAll() {
        val workManager = WorkManager.getInstance(appContext)
        workManager.cancelUniqueWork(LEGACY_DAILY_REVIEW_IDENTIFIER)
        workManager.cancelAllWorkByTag(KIND_MONTHLY)
        workManager.cancelAllWorkByTag(KIND_DUE)
        workManager.cancelAllWorkByTag(KIND_TEST)
    }

    /**
     * Cancels only the legacy name and the twelve monthly unique names, month indexes 0 to 11,
     * leaving due and test work queued.
     */
    fun cancelDailyReviewReminder() {
        val workManager = WorkManager.getInstance(appContext)
        workManager.cancelUniqueWork(LEGACY_DAILY_REVIEW_IDENTIFIER)
        repeat(MONTHS_IN_YEAR) { month -> workManager.cancelUniqueWork(monthlyIdentifier(month)) }
    }

    suspend fun maybeSendDueNotification(): Boolean {
        return try {
            // Only the emptiness and size of this list are used here.
            val dueIds = progressDao.getDueWordIds(DueKind.RIPE, true)
            if (dueIds.isEmpty()) return false
            val todayKey = localDayKey(System.currentTimeMillis(), ZoneId.systemDefault())
            // At most one fallback per local day: a second call on the same day returns false
            // here.
            if (prefs.readReviewLastNotifDate() == todayKey) return false
            val reminderDayKeys = prefs.readReviewDueScheduledDayKeys()
            // Avoid a visible fallback notification when the day-scheduled reminder already exists.
            if (reminderDayKeys.contains(todayKey)) return false

            ensureChannel(appContext)
            // Passes false, so this path never prompts and just gives up when notifications are
            // off.
            if (!ensurePermission(false)) return false
            showNotification(
                context = appContext,
                identifier = "$DUE_REVIEW_IDENTIFIER_PREFIX-now-${System.currentTimeMillis()}",
                title = DUE_REVIEW_TITLE,
                body = DUE_REVIEW_BODY,
                extras = mapOf(EXTRA_KIND to KIND_DUE, EXTRA_DUE_COUNT to dueIds.size),
            )
            // Written only after showNotification has run, so an early return above leaves the day
            // open for a later attempt.
            prefs.writeReviewLastNotifDate(todayKey)
            true
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Log.w(TAG, "maybeSendDueNotification failed", e)
            false
        }
    }

    suspend fun requestNotificationPermissions(): Boolean {
        ensureChannel(appContext)
        return ensurePermission(true)
    }

    /**
     * Existing monthly work is cancelled before all twelve months are re-enqueued from one shared
     * now, so every month's delay is computed against the same instant.
     */
    suspend fun scheduleDailyReview(hour: Int, minute: Int, requestPermission: Boolean = false): Boolean {
        ensureChannel(appContext)
        if (!ensurePermission(requestPermission)) return false
        cancelDailyReviewReminder()
        val now = System.currentTimeMillis()
        repeat(MONTHS_IN_YEAR) { month -> enqueueMonthlyWork(appContext, month, hour, minute, now) }
        Log.i(TAG, "monthly reminders scheduled hour=$hour minute=$minute")
        return true
    }

    suspend fun scheduleReminderTestNotification(delaySeconds: Int = 10): Boolean {
        ensureChannel(appContext)
        // Always prompts if needed, unlike the scheduling paths, where prompting is optional.
        if (!ensurePermission(true)) return false
        // A millis suffix gives each test its own unique name, so REPLACE does not drop an earlier
        // test that is still pending.
        val identifier = "$TEST_IDENTIFIER_PREFIX-${System.currentTimeMillis()}"
        val request =
            OneTimeWorkRequestBuilder<ReminderNotificationWorker>()
                .setInitialDelay(delaySeconds.toLong(), TimeUnit.SECONDS)
                .addTag(KIND_TEST)
                .setInputData(workDataOf(KEY_KIND to KIND_TEST))
                .build()
        WorkManager.getInstance(appContext).enqueueUniqueWork(identifier, ExistingWorkPolicy.REPLACE, request)
        return true
    }

    suspend fun syncDueReviewNotificationSchedule(
        enabled: Boolean,
        hour: Int,
        minute: Int,
        requestPermission: Boolean = false,
    ): Boolean {
        // Disabling clears both the queued work and the stored day keys.
        if (!enabled) {
            cancelDueReviewNotificationSchedule()
            return true
        }
        ensureChannel(appContext)
        if (!ensurePermission(requestPermission)) return false
        // Keys are kept here because they are overwritten by persistDueReviewDayKeys below once
        // the new work is enqueued.
        cancelDueReviewNotificationSchedule(clearKeys = false)

        val now = System.currentTimeMillis()
        val zone = ZoneId.systemDefault()
        // With 60 days this adds 60 × 86,400,000 = 5,184,000,000 ms; the Int times Long product is
        // Long, so it does not overflow.
        val horizonMillis = now + DUE_REVIEW_HORIZON_DAYS * DAY_MS
        val candidates = progressDao.getUpcomingDueReviewCandidates(horizonMillis, true)

        val countsByDay = LinkedHashMap<String, DueBucket>()
        candidates.forEach { candidate ->
            val scheduledAt = getReminderDateForDueAt(candidate.nextReviewAt, hour, minute, now, zone)
            val dayKey = localDayKey(scheduledAt, zone)
            val existing = countsByDay[dayKey]
            if (existing == null) countsByDay[dayKey] = DueBucket(scheduledAt, 1)
            else existing.dueCount += 1
        }

        // The LinkedHashMap keeps first-seen order only; sorting by time and taking 60 keeps the
        // earliest days if more days than that are produced.
        val reminders =
            countsByDay.entries.map { ReminderDay(it.key, it.value.scheduledAt, it.value.dueCount) }.sortedBy { it.scheduledAt }
                .take(DUE_REVIEW_MAX_NOTIFICATIONS)
        val workManager = WorkManager.getInstance(appContext)
        reminders.forEach { reminder ->
            val delay = (reminder.scheduledAt - now).coerceAtLeast(0L)
            val request =
                OneTimeWorkRequestBuilder<ReminderNotificationWorker>()
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .addTag(KIND_DUE)
                    .setInputData(
                        workDataOf(
                            KEY_KIND to KIND_DUE,
                            KEY_DAY_KEY to reminder.dayKey,
                            KEY_DUE_COUNT to reminder.dueCount,
                        )
                    )
                    .build()
            // One unique name per day with REPLACE, so re-syncing overwrites that day's request
            // instead of stacking duplicates.
            workManager.enqueueUniqueWork(dueIdentifier(reminder.dayKey), ExistingWorkPolicy.REPLACE, request)
        }

        // Stored after enqueuing, so fallback suppression reflects exactly the days just
        // scheduled.
        persistDueReviewDayKeys(reminders.map { it.dayKey })
        Log.i(
            TAG,
            "due review reminders scheduled horizonDays=$DUE_REVIEW_HORIZON_DAYS candidateCount=${candidates.size} reminderCount=${reminders.size}",
        )
        return true
    }

    /**
     * Monthly reminders are set up first; if that fails, due reminders are not attempted and false
     * is returned.
     */
    suspend fun syncReminderSchedule(
        enabled: Boolean,
        hour: Int,
        minute: Int,
        requestDailyPermission: Boolean = false,
        includeDueReminders: Boolean = true,
    ): Boolean {
        if (!enabled) {
            cancelDailyReviewReminder()
            cancelDueReviewNotificationSchedule()
            return true
        }
        val scheduled = scheduleDailyReview(hour, minute, requestPermission = requestDailyPermission)
        if (!scheduled) return false
        if (!includeDueReminders) return true
        // No second prompt is made here, because scheduleDailyReview already had the chance to
        // request permission.
        return syncDueReviewNotificationSchedule(true, hour, minute, requestPermission = false)
    }

    companion object {
        private const val TAG = "NotificationScheduler"
        const val DAILY_REVIEW_CHANNEL_ID = "daily-review-reminders"
        const val LEGACY_DAILY_REVIEW_IDENTIFIER = "daily-review-reminder"
        const val DUE_REVIEW_IDENTIFIER_PREFIX = "due-review-reminder"
        const val MONTHLY_REVIEW_IDENTIFIER_PREFIX = "monthly-review-reminder"
        /**
         * Same string as DUE_REVIEW_IDENTIFIER_PREFIX, so the tag and the unique-name prefix
         * match.
         */
        const val KIND_DUE = "due-review-reminder"
        const val KIND_MONTHLY = "monthly-review-reminder"
        const val KIND_TEST = "daily-review-test"
        const val EXTRA_KIND = "notification_kind"
        const val EXTRA_DAY_KEY = "notification_day_key"
        const val EXTRA_DUE_COUNT = "notification_due_count"
        const val EXTRA_MONTH = "notification_month"
        const val KEY_KIND = "kind"
        const val KEY_DAY_KEY = "dayKey"
        const val KEY_DUE_COUNT = "dueCount"
        const val KEY_MONTH = "month"
        const val KEY_HOUR = "hour"
        const val KEY_MINUTE = "minute"
        /**
         * Together with the cap below, this bounds both the query window and the number of queued
         * due requests.
         */
        const val DUE_REVIEW_HORIZON_DAYS = 60
        const val DUE_REVIEW_MAX_NOTIFICATIONS = 60
        const val MONTHLY_REVIEW_DAY = 1
        const val MONTHS_IN_YEAR = 12
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms; a fixed length that ignores daylight-saving days.
         */
        const val DAY_MS = 24L * 60L * 60L * 1000L
        /**
         * Getters call tr on each access, so the text follows the locale in effect when a
         * notification or channel is built.
         */
        private val CHANNEL_NAME: String get() = tr(R.string.ui_auto_f7aeb43f68e9)
        internal val DUE_REVIEW_TITLE: String get() = tr(R.string.ui_auto_40be5a385355)
        internal val DUE_REVIEW_BODY: String get() = tr(R.string.ui_auto_970b84246fc7)
        internal val MONTHLY_REVIEW_COPIES: List<NotificationCopy>
            get() =
                listOf(
                    NotificationCopy(
                        tr(R.string.ui_auto_d15355c57468),
                        tr(R.string.ui_auto_ddfb01d6893c),
                    ),
                    NotificationCopy(
                        tr(R.string.ui_auto_fc430c750b8f),
                        tr(R.string.ui_auto_2b6d870debdc),
                    ),
                )
        internal val TEST_TITLE: String get() = tr(R.string.ui_auto_b60263738142)
        internal val TEST_BODY: String get() = tr(R.string.ui_auto_feea514f2fb3)
        const val TEST_IDENTIFIER_PREFIX = "daily-review-test"

        data class NotificationCopy(
            val title: String,
            val body: String,
        )

        /**
         * For example, day key 2030-01-15 gives the unique work name
         * due-review-reminder-2030-01-15.
         */
        internal fun dueIdentifier(dayKey: String): String = "$DUE_REVIEW_IDENTIFIER_PREFIX-$dayKey"

        internal fun monthlyIdentifier(month: Int): String = "$MONTHLY_REVIEW_IDENTIFIER_PREFIX-$month"

        /**
         * Produces ISO yyyy-MM-dd in the given zone, so the same instant can map to a different
         * key when the device zone differs.
         */
        internal fun localDayKey(millis: Long, zone: ZoneId): String =
            Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE)

        internal fun monthlyCopy(index: Int): NotificationCopy {
            // The double modulo keeps negatives in range: with 2 copies, index -3 gives -3 % 2 =
            // -1, then -1 + 2 = 1, then 1 % 2 = 1; index 5 gives (1 + 2) % 2 = 1.
            val safeIndex = ((index % MONTHLY_REVIEW_COPIES.size) + MONTHLY_REVIEW_COPIES.size) % MONTHLY_REVIEW_COPIES.size
            return MONTHLY_REVIEW_COPIES[safeIndex]
        }

        internal fun getReminderDateForDueAt(dueAt: Long, hour: Int, minute: Int, nowMillis: Long, zone: ZoneId): Long {
            // First try the chosen clock time on the due day, moving a day later if that time is
            // before the due moment. For example, at 09:00, a word due at 14:30 moves to 09:00 the
            // next day, while one due exactly at 09:00 stays on the same day.
            var candidate = Instant.ofEpochMilli(dueAt).atZone(zone).withHour(hour).withMinute(minute).withSecond(0).withNano(0)
            if (candidate.toInstant().toEpochMilli() < dueAt) candidate = candidate.plusDays(1)
            // If that slot has already passed, the next chosen clock time after now is used
            // instead: today's, or tomorrow's if today's is not strictly after now.
            if (candidate.toInstant().toEpochMilli() <= nowMillis) {
                candidate = Instant.ofEpochMilli(nowMillis).atZone(zone).withHour(hour).withMinute(minute).withSecond(0).withNano(0)
                if (candidate.toInstant().toEpochMilli() <= nowMillis) candidate = candidate.plusDays(1)
            }
            return candidate.toInstant().toEpochMilli()
        }

        internal fun enqueueMonthlyWork(
            context: Context,
            month: Int,
            hour: Int,
            minute: Int,
            nowMillis: Long = System.currentTimeMillis(),
        ) {
            val zone = ZoneId.systemDefault()
            val nowZoned = Instant.ofEpochMilli(nowMillis).atZone(zone)
            // month is 0-based, hence month + 1; the reminder is on day 1 of that month at
            // hour:minute, this year first.
            var scheduledDate = ZonedDateTime.of(nowZoned.year, month + 1, MONTHLY_REVIEW_DAY, hour, minute, 0, 0, zone)
            // isAfter is strict, so a slot exactly at now, or any earlier month, rolls to next
            // year; each month thus gets one request up to a year ahead.
            if (!scheduledDate.isAfter(nowZoned)) scheduledDate = scheduledDate.plusYears(1)
            val scheduledAt = scheduledDate.toInstant().toEpochMilli()
            val delay = (scheduledAt - nowMillis).coerceAtLeast(0L)
            val request =
                OneTimeWorkRequestBuilder<ReminderNotificationWorker>()
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .addTag(KIND_MONTHLY)
                    .setInputData(
                        workDataOf(
                            KEY_KIND to KIND_MONTHLY,
                            KEY_MONTH to month,
                            KEY_HOUR to hour,
                            KEY_MINUTE to minute,
                        )
                    )
                    .build()
            WorkManager.getInstance(context).enqueueUniqueWork(monthlyIdentifier(month), ExistingWorkPolicy.REPLACE, request)
        }

        internal fun ensureChannel(context: Context) {
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            // Recreating the channel under the same id keeps one channel; Android leaves the
            // importance and user settings of an existing channel unchanged.
            val channel = NotificationChannel(DAILY_REVIEW_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(0L, 250L, 250L, 250L)
            channel.enableLights(true)
            // The ARGB literal is written as a Long and narrowed to Int because its top bit is
            // set.
            channel.lightColor = 0xFFB6DD58.toInt()
            channel.setShowBadge(true)
            manager.createNotificationChannel(channel)
        }

        internal fun showNotification(context: Context, identifier: String, title: String, body: String, extras: Map<String, Any> = emptyMap()) {
            ensureChannel(context)
            // Both the app-level switch and, on API 33 and later, the POST_NOTIFICATIONS grant
            // must pass, otherwise the method returns silently with nothing shown.
            val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val permissionGranted =
                Build.VERSION.SDK_INT < 33 ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
            if (!notificationsEnabled || !permissionGranted) return

            val launchIntent =
                Intent(context, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Only String and Int values are copied into the intent; values of any other
                    // type are dropped silently.
                    extras.forEach { (key, value) ->
                        when (value) {
                            is String -> putExtra(key, value)
                            is Int -> putExtra(key, value)
                        }
                    }
                }
            // The request code is identifier.hashCode(), so distinct identifiers usually get
            // distinct PendingIntents, and FLAG_UPDATE_CURRENT replaces the extras when a code
            // repeats.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    identifier.hashCode(),
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

            val notification =
                NotificationCompat.Builder(context, DAILY_REVIEW_CHANNEL_ID).apply {
                    setSmallIcon(R.drawable.ic_notification_reminder)
                    setContentTitle(title)
                    setContentText(body)
                    setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setAutoCancel(true)
                    setContentIntent(pendingIntent)
                }.build()

            runCatching {
                    // The same hash serves as the notification id, so reusing an identifier
                    // replaces the earlier notification; a failure from notify is logged, not
                    // thrown.
                    NotificationManagerCompat.from(context).notify(identifier.hashCode(), notification)
                }
                .onFailure { Log.w(TAG, "notify failed", it) }
        }
    }
}
