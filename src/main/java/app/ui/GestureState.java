/*
 * One class whose untyped gestureScope and gestureData, plus a crossed flag, are used in five ways
 * chosen by mode, which each constructor sets. Mode 0, built by BackCallbackHolder, starts a
 * coroutine through ua.w_2.v and can be cancelled. Mode 1 looks up an entry by offset in an u6.l_2
 * list. Mode 2 is a lock-guarded job queue that is drained by a single caller at a time. Mode 3
 * compares two ints of an info object, and mode 4 updates a u0_2 manager. No method checks mode;
 * each casts the fields, so calling one outside its mode fails.
 */
package app.ui;

import androidx.lifecycle.o0_2;

import app.converters.n0_2;

import com.google.android.gms.internal.play_billing.t1_2;

import h3.x_2;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CancellationException;

import k0.j0_2;

import l2.w_2;
import l2.z_2;

import r.q_2;

import ua.n1_2;
import ua.u_2;

import v0.t_2;
import v0.u0_2;

public final class GestureState {

    // Set by each constructor; selects how the fields are used.
    public final int mode;
    /**
     * Mode 0 holds t1_2.b(-2, 4, SUSPEND), mode 1 a q_2, mode 2 a plain lock object, and mode 3 a
     * t_2; the mode 4 constructor does not set it.
     */
    public Object gestureScope;
    /**
     * Mode 0 holds the ua.w_2.v result, mode 1 an u6.l_2, mode 2 an ArrayDeque created by the
     * first enqueue, mode 3 the info object, and mode 4 the u0_2 manager.
     */
    public Object gestureData;
    /**
     * Holds keepOpen in mode 0, isStartHandle in mode 3, marks a running drain in mode 2, and
     * starts true in mode 4.
     */
    public boolean crossed;

    /**
     * Mode 2 constructor: a fresh private Object serves as the lock, and the queue stays null
     * until the first enqueue.
     */
    public GestureState() {
        this.mode = 2;
        this.gestureScope = new Object();
    }

    /** Returns the flag of the entry whose id matches [offset], or false if there is none.
     */
    public boolean containsOffset(long offset) {
        // Linear scan of list f for the first entry whose a matches offset under w_2.e; an empty
        // list or no match returns false.
        Object items = ((u6.l_2) gestureData).f;
        int size = ((List)items).size();

        int i = 0;
        Object item;
        while (true) {
            if (i >= size) {
                item = null;
                break;
            }
            item = ((List)items).get(i);
            if (w_2.e(((z_2)item).a, offset)) {
                break;
            }
            i++;
        }
        item = (z_2) item;
        if (item != null) {
            return ((z_2)item).h;
        }
        return false;
    }

    public void cancel() {
        ((wa.e_2)gestureScope)
                .k(new CancellationException("onBack cancelled"), true);
        ((n1_2) gestureData).c(null);
    }

    /**
     * Returns NOT_CROSSED when b is less than c, CROSSED when b is greater, and COLLAPSED when
     * they are equal; b = 3 and c = 7 gives NOT_CROSSED.
     */
    public v0.h_2 crossing() {
        androidx.datastore.preferences.protobuf.k b = (androidx.datastore.preferences.protobuf.k) gestureData;
        int start = b.b;
        int end = b.c;

        if (start < end) {
            return v0.h_2.NOT_CROSSED;
        }
        return start > end ? v0.h_2.CROSSED : v0.h_2.COLLAPSED;
    }

    public void endGesture() {
        // Does nothing unless crossed is true, as it is when the mode 4 constructor returns.
        if (crossed) {
            u0_2.b((u0_2)gestureData, (n0_2)gestureScope);
        }
    }

    public long updateSelection(x_2 target, long global, boolean releasedOnMenu, b1.f_2 s) {
        u0_2 mgr = (u0_2) gestureData;
        long res = u0_2.c(mgr, target, global, releasedOnMenu, false, s, false, null);
        // crossed is cleared as soon as n0_2.a rejects the result for the stored gestureScope, and
        // it is never set again here.
        if (!n0_2.a((n0_2)gestureScope, res)) {
            crossed = false;
        }
        // Switches to Cursor when n0_2.c accepts the result, otherwise to Selection.
        mgr.q(n0_2.c(res) ? j0_2.Cursor : j0_2.Selection);
        return res;
    }

    public void enqueue(q8.f_2 job) {
        // Runs under the gestureScope lock so concurrent enqueue and drain see one queue; the
        // deque is created on first use.
        synchronized (gestureScope) {
            ArrayDeque b = (ArrayDeque) gestureData;
            if (b == null) {
                b = new ArrayDeque();
                gestureData = b;
            }
            b.add(job);
            return;
        }
    }

    /**
     * crossed marks a drain in progress, so a second drain called meanwhile returns at once while
     * the first one runs every queued job.
     */
    public void drain(q8.c_2 s) {
        synchronized (gestureScope) {
            // Returns when nothing was ever enqueued or another drain is active.
            if ((ArrayDeque)gestureData == null || crossed) return;
            crossed = true;
        }
        // Each job runs outside the lock, so other threads can enqueue meanwhile; the loop keeps
        // polling and clears crossed under the lock only when the queue is empty, so no queued job
        // is left behind.
        while (true) {
            Object job;
            synchronized (gestureScope) {
                job = ((ArrayDeque)gestureData).poll();
                if (job == null) {
                    crossed = false;
                    break;
                }
            }
            ((q8.f_2)job).a(s);
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 3:
                // Only mode 3 has a custom form; crossed is shown as isStartHandle and crossing()
                // as crossed.
                return "SingleSelectionLayout(isStartHandle=" + crossed + ", crossed=" + crossing() + ", info=\n\t" + (androidx.datastore.preferences.protobuf.k) gestureData + ")";
            default:
                return super.toString();
        }
    }

    /**
     * Mode 1 constructor: stores the q_2 and the u6.l_2 read by containsOffset.
     */
    public GestureState(q_2 lemniscate, u6.l_2 operations) {
        this.mode = 1;
        this.gestureScope = lemniscate;
        this.gestureData = operations;
    }

    /**
     * Mode 0 constructor: crossed starts as keepOpen, and the coroutine receives callback,
     * onDismiss and this state.
     */
    public GestureState(u_2 coroutineContext, boolean keepOpen, ia.e_2 onDismiss, BackCallbackHolder callback) {
        this.mode = 0;
        this.crossed = keepOpen;
        this.gestureScope = t1_2.b(-2, 4, wa.a_2.SUSPEND);
        this.gestureData = ua.w_2.v(coroutineContext, null, null, new o0_2(callback, onDismiss, this, null, 2), 3);
    }

    /**
     * Mode 3 constructor: crossed holds low and gestureData the info read by crossing and
     * toString.
     */
    public GestureState(boolean low, t_2 manager, androidx.datastore.preferences.protobuf.k info) {
        this.mode = 3;
        this.crossed = low;
        this.gestureScope = manager;
        this.gestureData = info;
    }

    /**
     * Mode 4 constructor: crossed starts true and gestureScope stays null.
     */
    public GestureState(u0_2 manager) {
        this.mode = 4;
        this.gestureData = manager;
        this.crossed = true;
    }
}
