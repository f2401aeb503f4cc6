/*
 * Bundles either the values of a session round (RoundState, SessionStore, container, words, audio,
 * haptics) or those of a looping card list into one two-argument body, dispatched by kind. Kinds 0
 * and 1 pass the same captured values to SessionFlowScreenKt.gamePhaseContent and
 * gamePhaseRecomposeContent. Any other kind calls LoopingCardListKt.recomposeLoopingCardList. Both
 * constructors write into one shared set of fields, so what each field holds depends on which
 * constructor set kind. Every branch casts the first argument to o_2 and unboxes the second as the
 * changed flags, which it passes last.
 */
package com.alveno.wortkessel.ui.screens.learn.session;

import app.dispatch.o_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.data.SessionStore;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.learn.modes.LoopingCardListKt;
import com.alveno.wortkessel.ui.screens.learn.modes.LoopingCardListState;

import ia.a_2;
import ia.c_2;
import ia.e_2;
import ia.f_2;

import java.util.List;

public final class SessionFlowLambda implements e_2 {
    public final int kind;
    public final Object roundState;
    public final Object store;
    public final Object container;
    public final List words;
    public final int index;
    public final boolean flag;
    public final Object audio;
    public final Object haptics;
    public final a_2 next;
    public final int count;

    /**
     * Used for kinds 0 and 1, with kind supplied by the caller; its typed parameters fix the types
     * the first two branches cast back to.
     */
    public SessionFlowLambda(SessionStore.RoundState roundState, SessionStore store, AppContainer container, List words, int index, boolean flag, GameAudio audio, Haptics haptics, a_2 next, int count, int kind) {
        this.kind = kind;
        this.roundState = roundState;
        this.store = store;
        this.container = container;
        this.words = words;
        this.index = index;
        this.flag = flag;
        this.audio = audio;
        this.haptics = haptics;
        this.next = next;
        this.count = count;
    }

    /**
     * Fixes kind at 2 and reuses fields under unrelated names. roundState holds onSelect, store
     * holds onChange, container the modifier, audio the list state and haptics the content; the
     * default branch reads them back in exactly this layout.
     */
    public SessionFlowLambda(List words, c_2 onSelect, c_2 onChange, r1.o_2 modifier, LoopingCardListState listState, boolean flag, a_2 next, f_2 content, int index, int count) {
        this.kind = 2;
        this.words = words;
        this.roundState = onSelect;
        this.store = onChange;
        this.container = modifier;
        this.audio = listState;
        this.flag = flag;
        this.next = next;
        this.haptics = content;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                int changedFlags = (Integer) changed;
                // words, index, flag, next and count are stored untyped or as primitives and need
                // no cast.
                return SessionFlowScreenKt.gamePhaseContent((SessionStore.RoundState) this.roundState, (SessionStore) this.store, (AppContainer) this.container, this.words, this.index, this.flag, (GameAudio) this.audio, (Haptics) this.haptics, this.next, this.count, (o_2) composer, changedFlags);
            }
            case 1: {
                int changedFlags = (Integer) changed;
                return SessionFlowScreenKt.gamePhaseRecomposeContent((SessionStore.RoundState) this.roundState, (SessionStore) this.store, (AppContainer) this.container, this.words, this.index, this.flag, (GameAudio) this.audio, (Haptics) this.haptics, this.next, this.count, (o_2) composer, changedFlags);
            }
            // Reached by kind 2 from the second constructor. An object from the first constructor
            // with kind above 1 would also land here, but its roundState holds a RoundState, not a
            // c_2, so the first cast fails.
            default: {
                int changedFlags = (Integer) changed;
                return LoopingCardListKt.recomposeLoopingCardList(this.words, (c_2) this.roundState, (c_2) this.store, (r1.o_2) this.container, (LoopingCardListState) this.audio, this.flag, this.next, (f_2) this.haptics, this.index, this.count, (o_2) composer, changedFlags);
            }
        }
    }
}
