/*
 * Turns queued signals, events from the signal center, touch state and the count of ripe words
 * into one set of knobs and one set of actions per frame. Other threads call send, touch, release
 * and the ripeWords setter; these only write lock-guarded fields. update copies those fields under
 * the lock, then works on its own unlocked state. Energy and sleepiness ease toward targets,
 * attention follows a countdown, and gestures, splashes and waking are reported for the current
 * frame only.
 */
package com.alveno.wortkessel.ui.components.kessel3d

/**
 * Der Verhaltens-Komponist.
 *
 * Signale, Berührung und Vorrat → eine KNOBS-STRUKTUR pro Frame. Energie &
 * Schläfrigkeit sind Zustände (sanft angezogen/abgekühlt), Aufmerksamkeit ist
 * ein Impuls mit Rückstellung, Gesten sind Ereignisse – kein Rauschen.
 */
class KesselBehavior(
    private val config: KesselBehaviorConfig = KesselBehaviorConfig.prototype,
    private val center: KesselSignalCenter = KesselSignalCenter.shared,
) {
    /**
     * Guards pending, touching, the touch position and ripeWords. It does not guard the state that
     * update keeps, so update must not run on two threads at once.
     */
    private val lock = Any()
    private val pending = ArrayList<Pending>()
    private var touching: Boolean = false

    /** Vorrats-Stand (Anzahl reifer Wörter), threadsicher. */
    var ripeWords: Int = 0
        get() = synchronized(lock) { field }
        set(value) {
            synchronized(lock) { field = value }
        }

    private var touchX = 0f
    private var touchY = 0f

    /**
     * Adds amount to the energy target, fading linearly to zero as age reaches decay seconds; for
     * example, amount 0.5 with decay 10 at age 5 adds 0.25.
     */
    class Boost(val amount: Float, val decay: Float, var age: Float)
    class Pending(
        val signal: KesselSignal, val x: Float, val y: Float, val hasPoint: Boolean
    )

    /**
     * Local signals get age 0. Center events get their age from view.now minus their time, which
     * rules compare against maxAge.
     */
    class Incoming(
        val signal: KesselSignal, val x: Float, val y: Float, val hasPoint: Boolean, val age: Float
    )

    private var energy = 0f
    private var sleepiness = 0f
    private var sinceSignal = 0f
    private var attention = 0f
    private var attentionX = 0.5f
    private var attentionY = 0.5f
    private var attentionLeft = 0f
    private val boosts = ArrayList<Boost>()
    /**
     * Seconds left per rule signal key, counted down by dt each frame and never below zero.
     */
    private val cooldowns = HashMap<String, Float>()
    /**
     * Highest event number seen so far, passed to center.read on the next frame.
     */
    private var seenEvent = 0

    fun send(signal: KesselSignal, x: Float? = null, y: Float? = null) {
        synchronized(lock) {
            pending.add(Pending(signal, x ?: 0f, y ?: 0f, x != null && y != null))
        }
    }

    fun touch(x: Float, y: Float) {
        synchronized(lock) { touching = true; touchX = x; touchY = y }
    }

    fun release() {
        synchronized(lock) { touching = false }
    }

    /** Ein Frame des Wesens: Ereignisse rein, Knobs + aktive Aktionen raus. */
    fun update(dt: Float): Pair<KesselKnobs, KesselActions> {
        val signals: List<Pending>
        val touching: Boolean
        val touchX: Float
        val touchY: Float
        val ripeWords: Int
        synchronized(lock) {
            signals = ArrayList(pending)
            pending.clear()
            touching = this.touching
            touchX = this.touchX
            touchY = this.touchY
            ripeWords = this.ripeWords
        }
        var doWoke = false
        var activeGesture: String? = null
        var activePriority = -1
        var activeHold = 0f
        var activeSplash = 0f
        for (key in cooldowns.keys.toList()) cooldowns[key] = maxOf(0f, (cooldowns[key] ?: 0f) - dt)
        sinceSignal += dt

        val view = center.read(seenEvent)
        val incoming = ArrayList<Incoming>()
        for (p in signals) incoming.add(Incoming(p.signal, p.x, p.y, p.hasPoint, 0f))
        for (event in view.events) {
            seenEvent = maxOf(seenEvent, event.number)
            incoming.add(Incoming(event.signal, 0f, 0f, false, (view.now - event.time).toFloat()))
        }

        for (signal in incoming) {
            // A local signal counts as a sign of activity even without a matching rule. A center
            // event counts only when some rule matches it.
            var accepted = signal.age == 0f
            config.rules.forEachIndexed { index, rule ->
                if (rule.signal != signal.signal.key) return@forEachIndexed
                if (signal.age > (rule.maxAge ?: 8f)) return@forEachIndexed
                // While the cooldown runs, the signal still wakes the creature and resets
                // sinceSignal, but it triggers no rule effects.
                if ((cooldowns[rule.signal] ?: 0f) > 0f) { accepted = true; return@forEachIndexed }
                rule.cooldown?.let { cooldowns[rule.signal] = it }
                if (rule.attention != null && signal.hasPoint) {
                    attentionX = signal.x; attentionY = signal.y; attentionLeft = rule.attention
                }
                rule.energy?.let { boosts.add(Boost(it, maxOf(0.5f, rule.energyDecay ?: 10f), 0f)) }
                val gesture = rule.gesture
                // Among matching rules with a gesture, the one with the higher list index wins; if
                // rules 2 and 5 both match, rule 5's gesture and hold are used.
                if (gesture != null && index > activePriority) {
                    activeGesture = gesture
                    activePriority = index
                    activeHold = rule.hold ?: 0f
                }
                rule.splash?.let { activeSplash = maxOf(activeSplash, it) }
                accepted = true
            }
            if (accepted) {
                if (sleepiness > 0.3f) doWoke = true
                sinceSignal = 0f
            }
        }
        // Caps the local idle time at the center's idle value, so activity elsewhere also counts
        // as recent.
        if (view.idle.toFloat() < sinceSignal) {
            if (sleepiness > 0.3f) doWoke = true
            sinceSignal = view.idle.toFloat()
        }

        if (touching) {
            if (sleepiness > 0.3f) doWoke = true
            attentionX = touchX; attentionY = touchY
            attentionLeft = maxOf(attentionLeft, 0.6f); sinceSignal = 0f
        }
        attentionLeft = maxOf(0f, attentionLeft - dt)
        val attentionTarget = if (attentionLeft > 0) 1f else 0f
        // Eases toward the target at 9 per second when rising and 3 when falling. At dt 0.016, a
        // rise closes 14.4 percent of the gap in one frame.
        attention += minOf(1f, dt * (if (attentionTarget > attention) 9f else 3f)) * (attentionTarget - attention)

        var target = minOf(config.ripeEnergyLimit, config.energyPerRipeWord * ripeWords)
        for (boost in boosts) {
            boost.age += dt
            target += boost.amount * maxOf(0f, 1f - boost.age / boost.decay)
        }
        boosts.removeAll { it.age >= it.decay }
        energy += minOf(1f, dt * 2.5f) * (minOf(1f, target) - energy)
        val sleepTarget = if (sinceSignal > config.idleAfter) 1f else 0f
        // Sleepiness grows slowly, at 0.25 per second, and falls fast, at 5 per second, once the
        // creature is active again.
        sleepiness += minOf(1f, dt * (if (sleepTarget > sleepiness) 0.25f else 5.0f)) * (sleepTarget - sleepiness)

        return KesselKnobs(attentionX, attentionY, attention, energy, sleepiness) to
            KesselActions(activeGesture, activeHold, activeSplash, doWoke)
    }
}
