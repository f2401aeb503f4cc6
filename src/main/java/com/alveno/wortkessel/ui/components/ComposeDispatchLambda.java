/*
 * Bundles up to three captured objects and two int flag words with a variant number, and on invoke
 * forwards them with the two call-time arguments to one of fifteen targets. Each branch casts the
 * stored objects to the types its target expects, casts the first call argument to b1.o_2 and
 * unboxes the second to int. The variant and the constructor arguments must therefore match, or
 * invoke throws ClassCastException. Four constructors take the same values in different orders and
 * differ only in which parameter lands in which field.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.EntitlementTier;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.navigation.RootNavHostKt;
import com.alveno.wortkessel.ui.screens.auth.AuthFormKitKt;
import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt;
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardShellKt;
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardsScreenSupportKt;
import com.alveno.wortkessel.ui.screens.grammar.GrammarLevelChipsKt;
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewHubScreenKt;
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowScreenKt;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionSharedKt;

import f0.k0_2;
import f0.p_2;
import ia.a_2;
import ia.e_2;
import u9.z_2;

import java.util.List;

public final class ComposeDispatchLambda implements e_2 {
    /**
     * Chooses the branch in invoke: 0 to 13 each have their own case, and every other value,
     * negatives included, takes the default branch.
     */
    public final int variant;
    /**
     * firstArg, secondArg and thirdArg are untyped slots whose meaning depends on variant; for
     * example, variant 2 reads an AppContainer from firstArg and two xa.j0_2 values from the other
     * two.
     */
    public final Object firstArg;
    /**
     * Forwarded as is, after the three objects for most variants, but right after the label in
     * variant 12 and right after firstArg in the default branch.
     */
    public final int changedFlags;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Forwarded unchanged by variants 0 to 13; the default branch instead derives its last int
     * from it.
     */
    public final int defaultFlags;

    /**
     * thirdArg must be a u9.e_2 at compile time here, while invoke later casts it to whatever type
     * the chosen variant expects.
     */
    public ComposeDispatchLambda(Object firstArg, int changedFlags, Object secondArg, u9.e_2 thirdArg, int defaultFlags, int variant) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.changedFlags = changedFlags;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    String text = (String) firstArg;
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    TranslationTextSize size = (TranslationTextSize) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return TranslationTextKt.recomposeTranslationText(text, modifier, size, changedFlags, defaultFlags, composer, changedValue);
                }
            case 1:
                {
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    y1.q0_2 layout = (y1.q0_2) firstArg;
                    ia.f_2 content = (ia.f_2) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WkCardKt.invokeCard(modifier, layout, content, changedFlags, defaultFlags, composer, changedValue);
                }
            case 2:
                {
                    AppContainer container = (AppContainer) firstArg;
                    xa.j0_2 stateA = (xa.j0_2) secondArg;
                    xa.j0_2 stateB = (xa.j0_2) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return RootNavHostKt.rootNavHost(container, stateA, stateB, changedFlags, defaultFlags, composer, changedValue);
                }
            case 3:
                {
                    // The two strings sit in firstArg and thirdArg and the r1.o_2 sits in
                    // secondArg, which fits the constructor that takes an r1.o_2 as its third
                    // parameter.
                    String firstText = (String) firstArg;
                    String secondText = (String) thirdArg;
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return AuthFormKitKt.updateAuthHeader(firstText, secondText, modifier, changedFlags, defaultFlags, composer, changedValue);
                }
            case 4:
                {
                    String firstText = (String) firstArg;
                    String secondText = (String) secondArg;
                    ia.f_2 content = (ia.f_2) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return StudioShowcaseScreenKt.showSection(firstText, secondText, content, changedFlags, defaultFlags, composer, changedValue);
                }
            case 5:
                {
                    // The Word comes from secondArg, not firstArg, while the two strings are taken
                    // from firstArg and thirdArg.
                    Word word = (Word) secondArg;
                    String firstText = (String) firstArg;
                    String thirdText = (String) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return GrammarCardShellKt.redrawExampleBlock(word, firstText, thirdText, changedFlags, defaultFlags, composer, changedValue);
                }
            case 6:
                {
                    String firstText = (String) firstArg;
                    String secondText = (String) secondArg;
                    e_2 content = (e_2) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return GrammarCardsScreenSupportKt.invokeGrammarEmptyState(firstText, secondText, content, changedFlags, defaultFlags, composer, changedValue);
                }
            case 7:
                {
                    // The List is passed on as a raw type; its element type is not checked here.
                    List items = (List) firstArg;
                    ia.c_2 callback = (ia.c_2) thirdArg;
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return GrammarLevelChipsKt.renderGrammarLevelChips(items, callback, modifier, changedFlags, defaultFlags, composer, changedValue);
                }
            case 8:
                {
                    String label = (String) firstArg;
                    e2.f_2 icon = (e2.f_2) thirdArg;
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return ReviewHubScreenKt.featureAction(label, icon, modifier, changedFlags, defaultFlags, composer, changedValue);
                }
            case 9:
                {
                    // firstArg holds an a_2 and thirdArg an AppContainer, the reverse of variant
                    // 2, where the container sits in firstArg.
                    a_2 clock = (a_2) firstArg;
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    AppContainer container = (AppContainer) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return SessionFlowScreenKt.sessionFlowContent(clock, modifier, container, changedFlags, defaultFlags, composer, changedValue);
                }
            case 10:
                {
                    String title = (String) firstArg;
                    a_2 clock = (a_2) secondArg;
                    EntitlementTier tier = (EntitlementTier) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return PaywallScreenKt.paywallContent(title, clock, tier, changedFlags, defaultFlags, composer, changedValue);
                }
            case 11:
                {
                    a_2 clock = (a_2) firstArg;
                    ia.c_2 callback = (ia.c_2) thirdArg;
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return SetsListScreenKt.showSetsListScreen(clock, callback, modifier, changedFlags, defaultFlags, composer, changedValue);
                }
            case 12:
                {
                    String label = (String) firstArg;
                    a_2 clockA = (a_2) secondArg;
                    a_2 clockB = (a_2) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    // stepperRow takes changedFlags between the label and the two a_2 values,
                    // unlike the other targets, which take both flag words after the objects.
                    return SettingsScreenKt.stepperRow(label, changedFlags, clockA, clockB, defaultFlags, composer, changedValue);
                }
            case 13:
                {
                    r1.o_2 modifier = (r1.o_2) secondArg;
                    e_2 first = (e_2) firstArg;
                    e_2 second = (e_2) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return QuestionSharedKt.updateQuestionContainer(modifier, first, second, changedFlags, defaultFlags, composer, changedValue);
                }
            default:
                {
                    // Reached for variant 14 and any other unmatched value; firstArg is passed on
                    // without a cast.
                    k0_2 itemScope = (k0_2) secondArg;
                    l1.e_2 block = (l1.e_2) thirdArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    ((Integer) changedArg).getClass();
                    // changedArg is only unboxed and null-checked by getClass, then dropped. The
                    // int passed on is b1.v_2.M applied to defaultFlags with its lowest bit set;
                    // for example, defaultFlags 4 and 5 both give M(5).
                    int updatedFlags = b1.v_2.M(defaultFlags | 1);
                    p_2.c(firstArg, changedFlags, itemScope, block, composer, updatedFlags);
                    // Whatever p_2.c produces is discarded, and z_2.a is returned in its place.
                    return z_2.a;
                }
        }
    }

    /**
     * Stores each parameter in the field of the same name, taking all three objects before both
     * flag words.
     */
    public ComposeDispatchLambda(Object firstArg, Object secondArg, Object thirdArg, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * secondArg comes first and firstArg second in the parameter list. The boolean flag is not
     * stored; it only keeps this signature distinct from the previous constructor, which has the
     * same leading types.
     */
    public ComposeDispatchLambda(Object secondArg, Object firstArg, Object thirdArg, int changedFlags, int defaultFlags, int variant, boolean flag) {
        this.variant = variant;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Requires an r1.o_2 as the third parameter and stores it in secondArg, with the second
     * parameter going to thirdArg, which matches how variants 3, 7, 8 and 11 read their slots.
     */
    public ComposeDispatchLambda(Object firstArg, Object thirdArg, r1.o_2 secondArg, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
