/*
 * Defers one of five calls behind the two-argument invoke. Four untyped slots, payload, leading,
 * trailing and extra, carry different types for each kind. Five constructors each fix a distinct
 * kind from 0 to 4, so kind always matches the types they stored. invoke casts the slots back in
 * the order each target needs and passes first and second as its last two ints.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.Composer;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.data.pronunciation.ModelDownloadState;
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardShellKt;
import com.alveno.wortkessel.ui.screens.learn.games.SpeakWordKt;
import com.alveno.wortkessel.ui.screens.learn.modes.ModesCommonKt;
import com.alveno.wortkessel.ui.screens.learn.session.SessionCompleteKt;

import functions.Clock;
import functions.Function1Callback;
import functions.ThreeArgFunction;
import functions.TwoArgFunction;
import ui.Modifier;

import java.util.List;

public final class ModeContentLambda implements TwoArgFunction {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * Holds a String for kinds 0 and 1, a ModelDownloadState for kind 2, an AppContainer for kind
     * 3 and a List for kind 4.
     */
    public final Object payload;
    /**
     * Holds a StudioHeaderLeading for kind 0, a Word for kinds 1 and 3, a Clock for kind 2 and a
     * TwoArgFunction for kind 4.
     */
    public final Object leading;
    /**
     * Holds a Clock for kinds 0, 2 and 4, a ThreeArgFunction for kind 1 and a ClipType for kind 3.
     */
    public final Object trailing;
    public final Modifier modifier;
    /**
     * Holds a ThreeArgFunction for kinds 0 and 1, a Clock for kind 2, an Integer for kind 3 and a
     * Function1Callback for kind 4.
     */
    public final Object extra;
    public final int first;
    public final int second;

    /**
     * p3 is a boxed Integer stored in extra. It stays boxed and reaches renderFormClipAudioButton
     * as an Integer.
     */
    public ModeContentLambda(AppContainer payload, Word word, ClipType clipType, Modifier modifier, Integer p3, int value, int value1) {
        this.kind = 3;
        this.payload = payload;
        this.leading = word;
        this.trailing = clipType;
        this.modifier = modifier;
        this.extra = p3;
        this.first = value;
        this.second = value1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return StudioKt.renderStudioHeader((String)this.payload, this.modifier, (com.alveno.wortkessel.ui.components.StudioHeaderLeading)this.leading, (Clock)this.trailing, (ThreeArgFunction)this.extra, this.first, this.second, (Composer)p0, (Integer)p1);
            case 1:
                // leading, the Word, goes before payload, the String. extra, the first
                // ThreeArgFunction slot, goes before trailing, the second.
                return GrammarCardShellKt.redrawCardFrame((Word)this.leading, (String)this.payload, this.modifier, (ThreeArgFunction)this.extra, (ThreeArgFunction)this.trailing, this.first, this.second, (Composer)p0, (Integer)p1);
            case 2:
                // The three Clocks reach modelGateComposable in constructor order: listener from
                // trailing, onRetry from leading and onDeleteAndReset from extra.
                return SpeakWordKt.modelGateComposable((ModelDownloadState)this.payload, (Clock)this.trailing, (Clock)this.leading, (Clock)this.extra, this.modifier, this.first, this.second, (Composer)p0, (Integer)p1);
            case 3:
                return ModesCommonKt.renderFormClipAudioButton((AppContainer)this.payload, (Word)this.leading, (ClipType)this.trailing, this.modifier, (Integer)this.extra, this.first, this.second, (Composer)p0, (Integer)p1);
            default:
                // Only the kind 4 constructor leads here. leading is cast to TwoArgFunction and
                // extra to Function1Callback.
                return SessionCompleteKt.renderSessionComplete((List)this.payload, (Clock)this.trailing, this.modifier, (TwoArgFunction)this.leading, (Function1Callback)this.extra, this.first, this.second, (Composer)p0, (Integer)p1);
        }
    }

    /**
     * slot is stored in extra and slot1 in trailing, which keeps them in that order in the kind 1
     * call.
     */
    public ModeContentLambda(Word word, String p2, Modifier modifier, ThreeArgFunction slot, ThreeArgFunction slot1, int value, int value1) {
        this.kind = 1;
        this.leading = word;
        this.payload = p2;
        this.modifier = modifier;
        this.extra = slot;
        this.trailing = slot1;
        this.first = value;
        this.second = value1;
    }

    public ModeContentLambda(ModelDownloadState payload, Clock listener, Clock onRetry, Clock onDeleteAndReset, Modifier modifier, int value, int value1) {
        this.kind = 2;
        this.payload = payload;
        this.trailing = listener;
        this.leading = onRetry;
        this.extra = onDeleteAndReset;
        this.modifier = modifier;
        this.first = value;
        this.second = value1;
    }

    /**
     * The caller's int argument named changed becomes second, the last int passed to
     * renderStudioHeader.
     */
    public ModeContentLambda(String revealedTranslation, Modifier modifier, StudioHeaderLeading leading, Clock onFinish, ThreeArgFunction content, int i, int changed) {
        this.kind = 0;
        this.payload = revealedTranslation;
        this.modifier = modifier;
        this.leading = leading;
        this.trailing = onFinish;
        this.extra = content;
        this.first = i;
        this.second = changed;
    }

    /**
     * The List goes to payload and the Clock to trailing. For this kind, leading holds a slot
     * rather than a Word.
     */
    public ModeContentLambda(List p1, Clock clock, Modifier modifier, TwoArgFunction slot, Function1Callback callback, int value, int value1) {
        this.kind = 4;
        this.payload = p1;
        this.trailing = clock;
        this.modifier = modifier;
        this.leading = slot;
        this.extra = callback;
        this.first = value;
        this.second = value1;
    }

}
