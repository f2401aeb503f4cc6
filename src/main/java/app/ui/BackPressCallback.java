package app.ui;

import app.dispatch.q1_2;

import d.a0_2;

public final class BackPressCallback
        extends a0_2 {

    public final q1_2 state;

    /** Callback that invokes the function held in [state].
     *
     * @param state state holding the function that [b] invokes
     * @param enabled flag passed to the base callback
     */
    public BackPressCallback(q1_2 state, boolean enabled) {
        super(enabled);
        this.state = state;
    }

    /**
     * state is read on every call, so replacing the function held in state takes effect on the
     * next call.
     */
    @Override
    public final void b() {
        ((ia.a_2) state.getValue()).invoke();
    }
}
