/*
 * Holds one static renderer shared by every caller. getRenderer returns null until setRenderer
 * runs, and each later set replaces the value for everyone.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import ia.h_2;

public final class FlashcardCardRegistry {
    public static final int $stable;
    public static final FlashcardCardRegistry INSTANCE = new FlashcardCardRegistry();
    private static h_2 renderer;

    static {
        $stable = 8;
    }

    private FlashcardCardRegistry() {
    }

    public final h_2 getRenderer() {
        return renderer;
    }

    public final void setRenderer(h_2 renderer) {
        FlashcardCardRegistry.renderer = renderer;
    }
}
