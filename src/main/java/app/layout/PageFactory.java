/*
 * Builds p_2 page objects by index. createPage reads the key and content type from the k provider,
 * takes the o0_2 list for that index from measureScope, calls e(constraints) on each, and keeps
 * the results in an r.w_2 cache keyed by index alone, so later calls for the same index reuse the
 * first list whatever constraints they pass. Each page also gets a trailing spacing, zero for the
 * last page, plus the alignment, start offsets, page offset and the controller's n value captured
 * at construction or at the call.
 */
package app.layout;

import app.layout.k;
import app.layout.p_2;
import app.layout.w_2;

import f0.h0_2;
import f0.z_2;

import java.util.ArrayList;
import java.util.List;

import p2.o0_2;

public final class PageFactory {

    /**
     * Index-keyed store of measured lists; filled only inside createPage.
     */
    public final r.w_2 cache;
    public final k itemProvider;
    /**
     * measureScope and layoutScope are both assigned the same h0_2 passed as placeablesCache.
     */
    public final h0_2 measureScope;
    public final h0_2 layoutScope;
    public final r1.e_2 alignment;
    public final long pageOffset;

    public final long childConstraints;
    public final w_2 controller;
    public final int pageCount;
    public final int pageSpacing;
    public final int startMainAxis;
    public final int startCrossAxis;

    public PageFactory(long constraints,
                       k pageCompositionCache,
                       h0_2 placeablesCache,
                       int pageCount,
                       int visibleSize,
                       r1.e_2 pageSub,
                       int startMainAxis,
                       int startCrossAxis,
                       long pageNestedScrollConnection,
                       w_2 controller) {

        this.layoutScope = placeablesCache;
        this.pageCount = pageCount;
        // The visibleSize argument is kept as the gap placed after every page except the last.
        this.pageSpacing = visibleSize;
        this.alignment = pageSub;
        this.startMainAxis = startMainAxis;
        this.startCrossAxis = startCrossAxis;
        this.pageOffset = pageNestedScrollConnection;
        this.controller = controller;
        r.w_2 lru = r.m_2.a;
        this.cache = new r.w_2();
        this.itemProvider = pageCompositionCache;
        this.measureScope = placeablesCache;

        // Derived once from the incoming constraints through o3.a_2.h and o3.b_2.b, using 0 and
        // Integer.MAX_VALUE as the other bounds.
        long b = o3.b_2.b(
                0,
                o3.a_2.h(constraints),
                0,
                Integer.MAX_VALUE,
                5
        );

        this.childConstraints = b;
    }

    /**
     * Takes the page index and the constraints used when the page's list is measured for the first
     * time.
     */
    public final p_2 createPage(int index, long constraints) {
        k store = this.itemProvider;
        Object key = store.b(index);
        Object contentType = store.c(index);
        r.w_2 cache = this.cache;
        List list = (List) cache.b(index);
        // A null result means this index has not been measured yet.
        if (list == null) {
            List list1 = measureScope.a(index);
            int size = list1.size();
            // Sized to the source list so the measured results keep the same order as the o0_2
            // entries.
            ArrayList temporaryFix = new ArrayList(size);

            for (int i = 0; i < size; i++) {
                temporaryFix.add(((o0_2)list1.get(i)).e(constraints));
            }

            // Stores the new list and also assigns it to list, so both branches continue with the
            // same variable.
            cache.i(index, list = temporaryFix);
        }

        // The last page gets no spacing after it.
        boolean visited = index != this.pageCount - 1;
        // With pageCount 5, index 4 gets spacing 0 while index 2 gets pageSpacing; pageCount 0
        // makes the test compare against -1, so every index keeps pageSpacing.
        int fillDirection = visited ? this.pageSpacing : 0;
        int spacing = fillDirection;
        // Read at each call rather than stored, so a change of layout direction reaches new pages.
        o3.m_2 direction = this.layoutScope.g.getLayoutDirection();
        z_2 position = this.controller.n;

        return new p_2(
                index,
                list,
                this.alignment,
                direction,
                this.startMainAxis,
                this.startCrossAxis,
                spacing,
                this.pageOffset,
                key,
                contentType,
                position,
                constraints);
    }
}
