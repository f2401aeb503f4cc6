package com.alveno.wortkessel.data.pronunciation

/**
 * Progress/result events while assessing one utterance.
 */
sealed interface PronunciationAssessmentEvent {
    /** Getting ready to assess. */
    data object Preparing : PronunciationAssessmentEvent

    /** Listening for the utterance. */
    data object Listening : PronunciationAssessmentEvent

    /** The utterance is being scored. */
    data object Scoring : PronunciationAssessmentEvent

    /** No speech was detected to score. */
    data object NoSpeech : PronunciationAssessmentEvent

    /** Assessment finished. */
    data class Scored(val score: WordPronunciationScore) : PronunciationAssessmentEvent

    /**
     * The assessment could not complete, and a message text is attached. This differs from
     * NoSpeech, which reports that no speech was detected to score.
     */
    data class Failed(val message: String) : PronunciationAssessmentEvent
}
