/*
 * Lists the mascot's emotions, each pairing a string id with a drawable resource for that pose, so
 * code can pick an image or an id from one constant.
 */
package com.alveno.wortkessel.ui.screens.home;

import com.alveno.wortkessel.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MascotEmotion {
    CARDS("cards", R.drawable.onboarding_character_cards),
    LANDING("landing", R.drawable.onboarding_character_landing),
    HELLO("hello", R.drawable.onboarding_character_hello),
    /**
     * The id uses a hyphen while the constant uses an underscore, so the ids cannot be derived
     * from name() and must be read through getEmotionId.
     */
    GAME_MODE("game-mode", R.drawable.onboarding_character_game_mode),
    INTERVAL("interval", R.drawable.onboarding_character_interval),
    SUCCESS("success", R.drawable.onboarding_character_success),
    AUDIO("audio", R.drawable.onboarding_character_audio);
    /**
     * Built once from values(), in declaration order, when the enum is first loaded.
     */
    private static final EnumEntries<MascotEmotion> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int drawableRes;
    private final String emotionId;

    /**
     * Returns the same list on every call, unlike values(), which returns a new array each time.
     */
    public static EnumEntries<MascotEmotion> getEntries() {
        return $ENTRIES;
    }

    /**
     * Fixes both values at load time; the two fields are final, so no constant changes its id or
     * image later.
     */
    private MascotEmotion(final String emotionId, final int drawableRes) {
        this.emotionId = emotionId;
        this.drawableRes = drawableRes;
    }

    public final String getEmotionId() {
        return this.emotionId;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }
}
