/*
 * Binds a navigation action to a one-argument callback. Each instance keeps one host and one kind
 * code, and invoke casts its argument and calls the chosen RootNavHostKt function with the host.
 * Argument types by kind are: GrammarWordListArgs for 0, 8, 15, 21 and 26; FreeLimitPaywallTrigger
 * for 2, 7, 17, 20 and every unmatched code; Integer for 25; String for all others.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger;
import com.alveno.wortkessel.ui.screens.grammar.GrammarWordListArgs;

import p5.b0_2;

public final class RootNavFunction implements ia.c_2 {
    public final int kind;
    public final b0_2 host;

    /**
     * Takes host before kind, the reverse of the field order.
     */
    public RootNavFunction(b0_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        // A wrong argument type throws ClassCastException at the cast. A null argument passes
        // every cast and reaches the target function as is.
        switch (this.kind) {
            case 0:
                return RootNavHostKt.showGrammarWordList(this.host, (GrammarWordListArgs) obj);
            case 1:
                return RootNavHostKt.openWordDetail(this.host, (String) obj);
            case 2:
                return RootNavHostKt.openPaywallFromOnboarding(this.host, (FreeLimitPaywallTrigger) obj);
            case 3:
                return RootNavHostKt.openCourse(this.host, (String) obj);
            case 4:
                return RootNavHostKt.openSection(this.host, (String) obj);
            // Several codes reach functions with close names, such as 5 navigateToWord and 9
            // openWord, or 3 openCourse and 12 navigateToCourse. These are separate targets, so
            // the code chosen at construction decides which one runs.
            case 5:
                return RootNavHostKt.navigateToWord(this.host, (String) obj);
            case 6:
                return RootNavHostKt.openTag(this.host, (String) obj);
            case 7:
                return RootNavHostKt.showPaywall(this.host, (FreeLimitPaywallTrigger) obj);
            case 8:
                return RootNavHostKt.navigateToGrammarWordList(this.host, (GrammarWordListArgs) obj);
            case 9:
                return RootNavHostKt.openWord(this.host, (String) obj);
            case 10:
                return RootNavHostKt.navigateToSection(this.host, (String) obj);
            case 11:
                return RootNavHostKt.openExercise(this.host, (String) obj);
            case 12:
                return RootNavHostKt.navigateToCourse(this.host, (String) obj);
            case 13:
                return RootNavHostKt.navigateToExercise(this.host, (String) obj);
            case 14:
                return RootNavHostKt.navigateToTag(this.host, (String) obj);
            case 15:
                return RootNavHostKt.openGrammarWords(this.host, (GrammarWordListArgs) obj);
            case 16:
                return RootNavHostKt.openDeck(this.host, (String) obj);
            case 17:
                return RootNavHostKt.navigateToPaywall(this.host, (FreeLimitPaywallTrigger) obj);
            case 18:
                return RootNavHostKt.navigateToDeck(this.host, (String) obj);
            case 19:
                return RootNavHostKt.navigateToWordDetail(this.host, (String) obj);
            case 20:
                return RootNavHostKt.presentPaywall(this.host, (FreeLimitPaywallTrigger) obj);
            case 21:
                return RootNavHostKt.openGrammarList(this.host, (GrammarWordListArgs) obj);
            case 22:
                return RootNavHostKt.openLessonStart(this.host, (String) obj);
            case 23:
                return RootNavHostKt.openPractice(this.host, (String) obj);
            case 24:
                return RootNavHostKt.navigateToSummary(this.host, (String) obj);
            case 25:
                return RootNavHostKt.openStep(this.host, (Integer) obj);
            case 26:
                return RootNavHostKt.openGrammarDetail(this.host, (GrammarWordListArgs) obj);
            case 27:
                return RootNavHostKt.openHelp(this.host, (String) obj);
            // Code 28 and any unmatched value, negative or larger, open the paywall with the given
            // trigger instead of failing.
            default:
                return RootNavHostKt.openPaywallWithTrigger(this.host, (FreeLimitPaywallTrigger) obj);
        }
    }
}
