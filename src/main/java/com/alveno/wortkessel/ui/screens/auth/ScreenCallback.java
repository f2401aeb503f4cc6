/*
 * Adapts one state holder into a single-argument callback for many screens: the auth forms, a
 * debug showcase, a runner toggle, the paywall, set creation, set detail and the sets list. The
 * variant picks the behaviour. Cases 0 to 25 cast the argument to the type their target expects
 * and pass the holder along, while cases 26 to 29 read or write the holder directly. A wrong
 * argument type for a variant surfaces as ClassCastException only when the callback is invoked.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.PlanInterval;
import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.sets.CreateSetScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetDetailScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetProgressFilter;
import com.alveno.wortkessel.ui.screens.sets.SetTypeFilter;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import java.util.List;

import u9.z_2;

public final class ScreenCallback implements ia.c_2 {
    public final int variant;
    /**
     * Shared by every variant. Cases 26, 27 and the default write to it, while case 28 instead
     * reads its current value and expects a one-argument callback there.
     */
    public final q1_2 state;
    public ScreenCallback(int variant, q1_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override // ia.c_2
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Cases 0 to 11 and 16 to 22 all cast the argument to String; a non-String
                // argument throws before the target runs.
                return ForgotPasswordScreenKt.updateEmail(this.state, (String) obj);
            case 1:
                return LoginScreenKt.onErrorChanged(this.state, (String) obj);
            case 2:
                return LoginScreenKt.onEmailChanged(this.state, (String) obj);
            case 3:
                return LoginScreenKt.onPasswordChanged(this.state, (String) obj);
            case 4:
                return ResetPasswordScreenKt.updateFieldState(this.state, (String) obj);
            case 5:
                return ResetPasswordScreenKt.setFieldText(this.state, (String) obj);
            case 6:
                return SignupScreenKt.setErrorText(this.state, (String) obj);
            case 7:
                return SignupScreenKt.setNameFromInput(this.state, (String) obj);
            case 8:
                return SignupScreenKt.setEmailFromInput(this.state, (String) obj);
            case 9:
                return SignupScreenKt.setPasswordFromInput(this.state, (String) obj);
            case 10:
                return StudioShowcaseScreenKt.setFieldInputText(this.state, (String) obj);
            case 11:
                return StudioShowcaseScreenKt.setFieldValue(this.state, (String) obj);
            case 12:
                // Cases 12 to 14 unbox a Boolean, so a null argument throws NullPointerException.
                return StudioShowcaseScreenKt.setThemeFlag(this.state, ((Boolean) obj).booleanValue());
            case 13:
                return StudioShowcaseScreenKt.setTextScaleFlag(this.state, ((Boolean) obj).booleanValue());
            case 14:
                return LidScreenKt.setRunnerFlag(this.state, ((Boolean) obj).booleanValue());
            case 15:
                // Case 15 expects a PlanInterval; case 24 expects a SetProgressFilter and case 25
                // a SetTypeFilter.
                return PaywallScreenKt.selectInterval(this.state, (PlanInterval) obj);
            case 16:
                return CreateSetScreenKt.updateCustomTranslation(this.state, (String) obj);
            case 17:
                return CreateSetScreenKt.updateSearchQuery(this.state, (String) obj);
            case 18:
                return CreateSetScreenKt.updateName(this.state, (String) obj);
            case 19:
                return CreateSetScreenKt.updateDescription(this.state, (String) obj);
            case 20:
                return CreateSetScreenKt.updateCustomGerman(this.state, (String) obj);
            case 21:
                return SetDetailScreenKt.toggleSelectedWordId(this.state, (String) obj);
            case 22:
                return SetsListScreenKt.setSearchQuery(this.state, (String) obj);
            case 23:
                // Passed as a raw List, so the element types are not checked here.
                return SetsListScreenKt.setLevelFilter(this.state, (List) obj);
            case 24:
                return SetsListScreenKt.onProgressFilterChange(this.state, (SetProgressFilter) obj);
            case 25:
                return SetsListScreenKt.onTypeFilterChange(this.state, (SetTypeFilter) obj);
            case 26:
                u0.j_2 event = (u0.j_2) obj;
                // Stores b when the event's c flag is set and a otherwise; both are c3.g_2 values,
                // and only the chosen one reaches the state.
                c3.g_2 text = event.c ? event.b : event.a;
                this.state.setValue(text);
                return z_2.a;
            case 27:
                List list = (List) obj;
                q1_2 target = this.state;
                // Of all the cases, only this one guards against a null holder. With null it skips
                // the write and still returns z_2.a.
                if (target != null) {
                    target.setValue(list);
                }
                return z_2.a;
            case 28:
                x1.b_2 event2 = (x1.b_2) obj;
                 ((ia.c_2) this.state.getValue()).invoke(event2);
                return z_2.a;
            default:
                (this.state).setValue((p2.u_2) obj);
                return z_2.a;
        }
    }
}
