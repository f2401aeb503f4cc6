/*
 * Implements q0_2 for a w_2 controller by reading its current state on each call. It reports the
 * main-axis size from the packed g() value, two position scores built as page * 500 + offset (the
 * second adds 100 when the controller's d() is true), a z2.d_2 from a derived state, and p - l. e
 * suspends to move to a page through the controller's a method.
 */
package app.layout;

import androidx.lifecycle.y0_2;

import app.dispatch.f0_2;
import app.dispatch.z1_2;

import app.layout.w_2;

import f0.q0_2;
import f0.u0_2;

import u9.z_2;

import w.e1_2;

import y.n1_2;

public final class PagerState
        implements q0_2 {

    public final w_2 controller;
    public final f0_2 pageState;

    public PagerState(w_2 pagerController) {
        this.controller = pagerController;
        // Built once from y0_2(11, controller); c() reads its value each time it is called.
        this.pageState = b1.v_2.s(new y0_2(11, pagerController));
    }

    @Override
    public final int a() {
        w_2 pc = this.controller;
        // Low 32 bits of g() for Vertical, high 32 bits for any other orientation.
        return (int) (pc.g().o == n1_2.Vertical ? pc.g().g() & 0xffffffffL : pc.g().g() >> 32);
    }

    @Override
    public final float b() {
        w_2 pc = this.controller;
        // With e.b at 2 and e.c at 40 this gives 2 * 500 + 40 = 1040.
        return ((z1_2)pc.e.b).h() * 500 + ((z1_2)pc.e.c).h();
    }

    @Override
    public final z2.d_2 c() {
        return new z2.d_2(((Number)pageState.getValue()).intValue(), 1);
    }

    @Override
    public final int d() {
       w_2 pc = this.controller;
       // Written as -l + p, so an l of 30 with p 10 returns -20.
       return -pc.g().l + pc.g().p;
    }

    @Override
    public final Object e(int page, u0_2 continuation) {
        androidx.fragment.app.x_2 a = w_2.x;
        w_2 pc = this.controller;
        // Runs e0.v_2 for the target page through the controller's a with e1_2.Default and the
        // caller's continuation.
        Object scrollToPage = pc.a(e1_2.Default, new e0.v_2(pc, page, null), continuation);

        z9.a_2 coroutineScope = z9.a_2.COROUTINE_SUSPENDED;
        z_2 unit = z_2.a;
        // Any result other than the suspension marker is replaced by z_2.a, so callers get either
        // the marker or unit.
        if (scrollToPage != coroutineScope) scrollToPage = unit;
        return scrollToPage == coroutineScope ? scrollToPage : unit;
    }

    @Override
    public final float f() {
        w_2 pc = this.controller;
        int page = ((z1_2)pc.e.b).h();
        int offsetPx = ((z1_2)pc.e.c).h();
        float offsetFraction = (page * 500) + offsetPx;
        // With page 1, offset 20 and d() true this returns 1000 + 20 + 100 = 620.
        return pc.d() ? offsetFraction + 100 : offsetFraction;
    }
}
