/*
 * Packs the arguments of one of three content calls into an ia.e_2 function and replays them when
 * invoked with a composer and an Integer. Each constructor fixes kind, and invoke switches on it.
 * Kind 0 calls c8.a_2.a, kind 1 calls t1_2.d, and kind 2 calls ModesCommonKt.renderModeHeader.
 * Most fields are typed Object so each kind can keep its own argument types; invoke casts them
 * back by kind, so a field holding another kind's type fails with ClassCastException.
 */
package app.layout;

import c0.a2_2;

import com.google.android.gms.internal.play_billing.t1_2;
import com.alveno.wortkessel.ui.screens.learn.modes.ModesCommonKt;

import app.layout.w_2;

import u9.z_2;

import y.r0_2;

public final class ModesContent
        implements ia.e_2 {

    /**
     * Set only by the constructors: 2 by the String-title one, 0 and 1 by the two that take r1.o_2
     * first; any value other than 0 or 1 reaches the default branch.
     */
    public final int kind;
    /**
     * Holds a String for kind 2 and a w_2 for kinds 0 and 1.
     */
    public final Object title;
    public final Object onClick;
    public final r1.o_2 modifier;
    public final Object progress;
    public final Object level;
    public final Object total;
    public final Object icon;
    public final boolean enabled;
    public final u9.e_2 content;
    /**
     * Flag bits from the caller; kinds 0 and 1 set bit 0 before passing them on, and kind 2 passes
     * them unchanged.
     */
    public final int changed;
    /**
     * Passed unchanged by kinds 0 and 2, but through b1.v_2.M by kind 1.
     */
    public final int defaults;

    public ModesContent(String title, ia.a_2 onClick, r1.o_2 modifier, Float progress, Integer level, Integer total, String icon, boolean enabled, ia.f_2 content, int changed, int defaults) {
        this.kind = 2;
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.progress = progress;
        this.level = level;
        this.total = total;
        this.icon = icon;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                w_2 title = (w_2) this.title;
                a2_2 onClick = (a2_2) this.onClick;
                c0.j_2 progress = (c0.j_2) this.progress;
                r1.e_2 level = (r1.e_2) this.level;
                r0_2 total = (r0_2) this.total;
                w.i_2 icon = (w.i_2) this.icon;
                ia.c_2 content = (ia.c_2) this.content;
                b1.o_2 sc = (b1.o_2) composer;
                ((Integer) changed).getClass();
                // OR with 1 sets the lowest bit, so a stored changed of 6 is passed as 7 into
                // b1.v_2.M.
                int ci = b1.v_2.M(this.changed | 1);
                c8.a_2.a(ci, defaults, sc, progress, onClick, title, content, level, modifier, icon, total, enabled);
                return z_2.a;
            }
            case 1: {
                w_2 title = (w_2) this.title;
                a2_2 onClick = (a2_2) this.onClick;
                r0_2 total = (r0_2) this.total;
                w.i_2 icon = (w.i_2) this.icon;
                r1.e_2 level = (r1.e_2) this.level;
                c0.j_2 progress = (c0.j_2) this.progress;
                ia.c_2 content = (ia.c_2) this.content;
                b1.o_2 sc = (b1.o_2) composer;
                Integer bitmap = (Integer) changed;
                bitmap.getClass();
                // Unlike kind 0, defaults goes through b1.v_2.M here as well, after the same OR of
                // changed with 1.
                t1_2.d(b1.v_2.M(this.changed | 1), b1.v_2.M(defaults), sc, progress, onClick, title, content, level, modifier, icon, total, enabled);
                return z_2.a;
            }
            default: {
                String title = (String) this.title;
                ia.a_2 onClick = (ia.a_2) this.onClick;
                Float progress = (Float) this.progress;
                Integer level = (Integer) this.level;
                Integer total = (Integer) this.total;
                String icon = (String) this.icon;
                ia.f_2 content = (ia.f_2) this.content;
                b1.o_2 sc = (b1.o_2) composer;
                // Unboxing throws on null, so kind 2 rejects a missing argument the same way as
                // the other kinds.
                int i = (Integer) changed;
                // Both the stored changed and defaults and the caller's int reach renderModeHeader
                // unmodified.
                return ModesCommonKt.renderModeHeader(title, onClick, modifier, progress, level, total, icon, enabled, content, this.changed, defaults, sc, i);
            }
        }
    }

    /**
     * Kind 0 constructor; it differs from the kind 1 one only in parameter order (c0.j_2 and
     * r1.e_2 before r0_2 here), which is what lets Java tell the overloads apart.
     */
    public ModesContent(r1.o_2 modifier, w_2 title, a2_2 onClick, c0.j_2 progress, r1.e_2 level, r0_2 total, boolean enabled, w.i_2 icon, ia.c_2 content, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.title = title;
        this.onClick = onClick;
        this.progress = progress;
        this.level = level;
        this.total = total;
        this.enabled = enabled;
        this.icon = icon;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;

    }

    /**
     * Kind 1 constructor; callers select it by passing r0_2, boolean and w.i_2 right after
     * onClick.
     */
    public ModesContent(r1.o_2 modifier, w_2 title, a2_2 onClick, r0_2 total, boolean enabled, w.i_2 icon, r1.e_2 level, c0.j_2 progress, ia.c_2 content, int changed, int defaults) {
        this.kind = 1;
        this.modifier = modifier;
        this.title = title;
        this.onClick = onClick;
        this.total = total;
        this.enabled = enabled;
        this.icon = icon;
        this.level = level;
        this.progress = progress;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;

    }
}
