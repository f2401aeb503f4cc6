/*
 * Extends d.a0_2 and keeps at most one GestureState at a time, built with the stored content
 * context, scope function and this callback. d cancels the current state and may start a new
 * keep-open one, c forwards each event to the state's gestureScope, b either reuses a crossed
 * state or replaces an uncrossed one before calling j(null), and a cancels without dropping the
 * state. Each of a, b and d leaves pending in a fixed value.
 */
package app.ui;

import d.a0_2;

import ua.u_2;

public final class BackCallbackHolder
        extends a0_2 {

    /**
     * Passed as the coroutine context to each GestureState this callback creates; must be set
     * before b or d builds one.
     */
    public u_2 content;
    public ia.e_2 scope;
    /**
     * Null until b or d creates a state; only b and d replace it.
     */
    public GestureState gestureState;
    /**
     * Set true by d and false by a and b.
     */
    public boolean pending;

    /** Callback that forwards back events to a [GestureState].
     *
     * @param supportPredictiveBack flag passed to the base callback
     */
    public BackCallbackHolder(boolean supportPredictiveBack) {
        super(supportPredictiveBack);
    }

    @Override
    public final void a() {
        // Cancels the state but keeps the reference, then clears crossed so a later b does not
        // reuse it as crossed.
        GestureState state = this.gestureState;
        if (state != null)
            state.cancel();
        state = this.gestureState;
        if (state != null)
            state.crossed = false;
        pending = false;
    }

    @Override
    public final void b() {
        // An uncrossed state is cancelled and dropped so b starts a fresh one; a crossed state is
        // kept.
        GestureState state = this.gestureState;
        if (state != null
                && !state.crossed) {
            state.cancel();
            this.gestureState = null;
        }
        GestureState state2 = this.gestureState;
        if (state2 == null) {
            // Built with keepOpen false, unlike the state d creates.
            state2 = new GestureState(content, false, scope, this);
            this.gestureState = state2;
        }
        // Signals the state's gestureScope with j(null), then clears crossed.
        if (state2 != null)
            ((wa.e_2)state2.gestureScope).j(null);
        GestureState state3 = this.gestureState;
        if (state3 != null)
            state3.crossed = false;
        pending = false;
    }

    @Override
    public final void c(d.c_2 c_) {
        // The base handling runs first; the event is then passed to the current state's
        // gestureScope through l, if there is a state.
        super.c(c_);
        GestureState it = this.gestureState;
        if (it != null)
            ((wa.e_2)it.gestureScope)
                    .l(c_);
    }

    @Override
    public final void d(d.c_2 c_) {
        // Any existing state is cancelled before it is replaced.
        super.d(c_);
        GestureState state = this.gestureState;
        if (state != null)
            state.cancel();
        // Uses the inherited flag a; when it is false the old, cancelled state stays in
        // gestureState.
        if (a) {
            this.gestureState = new GestureState(content, true, scope, this);
        }
        pending = true;
    }
}
