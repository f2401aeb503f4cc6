/*
 * A two-argument function object that forwards stored values and a composer to one of two
 * composables, chosen by which constructor ran. The String constructor sets mode 0, and invoke
 * calls TestResultHeroKt.testResultHero with the modifier, enabled, five strings and the incoming
 * int. The other constructor sets mode 1 and stores a callback, a z0.r_2, an r1.c_2, an f_2 and an
 * l1.e_2 in the fields title through extra; invoke casts these back and passes them to k.b.
 */
package com.alveno.wortkessel.ui.screens.tests;

import app.dispatch.v_2;

import ia.e_2;
import ia.f_2;

import r1.o_2;

import u9.z_2;

import z0.k;
import z0.r_2;

public final class TestScreenFunction implements e_2 {
    public final int mode;
    public final o_2 modifier;
    public final boolean enabled;
    /**
     * Typed Object because mode 0 stores a String here while mode 1 stores an ia.a_2; the same
     * applies to subtitle, hint, detail and extra, whose names fit only the mode 0 contents.
     */
    public final Object title;
    public final Object subtitle;
    public final Object hint;
    public final Object detail;
    public final Object extra;

    public TestScreenFunction(o_2 modifier, boolean enabled, String title, String subtitle, String hint, String detail, String extra) {
        this.mode = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (mode) {
            case 0:
                {
                    String title = (String) this.title;
                    String subtitle = (String) this.subtitle;
                    String hint = (String) this.hint;
                    String detail = (String) this.detail;
                    String extra = (String) this.extra;
                    b1.o_2 composer = (b1.o_2) o1;
                    int intValue = (Integer) o2;
                    return TestResultHeroKt.testResultHero(modifier, enabled, title, subtitle, hint, detail, extra, composer, intValue);
                }
            default:
                {
                    ia.a_2 title = (ia.a_2) this.title;
                    r_2 subtitle = (r_2) this.subtitle;
                    r1.c_2 hint = (r1.c_2) this.hint;
                    f_2 detail = (f_2) this.detail;
                    l1.e_2 extra = (l1.e_2) this.extra;
                    b1.o_2 composer = (b1.o_2) o1;
                    ((Integer) o2).getClass();
                    // Mode 1 ignores the incoming int and derives the last k.b argument from a
                    // constant, so that argument is identical on every call.
                    int changed = v_2.M(1769473);
                    k.b(enabled, title, modifier, subtitle, hint, detail, extra, composer, changed);
                    return z_2.a;
                }
        }
    }

    /**
     * Sets mode 1; the parameter order matches the k.b call in invoke, with enabled first.
     */
    public TestScreenFunction(boolean enabled, ia.a_2 title, o_2 modifier, r_2 subtitle, r1.c_2 hint, f_2 detail, l1.e_2 extra, int flags) {
        this.mode = 1;
        this.enabled = enabled;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.hint = hint;
        this.detail = detail;
        this.extra = extra;
    }
}
