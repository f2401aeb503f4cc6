/*
 * Holds a label, a color, a modifier, two flag ints and one shared object slot whose meaning
 * depends on the constructor: an icon for variants 0 and 1, and a click callback for variant 2.
 * invoke casts the slot back and either calls a status-card builder, draws the icon and label
 * through e0_2.b, or calls a pronunciation text button.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.v_2;

import com.alveno.wortkessel.ui.screens.learn.games.SpeakWordKt;

import u9.z_2;

import x0.e0_2;

public final class FormKitContent implements ia.e_2 {
    public final int variant;
    /**
     * Typed as Object so that one field can store either an e2.f_2 or an ia.a_2. The variant set
     * by the constructor decides which cast invoke applies.
     */
    public final Object icon;
    public final String label;
    public final r1.o_2 modifier;
    public final long color;
    public final int flags1;
    public final int flags2;
    public FormKitContent(String label, e2.f_2 icon, long color, r1.o_2 modifier, int flags1, int flags2) {
        this.variant = 0;
        this.label = label;
        this.icon = icon;
        this.color = color;
        this.modifier = modifier;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    public FormKitContent(e2.f_2 icon, String label, r1.o_2 modifier, long color, int flags1, int flags2) {
        this.variant = 1;
        this.icon = icon;
        this.label = label;
        this.modifier = modifier;
        this.color = color;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    public FormKitContent(String label, long color, ia.a_2 onClick, r1.o_2 modifier, int flags1, int flags2) {
        this.variant = 2;
        this.label = label;
        this.color = color;
        // The click callback goes into the icon slot; invoke reads it back as ia.a_2 for this
        // variant only.
        this.icon = onClick;
        this.modifier = modifier;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                e2.f_2 col = (e2.f_2) this.icon;
                b1.o_2 composer = (b1.o_2) obj;
                int i = ((Integer) obj2).intValue();
                 return AuthFormKitKt.updateAuthStatusCard(this.label, col, this.color, this.modifier, this.flags1, this.flags2, composer, i);
            case 1:
                e2.f_2 col2 = (e2.f_2) this.icon;
                b1.o_2 composer2 = (b1.o_2) obj;
                 ((Integer) obj2).getClass();
                // ORing 1 sets the lowest bit of flags1 before v_2.M transforms it; for example,
                // flags1 = 6 becomes 7 before M is applied, and 7 stays 7.
                int m = v_2.M(this.flags1 | 1);
                e0_2.b(this.label, col2, this.color, this.modifier, composer2, m, this.flags2);
                return z_2.a;
            default:
                ia.a_2 onClick = (ia.a_2) this.icon;
                b1.o_2 composer3 = (b1.o_2) obj;
                int i2 = ((Integer) obj2).intValue();
                 return SpeakWordKt.pronTextButton(this.label, this.color, onClick, this.modifier, this.flags1, this.flags2, composer3, i2);
        }
    }
}
