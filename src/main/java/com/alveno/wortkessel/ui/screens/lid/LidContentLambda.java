/*
 * Holds up to five captured values, an enabled flag and a flags int in shared fields, and invoke
 * casts them back to draw one of five UI pieces chosen by kind. Kind 0 draws a Lid mode card, kind
 * 1 a language option, and kinds 2, 3 and 4 or more call x.f_2.c, j3_2.b and y0.g_2.c. The three
 * typed constructors fix kind at 0, 2 and 3 and decide which field each argument lands in. The
 * general constructor takes kind from the caller and is the only route to kind 1 and kinds above
 * 3. Kinds 0 and 1 pass flags and the changed value separately and return the callee's result.
 * Kinds 2 and up pass one adjusted flags value and return z_2.a.
 */
package com.alveno.wortkessel.ui.screens.lid;

import app.dispatch.o_2;
import app.dispatch.q1_2;
import app.dispatch.v_2;

import com.alveno.wortkessel.ui.screens.onboarding.LanguageSelectionScreenKt;

import ia.e_2;

import s3.b0_2;

import u9.z_2;

import ua.u_2;

import x0.j3_2;
import x0.n3_2;

public final class LidContentLambda implements e_2 {
    public final int kind;
    public final Object title;
    public final Object subtitle;
    public final Object message;
    public final boolean enabled;
    public final Object extra;
    /**
     * Typed u9.e_2 but holds an ia.a_2 or an l1.e_2 depending on kind, and each branch casts it
     * back.
     */
    public final u9.e_2 callback;
    public final int flags;

    /**
     * With kind 1, title, subtitle, message and extra must be Strings and callback an ia.a_2. With
     * kind 4 or more, they must be b0_2, n3_2, u_2, q1_2 and l1.e_2, matching the default branch.
     */
    public LidContentLambda(Object title, Object subtitle, Object message, boolean enabled, Object extra, u9.e_2 callback, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.enabled = enabled;
        this.extra = extra;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Kind 0: the icon goes into extra, not message, and case 0 reads it back from extra.
     */
    public LidContentLambda(String title, String subtitle, e2.f_2 icon, String message, boolean enabled, ia.a_2 callback, int flags) {
        this.kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = icon;
        this.message = message;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Kind 2: the scroll state goes into subtitle, the modifier into message and the content into
     * extra.
     */
    public LidContentLambda(String text, boolean enabled, x.c_2 scrollState, r1.o_2 modifier, ia.f_2 content, ia.a_2 callback, int flags) {
        this.kind = 2;
        this.title = text;
        this.enabled = enabled;
        this.subtitle = scrollState;
        this.message = modifier;
        this.extra = content;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Kind 3: label goes into subtitle, colors into message, the modifier into extra and content
     * into callback, so this layout differs from the default branch's use of the same fields.
     */
    public LidContentLambda(b0_2 value, l1.e_2 label, n3_2 colors, r1.o_2 modifier, boolean enabled, l1.e_2 content, int flags) {
        this.kind = 3;
        this.title = value;
        this.subtitle = label;
        this.message = colors;
        this.extra = modifier;
        this.enabled = enabled;
        this.callback = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        switch (this.kind) {
            case 0: {
                String title = (String) this.title;
                String subtitle = (String) this.subtitle;
                e2.f_2 icon = (e2.f_2) this.extra;
                String message = (String) this.message;
                ia.a_2 callback = (ia.a_2) this.callback;
                o_2 composer3 = (o_2) composer;
                int changed = (Integer) value;
                // Flags and the caller's changed value go as two separate arguments, and the
                // callee's return value is passed straight back.
                return LidScreenKt.showModeCard(title, subtitle, icon, message, this.enabled, callback, this.flags, composer3, changed);
            }
            case 1: {
                String title = (String) this.title;
                String subtitle = (String) this.subtitle;
                String message = (String) this.message;
                String extra = (String) this.extra;
                ia.a_2 callback = (ia.a_2) this.callback;
                o_2 composer4 = (o_2) composer;
                int changed = (Integer) value;
                return LanguageSelectionScreenKt.showLocaleOption(title, subtitle, message, this.enabled, extra, callback, this.flags, composer4, changed);
            }
            case 2: {
                String text = (String) this.title;
                x.c_2 scrollState = (x.c_2) this.subtitle;
                r1.o_2 modifier = (r1.o_2) this.message;
                ia.f_2 content = (ia.f_2) this.extra;
                ia.a_2 callback = (ia.a_2) this.callback;
                o_2 composer5 = (o_2) composer;
                // The stored flags get their lowest bit set and go through v_2.M. The caller's
                // changed argument is not used in this branch.
                int updatedFlags = v_2.M(this.flags | 1);
                x.f_2.c(text, this.enabled, scrollState, modifier, content, callback, composer5, updatedFlags);
                // Branches 2 to 4 return z_2.a whatever the call did.
                return z_2.a;
            }
            case 3: {
                b0_2 fieldValue = (b0_2) this.title;
                l1.e_2 label = (l1.e_2) this.subtitle;
                n3_2 colors = (n3_2) this.message;
                r1.o_2 modifier = (r1.o_2) this.extra;
                l1.e_2 content = (l1.e_2) this.callback;
                o_2 composer6 = (o_2) composer;
                int updatedFlags = v_2.M(this.flags | 1);
                j3_2.b(fieldValue, label, colors, modifier, this.enabled, content, composer6, updatedFlags);
                return z_2.a;
            }
            // Reached by kind 4 or any value outside 0 to 3, which only the general constructor
            // can produce.
            default: {
                b0_2 fieldValue = (b0_2) this.title;
                n3_2 colors = (n3_2) this.subtitle;
                u_2 scope = (u_2) this.message;
                q1_2 state = (q1_2) this.extra;
                l1.e_2 content = (l1.e_2) this.callback;
                o_2 composer2 = (o_2) composer;
                int updatedFlags = v_2.M(this.flags | 1);
                y0.g_2.c(fieldValue, colors, scope, this.enabled, state, content, composer2, updatedFlags);
                return z_2.a;
            }
        }
    }
}
