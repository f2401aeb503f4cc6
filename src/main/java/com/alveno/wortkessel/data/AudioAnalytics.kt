package com.alveno.wortkessel.data

interface AudioAnalytics {
    /**
     * Takes id, clip type and voice as plain strings.
     */
    fun trackAudioPlayed(wordId: String, clipType: String, voice: String)
}
