/*
 * Releases one resource per kind when dispose is called. The constructor stores an int kind and an
 * untyped target; dispose casts the target to the type its kind expects, so a mismatched pair
 * fails with ClassCastException. Kinds 0 to 13 each have their own branch and every other value
 * reaches the default branch.
 */
package app.ui;

import android.view.ActionMode;

import androidx.lifecycle.x0_2;

import app.dispatch.c1_2;
import app.dispatch.g3_2;
import app.dispatch.h0_2;

import app.ui.a_2;

import f0.a0_2;
import f0.j0_2;
import f0.n0_2;

import p1.u_2;

import s2.m1_2;

import s3.v_2;
import s3.x_2;

import u.y0_2;

import v0.u0_2;

import x0.n3_2;
import x0.o0_2;

public final class DisposeHandler
        implements h0_2 {

    public final int kind;
    /**
     * Its runtime type must match kind, since each branch casts it without a check.
     */
    public final Object target;

    public DisposeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                g.g_2 it = ((a_2) target).a;
                // Kind 0 requires the launcher's a to be set; an unset one throws
                // IllegalStateException with a message.
                if (it == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                it.b();
                break;
            case 1:
                ((BackPressCallback) target).e();
                break;
            case 2:
                ((BackCallbackHolder) target).e();
                break;
            case 3:
                ((a0_2) target).d = null;
                break;
            case 4: {
                n0_2  h = (n0_2) target;
                c1_2 c = h.c;
                // Clears the c1_2 flag before dropping the reference, so the holder keeps nothing
                // after disposal.
                if (c != null) c.a = false;
                h.c = null;
            } break;
            case 5:
                ((j0_2) target).f = true;
                break;
            case 6:
                ((u0_2) target).o();
                break;
            // Closes h.e.h if present, calls a() on h.e, then finishes any action mode and clears
            // h.h, in that order.
            case 7: {
                p0.h_2  h = (p0.h_2) target;
                u_2 ec = h.e;
                b7.b_2 c = ec.h;
                if (c != null) c.e();
                ec.a();
                ActionMode actionMode = h.h;
                if (actionMode != null) actionMode.finish();
                h.h = null;
            } break;
            case 8: {
                // The stored value may be null, in which case nothing is closed.
                r0.b_2 c = (r0.b_2) ((r0.c_2) target).c.getValue();
                if (c != null) c.close();
            } break;
            case 9: {
                ((m1_2) target).g.invoke();
            } break;
            case 10: {
                // Dismisses first, then calls e() on the l field.
                v_2  d = (v_2) target;
                d.dismiss();
                d.l.e();
            } break;
            case 11: {
                // Calls e(), passes the view with null to x0_2.h, then removes it at once through
                // field u.
                x_2  dv = (x_2) target;
                dv.e();
                dv.getClass();
                x0_2.h(dv, null);
                dv.u.removeViewImmediate(dv);
            } break;
            case 12:
                ((y0_2) (g3_2) target).G(null);
                break;
            case 13: {
                // Same order as kind 10: dismiss, then e() on field m.
                o0_2  d = (o0_2) target;
                d.dismiss();
                d.m.e();
            } break;
            // Any kind outside 0 to 13, negative values included, treats the target as n3_2 and
            // calls e(null) on its c field when it is present.
            default: {
                ua.g_2 c = ((n3_2) target).c;
                if (c != null) c.e(null);
            } break;
        }
    }
}
