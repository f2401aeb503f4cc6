/*
 * Lists the downloadable voices for each language, builds string keys for stored clips and
 * describes the legacy voice identifiers.
 */
package com.alveno.wortkessel.core.model

val DOWNLOADABLE_AUDIO_VOICES = listOf(AudioVoice.MAN, AudioVoice.WOMAN)

val DOWNLOADABLE_RU_VOICES = listOf(AudioVoice.MAN_RU, AudioVoice.WOMAN_RU)

val DOWNLOADABLE_EN_GB_VOICES = listOf(AudioVoice.EN_GB_MALE, AudioVoice.EN_GB_FEMALE)

/**
 * Joins voice value, word id and clip type with colons; for example, voice value v, word "w1" and
 * clip value c give "v:w1:c".
 */
fun makeClipKey(wordId: String, clipType: ClipType, voice: AudioVoice): String =
    "${voice.value}:$wordId:${clipType.value}"

/**
 * The four German and Russian entries end with "legacy", and the two en-GB entries end with "1".
 */
internal val LEGACY_VOICE_DESCRIPTORS = listOf(
    VoiceDescriptor("de-male", "de-DE", "male", "source", "man", "legacy"),
    VoiceDescriptor("de-female", "de-DE", "female", "source", "woman", "legacy"),
    VoiceDescriptor("ru-male", "ru", "male", "translation", "man_ru", "legacy"),
    VoiceDescriptor("ru-female", "ru", "female", "translation", "woman_ru", "legacy"),
    VoiceDescriptor("en-gb-male", "en-GB", "male", "translation", "en-gb-male", "1"),
    VoiceDescriptor("en-gb-female", "en-GB", "female", "translation", "en-gb-female", "1"),
)
