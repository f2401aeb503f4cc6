/*
 * Four-argument callback shared by two screens: variant 0 renders one pager page from a content
 * callback and a list, and any other variant forwards an update to the Lid screen along with its
 * scope and Prefs.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.storage.Prefs;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;

import java.util.List;

public final class PagerOrLidLambda implements ia.g_2 {

    public final int variant;
    /**
     * first is an ia.f_2 for variant 0 and a ua.u_2 otherwise, and second is a List or a Prefs in
     * the same way; only the casts in invoke check these types.
     */
    public final Object first;
    public final Object second;

    public PagerOrLidLambda(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (variant) {
            case 0:
                return LoopingCardPagerKt.pageContent((ia.f_2) this.first, (List) this.second, (g0.v_2) p1, (Integer) p2, (b1.o_2) p3, (Integer) p4);
            default:
                return LidScreenKt.onLidUpdate((ua.u_2) this.first, (Prefs) this.second, (Integer) p1, (Integer) p2, (Boolean) p3, (List) p4);
        }
    }
}
