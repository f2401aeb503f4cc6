/*
 * Runs background work that posts a reminder notification chosen by the "kind" input string.
 * Due-review and test kinds post one notification. The monthly kind posts that month's copy and
 * then calls NotificationScheduler.enqueueMonthlyWork with the same month and time inputs it
 * received. Unknown or missing kinds post nothing and still return success.
 */
package com.alveno.wortkessel.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

internal class ReminderNotificationWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        when (inputData.getString("kind")) {
            "due-review-reminder" -> {
                // When absent, dayKey falls back to empty and dueCount to 0. Both only feed the
                // identifier and the extras.
                val dayKey = inputData.getString("dayKey").orEmpty()
                val dueCount = inputData.getInt("dueCount", 0)
                NotificationScheduler.showNotification(
                    context = applicationContext,
                    identifier = NotificationScheduler.dueIdentifier(dayKey),
                    title = NotificationScheduler.DUE_REVIEW_TITLE,
                    body = NotificationScheduler.DUE_REVIEW_BODY,
                    extras = mapOf(
                        "notification_kind" to "due-review-reminder",
                        "notification_day_key" to dayKey,
                        "notification_due_count" to dueCount,
                    ),
                )
            }

            "monthly-review-reminder" -> {
                val month = inputData.getInt("month", 0)
                // Hour and minute are read only to pass on when enqueuing; absent values default
                // to 19:00.
                val hour = inputData.getInt("hour", 19)
                val minute = inputData.getInt("minute", 0)
                val copy = NotificationScheduler.monthlyCopy(month)
                NotificationScheduler.showNotification(
                    context = applicationContext,
                    identifier = NotificationScheduler.monthlyIdentifier(month),
                    title = copy.title,
                    body = copy.body,
                    extras = mapOf(
                        "notification_kind" to "monthly-review-reminder",
                        "notification_month" to month,
                    ),
                )
                // Enqueued only after the notification is posted, carrying forward this run's
                // month, hour and minute.
                NotificationScheduler.enqueueMonthlyWork(applicationContext, month, hour, minute)
            }

            "daily-review-test" -> {
                // The millisecond timestamp makes each test identifier distinct across runs.
                NotificationScheduler.showNotification(
                    context = applicationContext,
                    identifier = "daily-review-test-${System.currentTimeMillis()}",
                    title = NotificationScheduler.TEST_TITLE,
                    body = NotificationScheduler.TEST_BODY,
                )
            }
        }
        // Success is returned whichever branch ran, including when none matched; no branch asks
        // for a retry.
        return Result.success()
    }
}
