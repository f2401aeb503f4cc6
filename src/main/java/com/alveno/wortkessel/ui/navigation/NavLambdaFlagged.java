/*
 * Carries two captured objects, a boolean and an int of flags into six composable calls, each
 * invoked with a composer and an Integer. Three constructors fill the same fields in different
 * parameter orders, and the third always sets selector 5. Cases 0 to 3 return their target's
 * result, while cases 4 and 5 call library functions directly, set the lowest flag bit first, and
 * return z_2.a themselves.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingFinishScreensKt;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import app.dispatch.o_2;
import app.dispatch.v_2;

import ia.a_2;
import ia.c_2;
import ia.e_2;

import n3.j_2;

import p5.b0_2;

import u6.f_2;

import u9.z_2;

import v0.u0_2;

public final class NavLambdaFlagged implements e_2 {
    public final int changedFlags;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final int opIndex;

    public NavLambdaFlagged(Object obj, Object obj2, boolean z, int i, int i2) {
        this.opIndex = i2;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
        this.changedFlags = i;
    }

    /**
     * Same fields as the first constructor, but the boolean comes second and the second object
     * third; the selector is still last.
     */
    public NavLambdaFlagged(Object obj, boolean z, u9.e_2 actionSink, int i, int i2) {
        this.opIndex = i2;
        this.first = obj;
        this.flag = z;
        this.second = actionSink;
        this.changedFlags = i;
    }

    /**
     * This is the only constructor that fixes the selector, at 5, so its instances always reach
     * the default branch and the ka.a_2.e call.
     */
    public NavLambdaFlagged(boolean z, j_2 cardState, u0_2 mutableState, int i) {
        this.opIndex = 5;
        this.flag = z;
        this.first = cardState;
        this.second = mutableState;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.opIndex;
        Object obj3 = this.first;
        boolean z = this.flag;
        int i2 = this.changedFlags;
        Object obj4 = this.second;
        o_2 composer = (o_2) obj;
        // The second argument is unboxed here, so a null throws NullPointerException before any
        // branch runs.
        int value = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return RootNavHostKt.reviewHubDestination((b0_2) obj3, (AppContainer) obj4, z, i2, composer, value);
            case 1:
                return OnboardingFinishScreensKt.levelRowContent((CEFRLevel) obj3, z, (a_2) obj4, i2, composer, value);
            case 2:
                return PaywallScreenKt.quietLink((String) obj3, z, (a_2) obj4, i2, composer, value);
            case 3:
                return SettingsScreenKt.toggleRowContent((String) obj3, z, (c_2) obj4, i2, composer, value);
            case 4:
                r1.o_2 modifier = (r1.o_2) obj3;
                a_2 callback = (a_2) obj4;
                // i2 | 1 sets the lowest bit of the captured flags and keeps the others before
                // they go through v_2.M, so a captured 4 becomes 5 and a captured 5 stays 5.
                f_2.f(modifier, callback, z, composer, v_2.M(i2 | 1));
                return z_2.a;
            default:
                // Every selector other than 0 to 4 lands here, which is why the third
                // constructor's fixed 5 works.
                j_2 state = (j_2) obj3;
                u0_2 state1 = (u0_2) obj4;
                ka.a_2.e(z, state, state1, composer, v_2.M(i2 | 1));
                return z_2.a;
        }
    }
}
