/*
 * A two-argument callable that stores values captured at construction and, when invoked, passes
 * them together with its own two arguments to one of two rendering functions. The constructor used
 * decides the path: the first sets branch 0 and calls
 * GrammarGroupsScreensKt.recomposeGrammarGroupScreen, and the second sets branch 1 and calls
 * ClozeQuestionViewKt.ClozeChoices. The Object-typed fields are shared by both shapes and only get
 * their real types back through casts in invoke, so what each one holds depends on branch.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.tests.questions.ClozeQuestionViewKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionAudio;

import ia.a_2;
import ia.c_2;
import ia.e_2;

import java.util.List;

public final class ClozeQuestionLambda implements e_2 {
    /**
     * Only 0 or 1 is ever stored here, by the constructors; invoke sends 0 to the grammar-group
     * call and any other value to ClozeChoices.
     */
    public final int branch;
    public final String prompt;
    public final List options;
    /**
     * The fields first, second, third, slot and fourth hold Strings, an e_2 and a c_2 when branch
     * is 0, and a Haptics, Word, QuestionAudio, ClipType and q1_2 when branch is 1; the casts in
     * invoke depend on that pairing.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object slot;
    public final c_2 callback;
    public final Object fourth;
    public final a_2 content;
    public final int flags;

    public ClozeQuestionLambda(String prompt, List options, String first, String second, String third, e_2 slot, c_2 callback, c_2 fourth, a_2 content, int flags) {
        this.branch = 0;
        this.prompt = prompt;
        this.options = options;
        this.first = first;
        this.second = second;
        this.third = third;
        this.slot = slot;
        this.callback = callback;
        this.fourth = fourth;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Parameters are taken in the same order that ClozeChoices expects its arguments, which is not
     * the order of the first constructor; each value still lands in the field that the default arm
     * of invoke reads back.
     */
    public ClozeQuestionLambda(List options, int flags, String prompt, Haptics first, Word second, QuestionAudio third, ClipType slot, c_2 callback, a_2 content, q1_2 fourth) {
        this.branch = 1;
        this.options = options;
        this.flags = flags;
        this.prompt = prompt;
        this.first = first;
        this.second = second;
        this.third = third;
        this.slot = slot;
        this.callback = callback;
        this.content = content;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        return switch (this.branch) {
            case 0 -> {
                // These casts succeed only for an object built by the first constructor; otherwise
                // the first cast throws ClassCastException before any rendering call is made.
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                String thirdText = (String) this.third;
                e_2 slotContent = (e_2) this.slot;
                c_2 extraCallback = (c_2) this.fourth;
                b1.o_2 composer = (b1.o_2) composerArg;
                // Unboxing throws NullPointerException if changedArg is null and
                // ClassCastException if it is not an Integer.
                int changed = (Integer) changedArg;
                yield GrammarGroupsScreensKt.recomposeGrammarGroupScreen(this.prompt, this.options, firstText, secondText, thirdText, slotContent, this.callback, extraCallback, this.content, this.flags, composer, changed);
            }
            default -> {
                Haptics haptics = (Haptics) this.first;
                Word word = (Word) this.second;
                QuestionAudio audio = (QuestionAudio) this.third;
                ClipType clipType = (ClipType) this.slot;
                q1_2 state = (q1_2) this.fourth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                yield ClozeQuestionViewKt.ClozeChoices(this.options, this.flags, this.prompt, haptics, word, audio, clipType, this.callback, this.content, state, composer, changed);
            }
        };
    }
}
