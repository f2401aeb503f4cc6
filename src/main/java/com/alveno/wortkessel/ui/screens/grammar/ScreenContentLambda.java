/*
 * Passes a composer and change mask, plus a held payload, flag and int, to a grammar cards support
 * function, a home screen function or an onboarding tutorial function, chosen by variant.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.screens.home.HomeScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingTutorialScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final Object payload;
    public final boolean flag;
    public final int index;

    /**
     * Variant 2. Despite the parameter names, the int goes to index, text to payload and the
     * boolean buttonText to flag.
     */
    public ScreenContentLambda(int flag, String text, boolean buttonText) {
        this.variant = 2;
        this.payload = text;
        this.flag = buttonText;
        this.index = flag;
    }

    /**
     * Variants 0 and 1 carry a Function0 payload; the boolean fills flag and state fills index.
     */
    public ScreenContentLambda(boolean text, Function0 index, int state, int variant) {
        this.variant = variant;
        this.flag = text;
        this.payload = index;
        this.index = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        b1.o_2 composer;
        switch (variant) {
            case 0:
                composer = (b1.o_2)p1;
                int changedCards = (Integer)p2;
                return GrammarCardsScreenSupportKt.f((Function0)this.payload, this.flag, composer, this.index, changedCards);
            case 1:
                composer = (b1.o_2)p1;
                int changedHome = (Integer)p2;
                return HomeScreenKt.c((Function0)this.payload, this.flag, composer, this.index, changedHome);
            // Any variant other than 0 or 1 casts payload to String, so it must come from the
            // three-argument constructor. This target also takes index before the composer, while
            // the other two take it between composer and mask.
            default:
                composer = (b1.o_2)p1;
                int changedTutorial = (Integer)p2;
                return OnboardingTutorialScreenKt.j((String)this.payload, this.flag, this.index, composer, changedTutorial);
        }
    }
}
