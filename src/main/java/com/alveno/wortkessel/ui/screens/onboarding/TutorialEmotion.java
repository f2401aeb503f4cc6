package com.alveno.wortkessel.ui.screens.onboarding;

/**
 * OnboardingScreenLambda receives a value of this enum as alpha in its default case.
 */
enum TutorialEmotion {
    CARDS,
    GAME_MODE,
    INTERVAL,
    AUDIO,
    PRONUNCIATION,
    REVIEW_CAROUSEL,
    LID;

    private static final ba.a_2 $ENTRIES;

    static {
        $ENTRIES = ka.a_2.p(values());
    }

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
