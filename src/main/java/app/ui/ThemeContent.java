/*
 * Replays a stored flag, content function and flag int on invoke, choosing by key: key 0 calls
 * a.a_2.c with bit 0 of changed set and returns z_2.a, while any other key returns the result of
 * ThemeKt.colorScopeRecomposeContent called with the values unchanged.
 */
package app.ui;

import app.dispatch.o_2;
import app.dispatch.v_2;

import com.alveno.wortkessel.ui.theme.ThemeKt;

import u9.z_2;

public final class ThemeContent
        implements ia.e_2 {

    /**
     * Taken from the constructor's last argument and used only to pick the branch.
     */
    public final int key;
    public final boolean colorScope;
    /**
     * Filled from the constructor parameter named shapeScope.
     */
    public final ia.e_2 content;
    public final int changed;

    public ThemeContent(boolean colorScope, ia.e_2 shapeScope, int changed, int key) {
        this.key = key;
        this.colorScope = colorScope;
        this.content = shapeScope;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int ci = key;
        o_2 c = (o_2) composer;
        // Cast before the switch, so a non-Integer argument fails in both branches; a null one
        // fails later, in getClass or in unboxing.
        Integer bitmap = (Integer) changed;
        switch (ci) {
            case 0:
                bitmap.getClass();
                // A stored changed of 2 is passed to v_2.M as 3.
                int flags = v_2.M(this.changed | 1);
                a.a_2.c(colorScope, content, c, flags);
                return z_2.a;
            default:
                int i = bitmap;
                return ThemeKt.colorScopeRecomposeContent(colorScope, content, this.changed, c, i);
        }
    }
}
