/*
 * Wraps AudioManager so games pass only a word and a clip type. Each call reads the current voice
 * from the supplied provider and forwards it along with the word or its id. The manager and
 * speaking lock stay public so composables can observe their state flows directly.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.AudioManager
import com.alveno.wortkessel.data.SpeakingLock

/**
 * Audio pipeline + voice + play/clip-status plumbing for the games.
 */
class GameAudio(
    val audioManager: AudioManager,
    val speakingLock: SpeakingLock,
    private val voiceProvider: () -> AudioVoice,
) {
    /**
     * Calls the provider on every read, so a voice change applies to the next play or status query
     * without rebuilding this object.
     */
    val voice: AudioVoice get() = voiceProvider()

    fun clipStatus(word: Word, type: ClipType?): ClipStatus {
        // A null type has no generated clip to track, so it reports READY without asking the
        // manager.
        return if (type == null) ClipStatus.READY else audioManager.getClipStatus(word.id, type, voice)
    }

    fun playWord(word: Word) = audioManager.playWordAudio(word, voice)
    fun playArticle(word: Word) = audioManager.playArticleAudio(word, voice)
    fun playPlural(word: Word) = audioManager.playPluralAudio(word, voice)
    fun playVerbForm(word: Word, form: ClipType) = audioManager.playVerbFormAudio(word, form, voice)
    fun playExample(word: Word, index: Int) = audioManager.playExampleAudio(word, index, voice)
    fun playFullWord(word: Word) = audioManager.playFullWordAudio(word, voice)
    fun requestGeneration(word: Word, clipType: ClipType) =
        audioManager.requestGeneration(word.id, clipType, voice)
    fun stopAll() = audioManager.stopAllAudio()
}
