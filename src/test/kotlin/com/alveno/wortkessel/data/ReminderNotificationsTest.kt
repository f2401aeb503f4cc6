package com.alveno.wortkessel.data

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.testing.AppHarness
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderNotificationsTest {
    /**
     * The rule is built with the class-wide server from the companion object.
     */
    @get:Rule val app = AppHarness(server)

    private val work get() = WorkManager.getInstance(app.context)
    /**
     * getTestDriver returns null unless WorkManager was initialized for testing, hence the !!.
     */
    private val driver get() = WorkManagerTestInitHelper.getTestDriver(app.context)!!
    private val posted: List<Notification>
        get() = shadowOf(app.context.getSystemService(NotificationManager::class.java)).allNotifications

    /** Words of my dictionary whose next review falls at the given times. */
    private fun due(vararg words: Pair<String, Long>) = runBlocking {
        app.container.progressRepository.setProgressSnapshot(
            words.associate { (id, at) -> id to UserWordProgress(id, introducedAt = at - DAY, inDictionary = true, nextReviewAt = at, reviewCycles = 1) },
        )
    }

    /** The user allowed notifications (onboarding asks for it). */
    @Before
    fun allowNotifications() = shadowOf(app.context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun theHourlyCheckFromTheAppStartAnnouncesARipeWordOnceADay() { // job 62
        // One minute in the past, so the word is already ripe at launch.
        due("haus-a1" to System.currentTimeMillis() - 60_000)
        app.launch()
        // The check runs as soon as the start registers it, then hourly.
        val check = { work.getWorkInfosForUniqueWork(ReviewCheckWorker.WORK_NAME).get().single() }
        // The test waits for both the posted notification and the periodic work to be back in
        // ENQUEUED after its run.
        app.waitUntil { posted.isNotEmpty() && check().state == WorkInfo.State.ENQUEUED }
        // 60 * 60_000 ms is 3,600,000 ms, one hour.
        assertEquals(60 * 60_000L, check().periodicityInfo!!.repeatIntervalMillis)
        val notification = posted.single()
        assertEquals(NotificationScheduler.DAILY_REVIEW_CHANNEL_ID, notification.channelId)
        assertEquals("ui_auto_40be5a385355", notification.extras.getString(Notification.EXTRA_TITLE))

        // The next hour's check on the same day stays quiet.
        assertFalse(runBlocking { app.container.notificationScheduler.maybeSendDueNotification() })
        assertEquals(1, posted.size)
    }

    @Test
    fun dueRemindersArePlannedPerDayAndTodaysKeepsTheHourlyCheckQuiet() = runBlocking {
        val now = System.currentTimeMillis()
        // Two words are ripe now and one falls three days ahead, so two days have reminders.
        due("haus-a1" to now - 60_000, "tisch-a1" to now - 60_000, "katze-a1" to now + 3 * DAY)
        val scheduler = app.container.notificationScheduler
        // 23:59 is still ahead today, so the two ripe words make today's reminder.
        assertTrue(scheduler.syncDueReviewNotificationSchedule(true, 23, 59))
        val planned = work.getWorkInfosByTag(NotificationScheduler.KIND_DUE).get()
        // One planned work for each day with due words: today's covers haus-a1 and tisch-a1, the
        // other covers katze-a1.
        assertEquals(2, planned.size)
        // Today's reminder is already planned, so the hourly check posts nothing.
        assertFalse(scheduler.maybeSendDueNotification())

        // Both planned works are released at once instead of waiting for their delays.
        planned.forEach { driver.setInitialDelayMet(it.id) }
        app.waitUntil { posted.size == 2 }
        val counts = posted.map { shadowOf(it.contentIntent).savedIntent.getIntExtra(NotificationScheduler.EXTRA_DUE_COUNT, 0) }
        // The counts in the content intents are 2 for today's pair and 1 for the later word, hence
        // [1, 2] once sorted.
        assertEquals(listOf(1, 2), counts.sorted())

        // Reminders off: today's plan is forgotten, and the hourly check speaks for today again.
        assertTrue(scheduler.syncDueReviewNotificationSchedule(false, 23, 59))
        assertTrue(scheduler.maybeSendDueNotification())
    }

    companion object {
        /**
         * One day in milliseconds: 24 * 60 * 60 * 1000.
         */
        private const val DAY = 86_400_000L
        /**
         * Started once for the class and stopped by stopServer after every test has run.
         */
        private val server = StandInServer().start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
