/*
 * Holds the inputs of one of three card bodies and, when invoked with a scope or content slot, a
 * composer and a change mask, passes them to GrammarCardsKt.l, GrammarCardsKt.a or
 * TextInputQuestionViewKt.d. Each constructor sets its own variant. The Object fields take a
 * different type per variant, so invoke casts them back to match, and a field read by a case other
 * than its constructor's would fail the cast.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.engine.SelectedWordExample;
import com.alveno.wortkessel.core.model.Rektion;
import com.alveno.wortkessel.core.model.TextInputField;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.tests.questions.TextInputQuestionViewKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class WordCardContentLambda implements Function3 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final Object word;
    /**
     * Holds a String for variant 0, a Rektion for variant 1 and a WortkesselColors for variant 2.
     */
    public final Object rektion;
    public final String text;
    public final Object example;
    public final boolean flag;
    public final Object onClick;
    public final Object onSubmit;

    public WordCardContentLambda(Word word, Rektion rektion, String text, SelectedWordExample example, boolean flag, Function0 onClick, Function1 onSubmit) {
        this.variant = 1;
        this.word = word;
        this.rektion = rektion;
        this.text = text;
        this.example = example;
        this.flag = flag;
        this.onClick = onClick;
        this.onSubmit = onSubmit;
    }

    /**
     * Variant 0. Here rektion is a String and text is the second parameter, whereas the Rektion
     * constructor takes text third.
     */
    public WordCardContentLambda(Word word, String text, String rektion, SelectedWordExample example, boolean flag, Function0 onClick, Function1 onSubmit) {
        this.variant = 0;
        this.word = word;
        this.text = text;
        this.rektion = rektion;
        this.example = example;
        this.flag = flag;
        this.onClick = onClick;
        this.onSubmit = onSubmit;
    }

    /**
     * Variant 2 reuses the fields for unrelated types: word holds a y1.u_2, rektion the colours,
     * example a TextInputField, onClick a c3.o0_2 and onSubmit a q1_2.
     */
    public WordCardContentLambda(y1.u_2 word, boolean flag, WortkesselColors rektion, String text, TextInputField example, c3.o0_2 onClick, q1_2 onSubmit) {
        this.variant = 2;
        this.word = word;
        this.flag = flag;
        this.rektion = rektion;
        this.text = text;
        this.example = example;
        this.onClick = onClick;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.variant) {
            case 0: {
                c0.z_2 scope = (c0.z_2)p1;
                b1.o_2 composer = (b1.o_2)p2;
                int changed = (Integer)p3;
                // l takes text before rektion, while a in the next branch takes rektion first;
                // each call matches its own target.
                return GrammarCardsKt.l((Word)this.word, this.text, (String)this.rektion, (SelectedWordExample)this.example, this.flag, (Function0)this.onClick, (Function1)this.onSubmit, scope, composer, changed);
            }
            case 1: {
                c0.z_2 scope = (c0.z_2)p1;
                b1.o_2 composer = (b1.o_2)p2;
                int changed = (Integer)p3;
                return GrammarCardsKt.a((Word)this.word, (Rektion)this.rektion, this.text, (SelectedWordExample)this.example, this.flag, (Function0)this.onClick, (Function1)this.onSubmit, scope, composer, changed);
            }
            default: {
                // Only this branch takes a Function2 content slot as the first argument instead of
                // a c0.z_2 scope, and passes it after the held values.
                Function2 content = (Function2)p1;
                b1.o_2 composer = (b1.o_2)p2;
                int changed = (Integer)p3;
                return TextInputQuestionViewKt.d((y1.u_2)this.word, this.flag, (WortkesselColors)this.rektion, this.text, (TextInputField)this.example, (c3.o0_2)this.onClick, (q1_2)this.onSubmit, content, composer, changed);
            }
        }
    }
}
