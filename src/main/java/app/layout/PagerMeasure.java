/*
 * Answers f0.t_2 queries from the controller's current g() snapshot, read again on every call, so
 * results follow the latest state with nothing cached here. It reports field n, whether list k is
 * empty, an index from k clamped to n - 1, an estimate of how many pages fit into the viewport,
 * and a non-negative value from controller.e.b.
 */
package app.layout;

import app.dispatch.z1_2;

import app.layout.o_2;
import app.layout.p_2;
import app.layout.w_2;

import java.util.Collection;
import java.util.List;

import y.n1_2;

public final class PagerMeasure
        implements f0.t_2 {

    public final w_2 controller;

    public PagerMeasure(w_2 controller) {
        this.controller = controller;
    }

    @Override
    public final int a() {
       return controller.g().n;
    }

    @Override
    public final int b() {
        w_2 pc = this.controller;
        // Clamped to n - 1, so if the page v9.m_2.u0 picks has a = 9 but n is 5, the result is 4.
        return Math.min(a() - 1, ((p_2)v9.m_2.u0((List)pc.g().k)).a);
    }

    @Override
    public final boolean c() {
        return !((Collection)controller.g().k).isEmpty();
    }

    @Override
    public final int d() {
        // Estimates how many pages fit: main-axis viewport size divided by the average page k plus
        // q, never below 1.
        w_2 pc = controller;
        boolean isEmpty = ((List)pc.g().k).isEmpty();
        int pageAverageSize = 0;
        if (isEmpty) {
            return 0;
        }
        o_2 lifetime = pc.g();
        int viewport;
        // g() packs two ints in one long; Vertical uses the low 32 bits, any other orientation the
        // high 32.
        viewport = (int)(lifetime.o == n1_2.Vertical ? lifetime.g() & 0xffffffffL : lifetime.g() >> 32);
        lifetime = pc.g();
        Object pages = lifetime.k;
        if (!((List)pages).isEmpty()) {
            int size = ((Collection)pages).size();
            int ck = 0;
            while (pageAverageSize < size) {
                ck += ((p_2)((List) pages).get(pageAverageSize)).k;
                pageAverageSize++;
            }
            // Integer division: pages with k 300 and 301 average 300; with q 20 that gives 320,
            // and a viewport of 1000 returns 3.
            pageAverageSize = ck / ((List)pages).size() + lifetime.q;
        }
        if (pageAverageSize != 0) {
            int av = viewport / pageAverageSize;
            if (av >= 1) return av;
        }
        // Reached when the average is 0 or the viewport is smaller than one page, so callers
        // always get at least 1.
        return 1;
    }

    @Override
    public final int e() {
        // Negative values from h() are reported as 0.
        return Math.max(0, ((z1_2)controller.e.b).h());
    }
}
