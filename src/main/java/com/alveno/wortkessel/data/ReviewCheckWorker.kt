/*
 * Runs a background check every hour through WorkManager that asks a NotificationScheduler to send
 * a review notification if one is due. register enqueues the unique periodic request, and each run
 * builds a scheduler in doWork, from the provider if one is set or else from Prefs and a
 * SQLite-backed ProgressDao.
 */
package com.alveno.wortkessel.data

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.alveno.wortkessel.core.db.ProgressDao
import com.alveno.wortkessel.core.db.SqliteHelper
import com.alveno.wortkessel.core.storage.Prefs
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class ReviewCheckWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val scheduler = schedulerProvider?.invoke(applicationContext)
                ?: defaultScheduler(applicationContext)
            val sent = scheduler.maybeSendDueNotification()
            Log.i(TAG, "review check done sent=$sent")
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "review check failed", e)
            // Any other error ends only this run with failure and is logged.
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "ReviewCheckWorker"
        const val WORK_NAME = "BACKGROUND_REVIEW_CHECK"

        const val REPEAT_INTERVAL_HOURS = 1L

        /**
         * Volatile so that a provider set from another thread is seen by workers; while it is
         * null, defaultScheduler is used.
         */
        @Volatile
        var schedulerProvider: ((Context) -> NotificationScheduler)? = null

        private fun defaultScheduler(context: Context): NotificationScheduler {
            val prefs = Prefs(context)
            val db = SqliteHelper(context)
            return NotificationScheduler(context, prefs, ProgressDao(db))
        }

        fun register(context: Context) {
            val request = PeriodicWorkRequestBuilder<ReviewCheckWorker>(
                REPEAT_INTERVAL_HOURS,
                TimeUnit.HOURS,
            ).build()
            // With the UPDATE policy, repeated register calls keep one job under WORK_NAME instead
            // of adding another.
            WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                request,
            )
        }
    }
}
