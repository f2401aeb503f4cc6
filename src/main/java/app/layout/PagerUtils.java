/*
 * Holds mutable index, layout, active, offset and fraction fields, and computes a neighbour page
 * index from the page list of an o_2.
 */
package app.layout;

import app.layout.o_2;
import app.layout.p_2;

import f0.m0_2;

import java.util.List;

public final class PagerUtils {

    public int index;
    public m0_2 layout;
    public boolean active;
    public int offset;
    public float fraction;


    /**
     * down returns one past the a of the page v9.m_2.u0 picks, otherwise one before that of the
     * page m0 picks: a = 5 gives 6 or 4.
     */
    public static int nextPage(o_2 scope, boolean down) {
        return down
                ? ((p_2)v9.m_2.u0((List)scope.k)).a + 1
                : ((p_2)v9.m_2.m0((List)scope.k)).a - 1;
    }
}
