/*
 * Replays one of three composables with stored arguments: kind 0 goes to
 * TrialBannerKt.trialBannerContent, kind 1 to TrialBannerKt.trialBannerAltContent, and any other
 * kind to HomeScreenKt.homeCardContent. The subject and detail fields are typed Object because
 * they carry an Entitlement and a modifier for the two banner kinds but a HomeHeroState and a
 * title string for the card. invoke casts them back according to kind.
 */
package com.alveno.wortkessel.ui.screens.home;

import com.alveno.wortkessel.core.model.Entitlement;

public final class HomeTrialBannerContent implements ia.e_2 {
    // Selects which composable is restarted in invoke()
    public final int kind;
    public final Object subject;
    public final ia.a_2 onAction;
    public final Object detail;
    public final int number;
    public final int flags;

    /**
     * The caller chooses kind here and must pass 0 or 1; any other value reaches the default
     * branch, whose cast of the stored Entitlement to HomeHeroState would fail.
     */
    public HomeTrialBannerContent(Entitlement entitlement, ia.a_2 onAction, r1.o_2 modifier, int number, int flags, int kind) {
        this.kind = kind;
        this.subject = entitlement;
        this.onAction = onAction;
        this.detail = modifier;
        this.number = number;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Entitlement entitlement = (Entitlement) this.subject;
                r1.o_2 modifier = (r1.o_2) this.detail;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return TrialBannerKt.trialBannerContent(entitlement, this.onAction, modifier, this.number, this.flags, composer, changed);
            }
            case 1: {
                Entitlement entitlement = (Entitlement) this.subject;
                r1.o_2 modifier = (r1.o_2) this.detail;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return TrialBannerKt.trialBannerAltContent(entitlement, this.onAction, modifier, this.number, this.flags, composer, changed);
            }
            default: {
                HomeHeroState state = (HomeHeroState) this.subject;
                String title = (String) this.detail;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                // homeCardContent takes number before onAction, unlike the banner targets, which
                // take onAction first.
                return HomeScreenKt.homeCardContent(state, title, this.number, this.onAction, this.flags, composer, changed);
            }
        }
    }

    /**
     * Always sets kind to 2, so invoke takes the default branch and reads subject as the hero
     * state and detail as the title.
     */
    public HomeTrialBannerContent(HomeHeroState heroState, String title, int number, ia.a_2 onAction, int flags) {
        this.kind = 2;
        this.subject = heroState;
        this.detail = title;
        this.number = number;
        this.onAction = onAction;
        this.flags = flags;
    }
}
