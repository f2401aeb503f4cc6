/*
 * For variant 0, forwards a keyboard action argument together with the captured state to the
 * forgot-password submit handler. For variant 1, registers labelled actions on the z2.b0_2
 * argument for a sheet. Both constructors reuse the same Object fields, and invoke casts them back
 * by variant.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.l0_2;
import app.dispatch.q1_2;

import com.alveno.wortkessel.data.AuthRepository;
import com.alveno.wortkessel.ui.screens.tests.CallbackInvoker;

import k0.r0_2;

import sb.o_2;

import u9.z_2;

import x0.n2;
import x0.o2_2;

public final class ScreenEffect implements ia.c_2 {
    public final int variant;
    public final boolean enabled;
    public final ua.u_2 scope;
    public final Object sheet;
    public final Object email;
    public final Object onAction;
    public final Object password;
    public final Object code;
    public ScreenEffect(boolean enabled, ua.u_2 scope, q1_2 sheetState, q1_2 emailState, AuthRepository authRepository, q1_2 passwordState, q1_2 codeState) {
        this.variant = 0;
        this.enabled = enabled;
        this.scope = scope;
        this.sheet = sheetState;
        this.email = emailState;
        this.onAction = authRepository;
        this.password = passwordState;
        this.code = codeState;
    }

    /**
     * In variant 1 the three strings are labels for the dismiss, expand and collapse actions, in
     * that order. onDismiss is held in onAction and the n2 value in sheet.
     */
    public ScreenEffect(boolean enabled, n2 cancelEvent, String str, String str2, String str3, ia.a_2 onDismiss, ua.u_2 scope) {
        this.variant = 1;
        this.enabled = enabled;
        this.sheet = cancelEvent;
        this.email = str;
        this.password = str2;
        this.code = str3;
        this.onAction = onDismiss;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        int v = this.variant;
        // Locals take variant 0's meanings; variant 1 reinterprets sheet as the n2 holder, email,
        // password and code as labels, and onAction as onDismiss.
        Object action = this.onAction;
        Object str = this.code;
        Object obj3 = this.password;
        Object str2 = this.email;
        Object sheet = this.sheet;
        switch (v) {
            case 0:
                return ForgotPasswordScreenKt.onKeyboardSubmit(this.enabled, this.scope, (q1_2) sheet, (q1_2) str2, (AuthRepository) action, (q1_2) obj3, (q1_2) str, (r0_2) obj);
            default:
                n2 cancelEvent = (n2) sheet;
                y0.m_2 anchor = cancelEvent.d;
                String str3 = (String) str2;
                String str4 = (String) obj3;
                String str5 = (String) str;
                ia.a_2 onDismiss = (ia.a_2) action;
                z2.b0_2 scope = (z2.b0_2) obj;
                // When disabled, nothing is registered and the scope is left untouched.
                if (this.enabled) {
                    CallbackInvoker handler = new CallbackInvoker(onDismiss, 3);
                    pa.i_2[] properties = z2.y_2.a;
                    // The dismiss action is always added when enabled, labelled by the first
                    // string and running onDismiss through a CallbackInvoker.
                    scope.b(z2.m_2.v, new z2.a_2(str3, handler));
                    // Checks the current value first. Only when it is not PartiallyExpanded does
                    // it ask whether PartiallyExpanded is among the anchors, so at most one of
                    // expand and collapse is ever registered.
                    if (((o2_2) anchor.g.getValue()) == o2_2.PartiallyExpanded) {
                        l0_2 expand = new l0_2(cancelEvent, this.scope, cancelEvent, 21);
                        scope.b(z2.m_2.t, new z2.a_2(str4, expand));
                    } else if (anchor.d().a.containsKey(o2_2.PartiallyExpanded)) {
                        o_2 collapse = new o_2(cancelEvent, this.scope, 8);
                        scope.b(z2.m_2.u, new z2.a_2(str5, collapse));
                    }
                }
                return z_2.a;
        }
    }
}
