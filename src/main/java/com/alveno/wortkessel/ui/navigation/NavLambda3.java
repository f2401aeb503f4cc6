/*
 * Builds the three-argument destination callbacks used by RootNavHostKt: one captured receiver and
 * the three call-time arguments are forwarded to the function chosen by a fixed selector. Nineteen
 * of the twenty branches cast the receiver to the same type and pass it first, then the entry, the
 * composer and an Integer. The default branch instead reads the receiver as a String and its first
 * argument as another type, so a receiver built for it fails with any selector from 0 to 18.
 */
package com.alveno.wortkessel.ui.navigation;

import app.dispatch.o_2;

import c0.i2_2;

import ia.f_2;

import p5.b0_2;
import p5.k;

public final class NavLambda3 implements f_2 {
    public final int opIndex;
    /**
     * Typed as Object because the branches disagree on its type; the cast in each branch is the
     * only check.
     */
    public final Object receiver;

    public NavLambda3(int i, Object obj) {
        this.opIndex = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int num = this.opIndex;
        Object obj4 = this.receiver;
        // Every branch passes obj3 as a boxed Integer without unboxing, so a null there is
        // forwarded to the target unchanged.
        switch (num) {
            case 0:
                return RootNavHostKt.learnModeDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 1:
                return RootNavHostKt.homeDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 2:
                return RootNavHostKt.dictionaryDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 3:
                return RootNavHostKt.practiceDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 4:
                return RootNavHostKt.settingsDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 5:
                return RootNavHostKt.paywallDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 6:
                return RootNavHostKt.composeGrammarWordListDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 7:
                return RootNavHostKt.grammarGroupsDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 8:
                return RootNavHostKt.partizipCardsDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 9:
                return RootNavHostKt.prateritumCardsDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 10:
                return RootNavHostKt.rektionCardsDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 11:
                return RootNavHostKt.composeLearnAudioDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 12:
                return RootNavHostKt.starkeCardsDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 13:
                return RootNavHostKt.flashCardsDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 14:
                return RootNavHostKt.composableDestinationContent((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 15:
                return RootNavHostKt.signInDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 16:
                return RootNavHostKt.verifyEmailDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            case 17:
                return RootNavHostKt.onboardingDestination((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            // Case 18 calls openStatistics with the same four-argument shape as the destinations
            // above it.
            case 18:
                return RootNavHostKt.openStatistics((b0_2) obj4, (k) obj, (o_2) obj2, (Integer) obj3);
            // Reached for 19 and every other value outside 0 to 18, so a receiver meant for a
            // destination would fail the String cast here.
            default:
                return RootNavHostKt.retryButtonContent((String) obj4, (i2_2) obj, (o_2) obj2, (Integer) obj3);
        }
    }
}
