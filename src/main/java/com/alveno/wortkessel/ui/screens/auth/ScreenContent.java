/*
 * Carries what one of two three-argument content lambdas needs: the forgot-password form, or the
 * answer area of the choose-translation game. The two constructors store unrelated values in the
 * same Object fields, and invoke casts each field back according to variant. The field names
 * therefore match their contents only for variant 1.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.v_2;
import c0.z_2;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.data.AuthRepository;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.learn.games.ChooseTranslationKt;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;

import java.util.List;

public final class ScreenContent implements ia.f_2 {
    public final int variant;
    public final Object word;
    public final boolean enabled;
    public final Object audio;
    public final Object list;
    public final Object text;
    public final q1_2 stateA;
    public final q1_2 stateB;
    public final Object haptics;
    public final Object callback;
    /**
     * Variant 1, for the translation game: each field holds what its name says.
     */
    public ScreenContent(Word word, boolean enabled, GameAudio gameAudio, List list, String text, q1_2 stateA, q1_2 stateB, Haptics haptics, ia.c_2 onAnswer) {
        this.variant = 1;
        this.word = word;
        this.enabled = enabled;
        this.audio = gameAudio;
        this.list = list;
        this.text = text;
        this.stateA = stateA;
        this.stateB = stateB;
        this.haptics = haptics;
        this.callback = onAnswer;
    }

    /**
     * Variant 0 stores onBack in word, scope in text and the repository in haptics. stateC goes
     * into callback, stateD into audio and stateE into list; audio and list are left unassigned by
     * the other constructor's path only in the sense that these values replace them.
     */
    public ScreenContent(boolean enabled, ua.u_2 scope, q1_2 stateA, q1_2 stateB, AuthRepository authRepository, ia.a_2 onBack, q1_2 stateC, q1_2 stateD, q1_2 stateE) {
        this.variant = 0;
        this.word = onBack;
        this.stateA = stateA;
        this.enabled = enabled;
        this.text = scope;
        this.stateB = stateB;
        this.haptics = authRepository;
        this.callback = stateC;
        this.audio = stateD;
        this.list = stateE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int v = this.variant;
        switch (v) {
            case 0:
                ia.a_2 onBack = (ia.a_2) this.word;
                ua.u_2 scope = (ua.u_2) this.text;
                AuthRepository repository = (AuthRepository) this.haptics;
                // stateC was stored as a q1_2 and is cast here to q3_2, so the value passed in
                // must also be a q3_2 or this cast throws.
                q3_2 stateValue = (q3_2) this.callback;
                // Locals are one letter behind the constructor names: audio holds the
                // constructor's stateD and list holds its stateE.
                q1_2 stateC = (q1_2) this.audio;
                q1_2 stateD = (q1_2) this.list;
                // The first argument is a card scope (z_2) for variant 0 and a column scope (v_2)
                // for variant 1. Passing the other kind throws ClassCastException.
                z_2 cardScope = (z_2) obj;
                b1.o_2 composer = (b1.o_2) obj2;
                int i = ((Integer) obj3).intValue();
                return ForgotPasswordScreenKt.buildFormContent(onBack, this.stateA, this.enabled, scope, repository, this.stateB, stateValue, stateC, stateD, cardScope, composer, i);
            default:
                Word word = (Word) this.word;
                GameAudio gameAudio = (GameAudio) this.audio;
                List list = (List) this.list;
                String str = (String) this.text;
                Haptics haptics = (Haptics) this.haptics;
                ia.c_2 onAnswer = (ia.c_2) this.callback;
                v_2 columnScope = (v_2) obj;
                b1.o_2 composer2 = (b1.o_2) obj2;
                int i2 = ((Integer) obj3).intValue();
                return ChooseTranslationKt.buildAnswerArea(word, this.enabled, gameAudio, list, str, this.stateA, this.stateB, haptics, onAnswer, columnScope, composer2, i2);
        }
    }
}
