/*
 * Models an audio clip manifest that is deserialized with kotlinx.serialization and answers which
 * clips exist for a voice and word, what hash each clip has, and which voices fit a locale and
 * role. Clip availability per word is an integer bitmask tested against ClipType bits, and voice
 * metadata falls back to LEGACY_VOICE_DESCRIPTORS when the manifest lists none.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioManifest(
    val version: String,
    val format: String? = null,
    val totalClips: Int? = null,
    val totalSizeBytes: Long? = null,
    val voices: Map<String, Map<String, Int>> = emptyMap(),
    val voicesById: Map<String, Map<String, Int>> = emptyMap(),
    val voiceDescriptors: List<VoiceDescriptor> = emptyList(),
    val hashes: ClipHashes? = null,
    val hashesByLocale: Map<String, Map<String, Map<String, String>>> = emptyMap(),
) {
    val descriptors: List<VoiceDescriptor>
        get() = voiceDescriptors.ifEmpty { LEGACY_VOICE_DESCRIPTORS }

    /**
     * The voicesById entry wins whenever the word is present there, even with mask 0; a missing
     * word in both maps yields 0, meaning no clips.
     */
    fun clipMask(voice: AudioVoice, wordId: String): Int {
        voicesById[voice.value]?.get(wordId)?.let { return it }
        return voices[voice.value]?.get(wordId) ?: 0
    }

    fun descriptor(voice: AudioVoice): VoiceDescriptor? =
        descriptors.find { it.id == voice.value || it.storageAlias == voice.value }

    fun preferredTranslationVoice(locale: String, sourceVoice: AudioVoice): AudioVoice? {
        val sourceGender = descriptor(sourceVoice)?.gender
        val candidates = descriptors
            .filter { it.locale == locale && it.role == "translation" }
        // Prefers a translation voice of the source voice's gender, else the first candidate;
        // returns null when the locale has no translation descriptors.
        return (candidates.find { it.gender == sourceGender } ?: candidates.firstOrNull())
            ?.storageAlias?.let { AudioVoice(it) }
    }

    fun voiceOptions(locale: String, role: String): List<AudioVoice> =
        descriptors
            .filter { it.locale == locale && it.role == role }
            .distinctBy { it.storageAlias }
            .map { AudioVoice(it.storageAlias) }

    /**
     * For example, mask 5 (binary 101) has no clip for a type whose bit is 2.
     */
    fun hasClip(voice: AudioVoice, wordId: String, clipType: ClipType): Boolean =
        (clipMask(voice, wordId) and clipType.bit) != 0

    /**
     * The whole map comes from voicesById if that voice key exists; mask 5 counts as 2 clips.
     */
    fun countVoiceClips(voice: AudioVoice): Int =
        (voicesById[voice.value] ?: voices[voice.value] ?: emptyMap())
            .values.sumOf { Integer.bitCount(it) }

    fun clipHash(voice: AudioVoice, wordId: String, clipType: ClipType): String? {
        val locale = descriptor(voice)?.locale ?: when (voice) {
            AudioVoice.MAN_RU, AudioVoice.WOMAN_RU -> "ru"
            AudioVoice.EN_GB_MALE, AudioVoice.EN_GB_FEMALE -> "en-GB"
            else -> "de-DE"
        }
        // Exact locale first, then its language part (e.g. "de" for "de-DE").
        val localeHashes = hashesByLocale[locale] ?: hashesByLocale[locale.substringBefore('-')]
        // Once a locale table matches, a word missing from it returns null without trying the
        // legacy hashes.
        if (localeHashes != null) {
            return localeHashes[wordId]?.get(clipType.value)
        }
        // Legacy per-language hashes when no locale table exists.
        val map = hashes?.let { if (locale == "ru") it.ru else it.de }
        return map?.get(wordId)?.get(clipType.value)
    }
}
