/*
 * Builds a lookup of seven character poses by id. Each pose stacks five layers (flame, pot, eyes
 * and two hands) and carries a set of animation names. characterEmotion fixes everything except
 * the eyes, hands and flame drawables and the animation set. associateBy keeps the last entry for
 * a repeated id, so ids must stay unique or an earlier pose is silently lost.
 */
package com.alveno.wortkessel.ui.components

import com.alveno.wortkessel.R

/**
 * The layered character's emotions by id. Every layer spans the whole 900 × 760 scene; the right
 * hand is the left hand's drawable mirrored.
 */
val generatedCharacterEmotions: Map<String, CharacterEmotionDefinition> = listOf(
    characterEmotion(
        "hello", R.drawable.character_layer_eyes_normal, R.drawable.character_layer_hands_open,
        R.drawable.character_layer_flame_all, CharacterAnimationSet("idleBob", "none", "blink", "idleWave", "flicker"),
    ),
    characterEmotion(
        "cards", R.drawable.character_layer_eyes_center, R.drawable.character_layer_handes_pointer_center,
        R.drawable.character_layer_flame_all, CharacterAnimationSet("sway", "wobble", "lookAround", "float", "pulse"),
    ),
    characterEmotion(
        "landing", R.drawable.character_layer_eyes_up, R.drawable.character_layer_hands_fly,
        R.drawable.character_layer_flame_only, CharacterAnimationSet("idleBob", "breathe", "blink", "float", "pulse"),
    ),
    characterEmotion(
        "game-mode", R.drawable.character_layer_eyes_star, R.drawable.character_layer_hands_active,
        R.drawable.character_layer_flame_all, CharacterAnimationSet("dance", "wobble", "excited", "clap", "sparkle"),
    ),
    characterEmotion(
        "interval", R.drawable.character_layer_eyes_normal, R.drawable.character_layer_hands_pointer_up,
        R.drawable.character_layer_flame_buble_only, CharacterAnimationSet("sway", "tilt", "blink", "idleWave", "pulse"),
    ),
    characterEmotion(
        "success", R.drawable.character_layer_eyes_nyan, R.drawable.character_layer_hands_thumbs_up,
        R.drawable.character_layer_flame_all, CharacterAnimationSet("jump", "wobble", "excited", "cheer", "sparkle"),
    ),
    characterEmotion(
        "audio", R.drawable.character_layer_eyes_up, R.drawable.character_layer_hands_pointer_down,
        R.drawable.character_layer_flame_only, CharacterAnimationSet("idleBob", "breathe", "blink", "float", "flicker"),
    ),
).associateBy { it.id }

/**
 * eyes, hands and flame are drawable resource ids; one hands drawable serves both hands.
 */
private fun characterEmotion(
    id: String,
    eyes: Int,
    hands: Int,
    flame: Int,
    animations: CharacterAnimationSet,
): CharacterEmotionDefinition {
    // Every layer gets the same 900 by 760 size and the same CharacterLayerTransform; only the
    // key, drawable, stacking order and mirror flag differ.
    fun layer(key: CharacterLayerKey, drawable: Int, zIndex: Int, mirror: Boolean = false) =
        CharacterLayerDefinition(key, drawable, 900f, 760f, CharacterLayerTransform(0f, 0f, 1f, 0f, 1f), zIndex, mirror)
    // List order matches zIndex, with the flame lowest. Both hands share zIndex 3, and the right
    // hand is the only mirrored layer. Speeds, amplitudes and delays are identical for every pose,
    // so only the animation set tells poses apart in motion.
    return CharacterEmotionDefinition(
        id = id,
        layers = listOf(
            layer(CharacterLayerKey.flame, flame, 0),
            layer(CharacterLayerKey.pot, R.drawable.character_layer_kessel, 1),
            layer(CharacterLayerKey.eyes, eyes, 2),
            layer(CharacterLayerKey.leftHand, hands, 3),
            layer(CharacterLayerKey.rightHand, hands, 3, mirror = true),
        ),
        animations = animations,
        speeds = CharacterAnimationSpeeds(1f, 1f, 1f, 1f, 1f),
        amplitudes = CharacterAnimationAmplitudes(1f),
        delays = CharacterAnimationDelays(0f, 0.15f),
    )
}
