/*
 * Packs the arguments of one of three composable calls into a single ia.e_2 object so the call can
 * be made later through invoke. Each constructor fixes variant and fills arg0 to arg2 in its own
 * order, while the other fields mean the same thing in all three. invoke switches on variant,
 * casts the slots back, and forwards the first argument as b1.o_2 and the second as an unboxed
 * Integer to resultPanelContent, onboardingOption or updateContinueButton.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import com.alveno.wortkessel.core.engine.GameEngine;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingCommonKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionSharedKt;

import r1.o_2;

public final class DelegatingLambda implements ia.e_2 {
    public final boolean $trailing;
    public final o_2 $clickModifier;
    public final int $correctMode;
    public final int $picked;
    /**
     * The type held in arg0, arg1 and arg2 depends on variant. For example, the ia.a_2 action sits
     * in arg1 for variant 1 but in arg0 for variant 2, so a constructor and its case in invoke
     * must change together or the casts fail with ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    // Selects which composable this lambda forwards to.
    public final int variant;

    public DelegatingLambda(Word word, GameAudio gameAudio, GameEngine.TypedAnswerResult typedAnswerResult, boolean trailing, o_2 modifier, int correctMode, int picked) {
        this.variant = 0;
        this.arg0 = word;
        this.arg1 = gameAudio;
        this.arg2 = typedAnswerResult;
        this.$trailing = trailing;
        this.$clickModifier = modifier;
        this.$correctMode = correctMode;
        this.$picked = picked;
    }

    public DelegatingLambda(String text, ia.a_2 action, o_2 modifier, String secondaryText, boolean trailing, int correctMode, int picked) {
        this.variant = 1;
        this.arg0 = text;
        this.arg1 = action;
        this.$clickModifier = modifier;
        this.arg2 = secondaryText;
        this.$trailing = trailing;
        this.$correctMode = correctMode;
        this.$picked = picked;
    }

    public DelegatingLambda(ia.a_2 action, o_2 modifier, String text, boolean trailing, e2.f_2 icon, int correctMode, int picked) {
        this.variant = 2;
        this.arg0 = action;
        this.$clickModifier = modifier;
        this.arg1 = text;
        this.$trailing = trailing;
        this.arg2 = icon;
        this.$correctMode = correctMode;
        this.$picked = picked;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        int intValue;
        switch (this.variant) {
            case 0:
                // obj must be a non-null Integer, since unboxing null throws NullPointerException.
                intValue = ((Integer) obj).intValue();
                return TypeWordKt.resultPanelContent((Word) this.arg0, (GameAudio) this.arg1, (GameEngine.TypedAnswerResult) this.arg2, this.$trailing, this.$clickModifier, this.$correctMode, this.$picked, (b1.o_2) composer, intValue);
            case 1:
                intValue = ((Integer) obj).intValue();
                return OnboardingCommonKt.onboardingOption((String) this.arg0, (ia.a_2) this.arg1, this.$clickModifier, (String) this.arg2, this.$trailing, this.$correctMode, this.$picked, (b1.o_2) composer, intValue);
            // This case covers variant 2 and any other value, although the constructors only ever
            // set 0, 1 or 2.
            default:
                intValue = ((Integer) obj).intValue();
                return QuestionSharedKt.updateContinueButton((ia.a_2) this.arg0, this.$clickModifier, (String) this.arg1, this.$trailing, (e2.f_2) this.arg2, this.$correctMode, this.$picked, (b1.o_2) composer, intValue);
        }
    }
}
