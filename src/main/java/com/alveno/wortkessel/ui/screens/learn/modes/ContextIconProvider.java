/*
 * Captures an Android Context for a no-argument action: id 0 plays the previous item, id 1 the
 * next one, and any other id toggles flashcard preferences, each through a static helper given the
 * same context.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import android.content.Context;

import functions.Clock;

public final class ContextIconProvider implements Clock {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Context context;

    @Override // functions.Clock
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AudioRepeatScreenKt.playPrevious(this.context);
            case 1:
                return AudioRepeatScreenKt.playNext(this.context);
            default:
                return FlashCardKt.toggleFlashcardPrefs(this.context);
        }
    }

    public ContextIconProvider(Context context, int i) {
        this.id = i;
        this.context = context;
    }
}
