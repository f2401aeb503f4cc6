/*
 * Captures a GameSession, its SessionStore, GameAudio, a next action and an index, and forwards
 * them with the composer and changed flags to one of two intro-phase functions chosen by kind. The
 * fields are final, so the same values reach every call.
 */
package com.alveno.wortkessel.ui.screens.learn.session;

import app.dispatch.o_2;

import com.alveno.wortkessel.core.model.GameSession;
import com.alveno.wortkessel.data.SessionStore;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;

import ia.a_2;
import ia.e_2;

public final class SessionStepLambda implements e_2 {
    public final int kind;
    public final GameSession session;
    public final SessionStore store;
    public final GameAudio audio;
    public final a_2 onNext;
    public final int index;

    public SessionStepLambda(GameSession session, SessionStore store, GameAudio audio, a_2 onNext, int index, int kind) {
        this.kind = kind;
        this.session = session;
        this.store = store;
        this.audio = audio;
        this.onNext = onNext;
        this.index = index;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Only kind 0 goes to introPhaseRecomposeContent; every other value, not just 1, reaches
        // introPhaseContent. The second argument is cast to Integer and passed boxed.
        switch (this.kind) {
            case 0: {
                return SessionFlowScreenKt.introPhaseRecomposeContent(this.session, this.store, this.audio, this.onNext, this.index, (o_2) object, (Integer) object2);
            }
            default: {
                return SessionFlowScreenKt.introPhaseContent(this.session, this.store, this.audio, this.onNext, this.index, (o_2) object, (Integer) object2);
            }
        }
    }
}
