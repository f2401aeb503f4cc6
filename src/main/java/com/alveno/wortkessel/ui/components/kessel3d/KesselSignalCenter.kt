package com.alveno.wortkessel.ui.components.kessel3d

/** The signal bus that signals are posted into and readers poll from. */
class KesselSignalCenter(private val clock: () -> Double = { System.nanoTime() / 1_000_000_000.0 }) {
    data class Event(val number: Int, val signal: KesselSignal, val time: Double)

    /** everything past the last seen number, plus how long since the last activity. */
    class Reading(val events: List<Event>, val idle: Double, val now: Double)

    private val lock = Any()
    private var counter = 0
    private val events = ArrayList<Event>()
    private var lastActivity = clock()
    private var wrongRun = 0

    /** mark the user present without naming a signal. */
    fun activity() = synchronized(lock) { lastActivity = clock() }

    /** report an answer, wrong streaks of three fan into one signal. */
    fun answered(correct: Boolean) {
        // The streak count is changed under the lock, while posting happens after it, since post
        // takes the lock itself.
        val burst = synchronized(lock) {
            wrongRun = if (correct) 0 else wrongRun + 1
            // Three wrong answers in a row fire once and reset, so the sixth fires again.
            if (wrongRun >= 3) { wrongRun = 0; true } else false
        }
        when {
            correct -> post(KesselSignal.Correct)
            burst -> post(KesselSignal.WrongStreak)
            else -> activity()
        }
    }

    /** drop a signal in, repeats within 0.4 seconds become one. */
    fun post(signal: KesselSignal) {
        val now = clock()
        synchronized(lock) {
            lastActivity = now
            val last = events.lastOrNull()
            // A same-signal repeat within 0.4 seconds is dropped but still refreshes lastActivity.
            if (last != null && last.signal == signal && now - last.time < 0.4) return
            counter++
            events += Event(counter, signal, now)
            // Only the newest 24 events are kept; a reader lagging further misses the oldest.
            while (events.size > 24) events.removeAt(0)
        }
    }

    fun read(lastSeen: Int): Reading {
        val now = clock()
        return synchronized(lock) {
            Reading(events.filter { it.number > lastSeen }, now - lastActivity, now)
        }
    }

    companion object {
        val shared = KesselSignalCenter()
    }
}
