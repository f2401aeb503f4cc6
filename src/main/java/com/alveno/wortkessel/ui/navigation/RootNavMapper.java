/*
 * One-argument mapper whose kind code picks a RootNavHostKt function to call with the argument;
 * the instance holds no other state. Most codes take a t.m_2 and call functions named after enter,
 * exit, slide or fade transitions. Codes 3, 4 and 16 take an f0_2; 5, 6, 12, 13, 15 and 17 take an
 * Integer; 7 takes a z2.b0_2, 8 a k0_2 and 14 a p5.j_2.
 */
package com.alveno.wortkessel.ui.navigation;

import p5.f0_2;
import p5.k0_2;

import z2.b0_2;

public final class RootNavMapper implements ia.c_2 {
    public final int kind;

    public RootNavMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts are the only type check, so a wrong argument type throws ClassCastException.
        // Integer arguments are passed on boxed, so null reaches the target function unchanged.
        switch (this.kind) {
            case 0:
                t.m_2 enterTransition = (t.m_2) obj;
                return RootNavHostKt.enterTransition(enterTransition);
            case 1:
                t.m_2 popEnterTransition = (t.m_2) obj;
                return RootNavHostKt.popEnterTransition(popEnterTransition);
            case 2:
                // Kind 2's argument is cast to t.m_2 like the transition codes, and it is passed
                // to navGraphBuilder.
                t.m_2 navGraphBuilder = (t.m_2) obj;
                return RootNavHostKt.navGraphBuilder(navGraphBuilder);
            case 3:
                f0_2 tabSelected = (f0_2) obj;
                return RootNavHostKt.tabSelected(tabSelected);
            case 4:
                f0_2 tabReselected = (f0_2) obj;
                return RootNavHostKt.tabReselected(tabReselected);
            case 5:
                Integer tab = (Integer) obj;
                return RootNavHostKt.hapticFor(tab);
            case 6:
                Integer it = (Integer) obj;
                return RootNavHostKt.transitionDurationFor(it);
            case 7:
                // This b0_2 is the z2 type imported above, not the p5 host type that
                // RootNavFunction and RootNavSupplier hold.
                b0_2 it2 = (b0_2) obj;
                return RootNavHostKt.routeTitle(it2);
            case 8:
                k0_2 popUpToTab = (k0_2) obj;
                return RootNavHostKt.popUpToTab(popUpToTab);
            case 9:
                t.m_2 popExitTransition = (t.m_2) obj;
                return RootNavHostKt.popExitTransition(popExitTransition);
            case 10:
                t.m_2 slideUp = (t.m_2) obj;
                return RootNavHostKt.slideUp(slideUp);
            case 11:
                t.m_2 slideDown = (t.m_2) obj;
                return RootNavHostKt.slideDown(slideDown);
            // Codes 6, 12 and 15 all take an Integer and call functions named for durations, but
            // each reaches a different function, so swapping codes changes which function computes
            // the value.
            case 12:
                Integer step = (Integer) obj;
                return RootNavHostKt.fadeDuration(step);
            case 13:
                Integer step2 = (Integer) obj;
                return RootNavHostKt.onboardingStepIndex(step2);
            case 14:
                p5.j_2 $this$map = (p5.j_2) obj;
                return RootNavHostKt.signalLabel($this$map);
            case 15:
                Integer step3 = (Integer) obj;
                return RootNavHostKt.modalTransitionDuration(step3);
            case 16:
                f0_2 tabNavigate = (f0_2) obj;
                return RootNavHostKt.tabNavigate(tabNavigate);
            case 17:
                Integer tab2 = (Integer) obj;
                return RootNavHostKt.backStackDepth(tab2);
            case 18:
                t.m_2 slideOutRight = (t.m_2) obj;
                return RootNavHostKt.slideOutRight(slideOutRight);
            case 19:
                t.m_2 onboardingStepTransitionSpec = (t.m_2) obj;
                return RootNavHostKt.onboardingStepTransitionSpec(onboardingStepTransitionSpec);
            case 20:
                t.m_2 onboardingEnterTransition = (t.m_2) obj;
                return RootNavHostKt.onboardingEnterTransition(onboardingEnterTransition);
            case 21:
                t.m_2 onboardingExitTransition = (t.m_2) obj;
                return RootNavHostKt.onboardingExitTransition(onboardingExitTransition);
            case 22:
                t.m_2 exitTransitionSpec = (t.m_2) obj;
                return RootNavHostKt.exitTransitionSpec(exitTransitionSpec);
            case 23:
                t.m_2 sharedEnterTransition = (t.m_2) obj;
                return RootNavHostKt.sharedEnterTransition(sharedEnterTransition);
            case 24:
                t.m_2 sharedExitTransition = (t.m_2) obj;
                return RootNavHostKt.sharedExitTransition(sharedExitTransition);
            case 25:
                t.m_2 fadeInTransition = (t.m_2) obj;
                return RootNavHostKt.fadeInTransition(fadeInTransition);
            case 26:
                t.m_2 fadeOutTransition = (t.m_2) obj;
                return RootNavHostKt.fadeOutTransition(fadeOutTransition);
            case 27:
                t.m_2 slideInLeft = (t.m_2) obj;
                return RootNavHostKt.slideInLeft(slideInLeft);
            case 28:
                t.m_2 composableTransition = (t.m_2) obj;
                return RootNavHostKt.composableTransition(composableTransition);
            // Code 29 and any unmatched value fall through to slideOutLeft.
            default:
                t.m_2 slideOutLeft = (t.m_2) obj;
                return RootNavHostKt.slideOutLeft(slideOutLeft);
        }
    }
}
