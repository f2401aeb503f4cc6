package com.alveno.wortkessel.ui.screens.tests.questions

import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.AudioManager

/**
 * Plays answer audio for the question views in the voice returned by [voice].
 */
class QuestionAudio(
    private val audioManager: AudioManager,
    private val voice: () -> AudioVoice,
) {
    /**
     * voice() is read on every call, so a changed voice applies to the next clip without
     * recreating this object.
     */
    fun playAnswer(word: Word, clipType: ClipType) {
        audioManager.playTestAnswerAudio(word, clipType, voice())
    }

    fun stopAll() = audioManager.stopAllAudio()
}
