/*
 * Packs the captured values of six different three-argument callbacks into one class. Each
 * constructor records a fixed mode from 0 to 5 and spreads its five arguments over the shared
 * Object slots primary to fifth, in an order that differs per arm. invoke switches on mode and
 * casts the slots back to the types that arm stored. It unpacks the three call arguments as a
 * scope, a composer and an Integer flag word, and forwards everything to one static content
 * function on a screen class. The slot layout is written twice, once in each constructor and once
 * in the matching case, so both must change together.
 */
package com.alveno.wortkessel.ui.screens.debug;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.AppLocale;
import com.alveno.wortkessel.core.model.ReviewListName;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.grammar.GrammarDeps;
import com.alveno.wortkessel.ui.screens.grammar.RektionCardsScreenKt;
import com.alveno.wortkessel.ui.screens.profile.ProfileScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

/**
 * Lambda with 5 captured Object fields. Covers 6 content-slot lambdas.
 */
public final class ScreenDispatchLambda implements ia.f_2 {

    /**
     * Fixed by whichever constructor ran. invoke gives 0 to 4 their own cases and sends every
     * other value to the locale arm, which here is only 5.
     */
    public final int mode;

    // --- arm-specific raw fields ---
    public final Object primary;
    /**
     * The slots carry no meaning of their own. For example, secondary holds the selected-tab value
     * in arm 0, the pending word name in arm 1 and the entitlement locale in arm 5.
     */
    public final Object secondary;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    // Arm 0 — colorStatesContent
    public ScreenDispatchLambda(WortkesselColors colors, b1.q1_2 locked,
            b1.q1_2 selectedTab,
            b1.q1_2 isLoading,
            a0.l_2 scopeEnabled) {
        // Arm 0 keeps colors in primary but stores locked in fifth, so slot order does not follow
        // parameter order; case 0 reads them back in the same crossed layout.
        this.mode = 0;
        this.primary = colors;
        this.fifth = locked;
        this.secondary = selectedTab;
        this.third = isLoading;
        this.fourth = scopeEnabled;
    }

    // Arm 1 — wordActionsRowContent
    public ScreenDispatchLambda(Word actionWord, ReviewListName onRequestReview, ua.u_2 scope,
            GrammarDeps onReload, b1.q1_2 pendingWordName) {
        // Overload choice rests on the parameter types alone, so a new arm needs a type sequence
        // no other constructor accepts, or callers would bind to the wrong mode.
        this.mode = 1;
        this.primary = actionWord;
        this.fifth = onRequestReview;
        this.third = scope;
        this.fourth = onReload;
        this.secondary = pendingWordName;
    }

    // Arm 2 — profileSectionContent
    public ScreenDispatchLambda(e.i_2 context, ua.u_2 profileDialog,
            AppContainer scope,
            b1.q1_2 mddScreen,
            b1.q1_2 showLogoutDialog) {
        // Arm 2 puts the logout dialog value in third and the screen value in fifth. Case 2 passes
        // fifth before third to match the target's parameter order.
        this.mode = 2;
        this.primary = context;
        this.secondary = profileDialog;
        this.fourth = scope;
        this.fifth = mddScreen;
        this.third = showLogoutDialog;
    }

    // Arm 3 — containerSectionContent
    public ScreenDispatchLambda(AppContainer container,
            b1.q1_2 settingsUiState,
            b1.q1_2 dialogState,
            b1.q1_2 editValue,
            b1.q1_2 button) {
        // Arm 3 is the only arm whose slots follow its parameter order one to one.
        this.mode = 3;
        this.primary = container;
        this.secondary = settingsUiState;
        this.third = dialogState;
        this.fourth = editValue;
        this.fifth = button;
    }

    // Arm 4 — scopedSectionContent
    public ScreenDispatchLambda(ua.u_2 context,
            AppContainer scope,
            b1.q1_2 aiSettings,
            b1.q1_2 addPhraseDialog,
            WortkesselColors colors) {
        // Arm 4 puts colors in primary although it is the last parameter, and case 4 passes it
        // last again.
        this.mode = 4;
        this.secondary = context;
        this.fourth = scope;
        this.fifth = aiSettings;
        this.third = addPhraseDialog;
        this.primary = colors;
    }

    // Arm 5 — localeSectionContent
    public ScreenDispatchLambda(ia.a_2 mascotStyle,
            s2.n2 title, AppLocale entitlementSource,
            WortkesselColors status, String daily) {
        // Arm 5 is the only one holding a plain String, kept in fourth and cast back to String in
        // the default case.
        this.mode = 5;
        this.fifth = mascotStyle;
        this.third = title;
        this.secondary = entitlementSource;
        this.primary = status;
        this.fourth = daily;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // A mode outside 0 to 4 takes the default branch, so the locale arm also serves as the
        // fallback.
        switch (mode) {
            case 0: {
                c0.z_2 scope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                // p2 must be a non-null Integer. Null fails on unboxing with a
                // NullPointerException, and any other type fails with a ClassCastException.
                int changed = ((Integer) p2).intValue();
                // Arguments are passed in the order the target declares, not slot order: fifth
                // comes second here, then secondary, third and fourth.
                return StudioShowcaseScreenKt.colorStatesContent((WortkesselColors) primary,
                        (b1.q1_2) fifth,
                        (b1.q3_2) secondary,
                        (b1.q1_2) third,
                        (a0.l_2) fourth,
                        scope, composer, changed);
            }
            case 1: {
                // Arm 1 is the only arm whose scope argument is cast to c0.i2_2 instead of c0.z_2,
                // so callers must pass that receiver type.
                c0.i2_2 scope = (c0.i2_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return RektionCardsScreenKt.wordActionsRowContent((Word) primary, (ReviewListName) fifth,
                        (ua.u_2) third,
                        (GrammarDeps) fourth,
                        (b1.q3_2) secondary,
                        scope, composer, changed);
            }
            case 2: {
                c0.z_2 scope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return ProfileScreenKt.profileSectionContent((e.i_2) primary,
                        (ua.u_2) secondary,
                        (AppContainer) fourth,
                        (b1.q1_2) fifth,
                        (b1.q1_2) third,
                        scope, composer, changed);
            }
            case 3: {
                c0.z_2 scope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return SettingsScreenKt.containerSectionContent((AppContainer) primary,
                        (b1.q3_2) secondary,
                        (b1.q3_2) third,
                        (b1.q3_2) fourth,
                        (b1.q1_2) fifth,
                        scope, composer, changed);
            }
            case 4: {
                c0.z_2 scope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return SettingsScreenKt.scopedSectionContent((ua.u_2) secondary,
                        (AppContainer) fourth,
                        (b1.q1_2) fifth,
                        (b1.q1_2) third,
                        (WortkesselColors) primary,
                        scope, composer, changed);
            }
            default: {
                c0.z_2 scope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return SettingsScreenKt.localeSectionContent((ia.a_2) fifth,
                        (s2.n2) third,
                        (AppLocale) secondary,
                        (WortkesselColors) primary,
                        (String) fourth,
                        scope, composer, changed);
            }
        }
    }
}
