/*
 * Three-argument callback whose kind picks a composable body or a measure block. Kinds 0 to 6
 * forward to shared content functions. Kinds 7 and 8 update the change bits before running
 * content. Kind 9 and above measure the second argument and report sizes derived from the result.
 */
package com.alveno.wortkessel.ui.navigation;

import app.dispatch.q0_2;

import c0.i2_2;
import c0.j0_2;
import c0.m2_2;

import com.alveno.wortkessel.ui.screens.debug.ComposableSingletons$StudioShowcaseScreenKt;
import com.alveno.wortkessel.ui.screens.tests.ComposableSingletons$TestRunnerScreenKt;

import ia.f_2;

import p2.e1_2;
import p2.o0_2;
import p2.r0_2;

import u.w1_2;

import y1.a0_2;

public final class NavComposableLambda implements f_2 {
    public final int kind;

    public NavComposableLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$RootNavHostKt.wkDialogHeaderContent((c0.z_2) obj, (b1.o_2) obj2, ((Integer) obj3).intValue());
            case 1:
                return ComposableSingletons$RootNavHostKt.wkButtonFirstContent((i2_2) obj, (b1.o_2) obj2, ((Integer) obj3).intValue());
            case 2:
                return ComposableSingletons$RootNavHostKt.wkButtonSecondContent((i2_2) obj, (b1.o_2) obj2, ((Integer) obj3).intValue());
            case 3:
                return ComposableSingletons$StudioShowcaseScreenKt.studioHeaderBarContent((i2_2) obj, (b1.o_2) obj2, ((Integer) obj3).intValue());
            case 4:
                return ComposableSingletons$StudioShowcaseScreenKt.disabledButtonContent((i2_2) obj, (b1.o_2) obj2, ((Integer) obj3).intValue());
            case 5:
                return ComposableSingletons$StudioShowcaseScreenKt.openDialogButtonContent((i2_2) obj, (b1.o_2) obj2, ((Integer) obj3).intValue());
            case 6:
                return ComposableSingletons$TestRunnerScreenKt.textButtonLabel((i2_2) obj, (b1.o_2) obj2, ((Integer) obj3).intValue());
            case 7:
                ia.e_2 content = (ia.e_2) obj;
                b1.o_2 $this$WkIconButton = (b1.o_2) obj2;
                int $changed = ((Integer) obj3).intValue();
                // If neither bit of mask 6 is set, composer.i(content) fills them in: 4 when it
                // returns true, 2 otherwise. For $changed = 0 and a false result this gives 2.
                // Then 2 & 19 is 2, not 18, so T gets true as its second argument and content
                // would receive 2 & 14 = 2.
                if ((6 & $changed) == 0) {
                    $changed |= ((q0_2) $this$WkIconButton).i(content) ? 4 : 2;
                }
                q0_2 composer = (q0_2) $this$WkIconButton;
                if (composer.T($changed & 1, ($changed & 19) != 18)) {
                    content.invoke($this$WkIconButton, $changed & 14);
                } else {
                    composer.W();
                }
                return u9.z_2.a;
            case 8:
                x.c_2 scroll = (x.c_2) obj;
                b1.o_2 $this$WkScaffold = (b1.o_2) obj2;
                int $changed2 = ((Integer) obj3).intValue();
                // Same bit handling as kind 7, except that composer.g(scroll) decides between 4
                // and 2.
                if ((6 & $changed2) == 0) {
                    $changed2 |= ((q0_2) $this$WkScaffold).g(scroll) ? 4 : 2;
                }
                q0_2 composer2 = (q0_2) $this$WkScaffold;
                if (composer2.T($changed2 & 1, ($changed2 & 19) != 18)) {
                    c0.o_2.a(w.n_2.f(m2_2.f(m2_2.d(c0.e_2.z(r1.l_2.a, 0.0F, x.e_2.l, 1), 1.0F), x.e_2.k), scroll.c, a0_2.b), $this$WkScaffold, 0);
                } else {
                    composer2.W();
                }
                return u9.z_2.a;
            case 9:
                r0_2 $this$layout = (r0_2) obj;
                // Measures the second argument with the value obj3.a and passes the f and g fields
                // of the measured e1_2 unchanged to j0.
                e1_2 measured = ((o0_2) obj2).e(((o3.a_2) obj3).a);
                e1_2 p0 = measured;
                return $this$layout.j0(p0.f, p0.g, v9.s_2.f, new w1_2(23), new j0_2(p0, 9));
            case 10:
                r0_2 $this$ring = (r0_2) obj;
                o0_2 $this$ring2 = (o0_2) obj2;
                o3.a_2 it = (o3.a_2) obj3;
                // Kind 10 passes anchor·2 and 0 to o3.b_2.i with it.a, measures with the result,
                // and then subtracts anchor·2 from m.f. With anchor 8 and m.f 100, S receives 84
                // along with m.g unchanged, and the placement block gets anchor, 1 and m.
                int anchor = $this$ring.Q(y0.b_2.a);
                e1_2 m = $this$ring2.e(o3.b_2.i(anchor * 2, 0, it.a));
                int ringW = m.f - anchor * 2;
                int ringH = m.g;
                return $this$ring.S(ringW, ringH, v9.s_2.f, new y0.a_2(anchor, 1, m));
            default:
                r0_2 $this$ring3 = (r0_2) obj;
                o0_2 $this$ring4 = (o0_2) obj2;
                o3.a_2 it2 = (o3.a_2) obj3;
                // This mirrors kind 10 on the other slot. The doubled anchor goes second into
                // o3.b_2.i and is subtracted from m.g instead of m.f, and the placement block gets
                // 0 instead of 1. Any kind above 10 lands here.
                int anchor2 = $this$ring3.Q(y0.b_2.b);
                e1_2 m2 = $this$ring4.e(o3.b_2.i(0, anchor2 * 2, it2.a));
                int ringW2 = m2.f;
                int ringH2 = m2.g - anchor2 * 2;
                return $this$ring3.S(ringW2, ringH2, v9.s_2.f, new y0.a_2(anchor2, 0, m2));
        }
    }
}
