/*
 * Lists the six character poses used in onboarding, each pairing a string id with a drawable
 * resource that callers read through the two getters. getEntries exposes the constants in
 * declaration order as a Kotlin EnumEntries list.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import com.alveno.wortkessel.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CharacterEmotion {
    /**
     * Ids are lowercase, and GAME_MODE uses the hyphenated id game-mode, so an id cannot be
     * derived from name().
     */
    HELLO("hello", R.drawable.onboarding_character_hello),
    CARDS("cards", R.drawable.onboarding_character_cards),
    GAME_MODE("game-mode", R.drawable.onboarding_character_game_mode),
    INTERVAL("interval", R.drawable.onboarding_character_interval),
    AUDIO("audio", R.drawable.onboarding_character_audio),
    SUCCESS("success", R.drawable.onboarding_character_success);

    private static final EnumEntries<CharacterEmotion> $ENTRIES;
    private final String emotionId;
    private final int drawableRes;

    static {
        // Built once from values() at class load, so getEntries returns the same list on every
        // call instead of a fresh array copy.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    private CharacterEmotion(final String emotionId, final int drawableRes) {
        this.emotionId = emotionId;
        this.drawableRes = drawableRes;
    }

    public static EnumEntries<CharacterEmotion> getEntries() {
        return $ENTRIES;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }

    public final String getEmotionId() {
        return this.emotionId;
    }
}
