/*
 * Runs an end-of-session step for a learn mode as a Runnable: id 0 ends the audio-repeat session
 * and any other id ends the flashcards session, each given the stored app container.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.AppContainer;

public final class ScreenStartAction implements Runnable {
    // Picks the branch of run() to execute.
    public final int id;
    public final AppContainer container;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                AudioRepeatScreenKt.endSession2(this.container);
                return;
            default:
                FlashcardsScreenKt.endSession3(this.container);
                return;
        }
    }

    public ScreenStartAction(AppContainer appContainer, int i) {
        this.id = i;
        this.container = appContainer;
    }
}
