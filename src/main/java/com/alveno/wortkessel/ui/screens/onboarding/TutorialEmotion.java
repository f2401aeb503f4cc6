/*
 * Package-private set of seven tutorial constants with no fields. getEntries returns them in
 * declaration order from a list built once at class load, so reordering here reorders that list.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TutorialEmotion {
    CARDS,
    GAME_MODE,
    INTERVAL,
    AUDIO,
    PRONUNCIATION,
    REVIEW_CAROUSEL,
    LID;

    private static final EnumEntries<TutorialEmotion> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<TutorialEmotion> getEntries() {
        return $ENTRIES;
    }
}
