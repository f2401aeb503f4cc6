package com.alveno.wortkessel.ui.components.kessel3d

/** A happening worth reacting to, identified by its key. */
enum class KesselSignal(val key: String) {
    Tap("tap"),
    WordAdded("wordAdded"),
    Correct("correct"),
    WrongStreak("wrongStreak"),
    LessonDone("lessonDone"),
    TestPassed("testPassed"),
    TestFailed("testFailed");

    companion object {
        /**
         * Returns null for a key no entry carries; keys compare case-sensitively.
         */
        fun fromKey(key: String): KesselSignal? = entries.firstOrNull { it.key == key }
    }
}
