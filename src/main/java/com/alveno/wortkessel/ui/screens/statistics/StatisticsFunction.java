/*
 * A one-argument function object whose kind picks one of three behaviours over two stored objects
 * and a boolean. Kind 0 forwards a selected WordStats.Period to
 * StatisticsScreenKt.onPeriodSelected. Kind 1 registers two z2.a_2 entries on the incoming b0_2,
 * choosing the key pair and the o_2 variants from flag. Kind 2 is set only by the second
 * constructor; it passes a new q5.k to controller.m.j.a and returns a z2_2 holding the controller
 * and that same q5.k.
 */
package com.alveno.wortkessel.ui.screens.statistics;

import app.dispatch.i0_2;
import app.dispatch.q1_2;

import c0.z2_2;

import g0.e0_2;
import g0.o_2;

import ia.c_2;

import java.util.List;

import p5.k;

import pa.i_2;

import u9.z_2;

import ua.u_2;

import z2.b0_2;
import z2.m_2;
import z2.y_2;

public final class StatisticsFunction implements c_2 {
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * With this general constructor the caller supplies kind, so first and second must match the
     * casts in that kind's branch.
     */
    public StatisticsFunction(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Object second = this.second;
        boolean flag = this.flag;
        Object first = this.first;
        switch (kind) {
            case 0:
                return StatisticsScreenKt.onPeriodSelected(flag, (ia.a_2) first, (q1_2) second, (WordStats.Period) o);
            case 1:
                {
                    e0_2 context = (e0_2) first;
                    u_2 consumer = (u_2) second;
                    b0_2 routeContext = (b0_2) o;
                    // When flag is true, keys m_2.y and m_2.A get o_2 variants 0 and 1; otherwise
                    // m_2.z and m_2.B get variants 2 and 3. Each variant wraps the same context
                    // and consumer and a null first argument.
                    if (flag) {
                        o_2 callback = new o_2(context, consumer, 0);
                        i_2[] properties = y_2.a;
                        routeContext.b(m_2.y, new z2.a_2(null, callback));
                        o_2 callback1 = new o_2(context, consumer, 1);
                        routeContext.b(m_2.A, new z2.a_2(null, callback1));
                    } else {
                        o_2 callback = new o_2(context, consumer, 2);
                        i_2[] properties = y_2.a;
                        routeContext.b(m_2.z, new z2.a_2(null, callback));
                        o_2 callback1 = new o_2(context, consumer, 3);
                        routeContext.b(m_2.B, new z2.a_2(null, callback1));
                    }
                    return z_2.a;
                }
            default:
                {
                    k controller = (k) first;
                    List list = (List) second;
                    i0_2 scope = (i0_2) o;
                    // The same q5.k instance goes to controller.m.j.a and into the returned z2_2,
                    // so the result refers to exactly the object that was registered.
                    q5.k observer = new q5.k(list, controller, flag);
                    controller.m.j.a(observer);
                    return new z2_2(controller, observer, 4);
                }
        }
    }

    /**
     * Fixes kind at 2 and puts the controller in first and the list in second, which matches the
     * casts in the default branch.
     */
    public StatisticsFunction(List second, k first, boolean flag) {
        this.kind = 2;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }
}
