/*
 * Names each mascot motion with a string key, which also serves as its clip name.
 */
package com.alveno.wortkessel.ui.components

enum class KesselMotion(val key: String) {
    Idle("idle"),
    Hello("hello"),
    GameMode("game_mode"),
    Cards("cards"),
    Review("review"),
    Audio("audio"),
    Success("success"),
    Puzzled("puzzled");

    val clipName: String get() = key

    companion object {
        /**
         * An unknown or differently cased key gives null.
         */
        fun fromKey(key: String): KesselMotion? = entries.firstOrNull { it.key == key }
    }
}
