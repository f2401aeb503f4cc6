/*
 * Routes thirty single-argument callbacks used by navigation, auth, dictionary, grammar and
 * learning screens through one class. The selector fixed at construction chooses which static
 * function receives the argument, after a cast to the type that function expects. Unlike the other
 * callback classes here it captures nothing else, so the argument is the only input, and the
 * chosen function's result is returned unchanged.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.core.model.WordSet;
import com.alveno.wortkessel.data.pronunciation.PhonemeScore;
import com.alveno.wortkessel.ui.screens.auth.AuthFormKitKt;
import com.alveno.wortkessel.ui.screens.auth.VerifyEmailScreenKt;
import com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt;
import com.alveno.wortkessel.ui.screens.dictionary.WordEditorDialogKt;
import com.alveno.wortkessel.ui.screens.grammar.GrammarGroupsScreensKt;
import com.alveno.wortkessel.ui.screens.grammar.GrammarSupportKt;
import com.alveno.wortkessel.ui.screens.grammar.PartizipCardsScreenKt;
import com.alveno.wortkessel.ui.screens.grammar.PrateritumCardsScreenKt;
import com.alveno.wortkessel.ui.screens.grammar.RektionCardsScreenKt;
import com.alveno.wortkessel.ui.screens.grammar.StarkeCardsScreenKt;
import com.alveno.wortkessel.ui.screens.learn.games.SpeakWordKt;
import com.alveno.wortkessel.ui.screens.learn.modes.AudioRepeatScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.CardActionsKt;
import com.alveno.wortkessel.ui.screens.learn.modes.FlashCardKt;

import a2.e_2;

import ia.c_2;

import p5.k0_2;

import t.m_2;

import u9.j_2;

import z2.b0_2;

public final class NavLambda1 implements c_2 {
    public final int opIndex;

    /**
     * The selector is the only state and picks the branch in invoke() for the life of the
     * instance.
     */
    public NavLambda1(int num) {
        this.opIndex = num;
    }

    @Override
    public final Object invoke(Object obj) {
        int numIn = this.opIndex;
        // Each branch casts the argument before the call, so an object of another type throws
        // ClassCastException here rather than inside the target; a null argument passes every cast
        // and reaches the target as null.
        switch (numIn) {
            case 0:
                return RootNavHostKt.navOptionsBlock((k0_2) obj);
            case 1:
                return RootNavHostKt.modalExitTransition((m_2) obj);
            case 2:
                return RootNavHostKt.modalTransitionSpec((m_2) obj);
            case 3:
                return RootNavHostKt.modalTransition((m_2) obj);
            case 4:
                return RootNavHostKt.modalEnterTransition((m_2) obj);
            // Cases 5 and 6 cast to Integer without unboxing, so the offset functions receive the
            // boxed value as is.
            case 5:
                return RootNavHostKt.slideInOffset((Integer) obj);
            case 6:
                return RootNavHostKt.slideOutOffset((Integer) obj);
            case 7:
                return Routes.formatQueryParam((j_2) obj);
            case 8:
                return AuthFormKitKt.headerSemantics((b0_2) obj);
            case 9:
                return AuthFormKitKt.brandMarkSemantics((b0_2) obj);
            case 10:
                return VerifyEmailScreenKt.clearHeroSemantics((b0_2) obj);
            case 11:
                return VerifyEmailScreenKt.setHeroSemantics((b0_2) obj);
            // Cases 12 and 13 both call DictionaryScreenKt but expect different argument types, so
            // the selector and the argument type must agree.
            case 12:
                return DictionaryScreenKt.onSearchSubmit((String) obj);
            case 13:
                return DictionaryScreenKt.onListScroll((b0_2) obj);
            case 14:
                return WordEditorDialogKt.markSemantics((b0_2) obj);
            case 15:
                return GrammarGroupsScreensKt.wordKey((Word) obj);
            case 16:
                return GrammarGroupsScreensKt.wordSetKey((WordSet) obj);
            case 17:
                return GrammarGroupsScreensKt.wordSetContentType((WordSet) obj);
            case 18:
                return GrammarSupportKt.levelLabel((CEFRLevel) obj);
            // Cases 19 to 21 call functions of the same name in three different classes; only the
            // index tells them apart, so each index must stay paired with its own class.
            case 19:
                return PartizipCardsScreenKt.wordIdOf((Word) obj);
            case 20:
                return PrateritumCardsScreenKt.wordIdOf((Word) obj);
            case 21:
                return RektionCardsScreenKt.wordIdOf((Word) obj);
            case 22:
                return StarkeCardsScreenKt.wordKey((Word) obj);
            case 23:
                return SpeakWordKt.displayHintText((PhonemeScore) obj);
            case 24:
                return AudioRepeatScreenKt.drawCoverGradient((e_2) obj);
            case 25:
                return AudioRepeatScreenKt.clearSemantics((b0_2) obj);
            // Cases 26 and 27 take the same argument type but call two different classes, so
            // swapping these indexes would still compile and quietly change which function runs.
            case 26:
                return CardActionsKt.ignorePaywallTrigger((FreeLimitPaywallTrigger) obj);
            case 27:
                return FlashCardKt.ignorePaywallTrigger((FreeLimitPaywallTrigger) obj);
            case 28:
                return FlashCardKt.ignoreSemanticsBlock((b0_2) obj);
            // Every selector outside 0 to 28 lands here and is cast for clearSemanticsLabel.
            default:
                return FlashCardKt.clearSemanticsLabel((b0_2) obj);
        }
    }
}
