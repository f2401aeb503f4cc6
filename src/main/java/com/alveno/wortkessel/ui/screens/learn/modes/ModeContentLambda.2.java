/*
 * Holds three captured values and a kind code and forwards them, followed by the three call
 * arguments, to one of two renderers. Kind 0 goes to FlashcardsScreenKt.renderCard and any other
 * kind to ReportErrorSheetKt.decorateMessageField, with each value cast to that target's parameter
 * type.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;

import app.converters.o0_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

public final class ModeContentLambda implements ia.f_2 {
    public final int kind;
    public final Object subject;
    public final Object context;
    public final Object handler;

    public ModeContentLambda(Object subject, Object context, Object handler, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.kind) {
            case 0: {
                // The first call argument must be a Word and the third an Integer, or the cast
                // throws ClassCastException.
                return FlashcardsScreenKt.renderCard((FlashcardMode) this.subject, (AppContainer) this.context, (ia.c_2) this.handler, (Word) object, (b1.o_2) object2, (Integer) object3);
            }
            // Here subject, context and handler must hold WortkesselColors, o0_2 and q1_2, because
            // only kind decides which casts apply.
            default: {
                return ReportErrorSheetKt.decorateMessageField((WortkesselColors) this.subject, (o0_2) this.context, (q1_2) this.handler, (ia.e_2) object, (b1.o_2) object2, (Integer) object3);
            }
        }
    }
}
