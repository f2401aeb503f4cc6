/*
 * Packs a clock function, a flag and two flag ints into an ia.e_2 function and replays them on
 * invoke. Constructor order picks the kind: clock first gives kind 1, which returns the
 * WhatsNewScreenKt call's result; flag first gives kind 0, which calls z6.a_2.I and returns z_2.a.
 */
package app.ui;

import app.dispatch.o_2;
import app.dispatch.v_2;

import com.alveno.wortkessel.ui.screens.whatsnew.WhatsNewScreenKt;

import u9.z_2;

public final class ScreenContent
        implements ia.e_2 {

    /**
     * Set only by the constructors, to 0 or 1; invoke's default branch handles kind 1.
     */
    public final int kind;
    public final ia.a_2 clock;
    public final boolean flag;
    public final int changed;
    public final int defaults;

    public ScreenContent(ia.a_2 clock, boolean flag, int changed, int defaults) {
        this.kind = 1;
        this.clock = clock;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                o_2 c = (o_2) composer;
                ((Integer) changed).getClass();
                // Sets bit 0 before b1's v_2.M; a stored changed of 4 becomes 5.
                int ci = v_2.M(this.changed | 1);
                z6.a_2.I(clock, flag, c, ci, defaults);
                return z_2.a;
            }
            default: {
                o_2 c = (o_2) composer;
                int ci = (Integer) changed;
                // Kind 1 passes the stored changed and defaults unchanged, plus the caller's
                // unboxed int.
                return WhatsNewScreenKt.invokeWhatsNewScreen(clock, flag, this.changed, defaults, c, ci);
            }
        }
    }

    /**
     * Differs from the kind 1 constructor only in argument order, which is how callers choose kind
     * 0.
     */
    public ScreenContent(boolean flag, ia.a_2 clock, int changed, int defaults) {
        this.kind = 0;
        this.flag = flag;
        this.clock = clock;
        this.changed = changed;
        this.defaults = defaults;
    }
}
