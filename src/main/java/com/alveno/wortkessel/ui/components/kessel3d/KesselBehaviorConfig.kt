package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class KesselBehaviorConfig(
    val rules: List<KesselRule>,
    /** Inactivity time before the kessel falls asleep. */
    val idleAfter: Float,
    /** Energy granted per "ripe" word. */
    val energyPerRipeWord: Float,
    /** Upper limit for the energy gained from ripe words. */
    val ripeEnergyLimit: Float,
) {
    companion object {
        /** Debug override for [idleAfter]; values <= 0 keep the configured value. */
        @Volatile
        var debugIdleAfter: Float = 0f

        /** Built-in behaviour rules, decoded each time [prototype] is read. */
        const val RULES_JSON = """
        {
          "idleAfter": 40,
          "energyPerRipeWord": 0.012,
          "ripeEnergyLimit": 0.4,
          "rules": [
            { "signal": "tap", "attention": 2.2 },
            { "signal": "correct", "gesture": "success", "energy": 0.15, "energyDecay": 8, "cooldown": 3, "maxAge": 3 },
            { "signal": "wrongStreak", "gesture": "puzzled", "cooldown": 6, "maxAge": 3 },
            { "signal": "wordAdded", "gesture": "cards", "hold": 1.5, "energy": 0.45, "energyDecay": 25, "splash": 1.0, "cooldown": 2, "maxAge": 30 },
            { "signal": "testFailed", "gesture": "puzzled", "hold": 1.0, "maxAge": 60 },
            { "signal": "lessonDone", "gesture": "success", "hold": 2.0, "energy": 0.5, "energyDecay": 30, "splash": 0.6, "maxAge": 90 },
            { "signal": "testPassed", "gesture": "hello", "hold": 3.0, "energy": 0.6, "energyDecay": 30, "splash": 1.0, "maxAge": 120 }
          ]
        }
        """

        /**
         * Built on every read, so a change to debugIdleAfter takes effect at the next access.
         * Instances obtained earlier keep their idleAfter. The override applies to the fallback
         * too.
         */
        val prototype: KesselBehaviorConfig
            get() = try {
                // Unknown keys are skipped instead of failing. Only malformed or mistyped JSON
                // reaches the fallback, which repeats these numbers but has no rules.
                Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), RULES_JSON)
            } catch (_: Throwable) {
                // Fall back to built-in defaults without rules if decoding fails.
                KesselBehaviorConfig(emptyList(), 40f, 0.012f, 0.4f)
            }.let { config ->
                if (debugIdleAfter > 0f) config.copy(idleAfter = debugIdleAfter) else config
            }
    }
}
