/*
 * Holds a speed and a state object and acts in one of three ways when invoked with one argument.
 * Kinds 0 and 1 pass the speed, the state and a text layout result to the grammar or game text
 * layout handler. Kind 2 treats the argument as a frame time in nanoseconds and moves a seek
 * controller to a play time derived from that frame time.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.a2_2;
import app.dispatch.c2_2;
import app.dispatch.n1_2;

import com.alveno.wortkessel.ui.screens.learn.games.GameSharedKt;

import u.q1_2;

// Text layout callbacks, plus a frame callback that advances a seek controller.
public final class ShrinkTextLambda implements ia.c_2 {
    public final int kind;
    public final float speed;
    public final Object state;
    /**
     * The caller chooses the kind here, and it must be 0 or 1. With any other value, invoke would
     * cast the n1_2 state to q1_2.
     */
    public ShrinkTextLambda(float speed, n1_2 state, int kind) {
        this.kind = kind; this.speed = speed; this.state = state;}
    public ShrinkTextLambda(q1_2 controller,
            float speed) {
        this.kind = 2; this.speed = speed; this.state = controller;}
    @Override public final Object invoke(Object result) {
        switch (kind) {
            case 0: return GrammarSupportKt.handleGrammarTextLayout(speed, (n1_2) state,
                    (c3.l0_2) result);
            case 1: return GameSharedKt.handleGameTextLayout(speed, (n1_2) state,
                    (c3.l0_2) result);
            default: {
                q1_2 controller = (q1_2) state;
                // The argument is unboxed from Long, so a null or a non-Long value fails at this
                // line.
                long frameTimeNanos = (Long) result;
                // Nothing is moved while controller.g() returns true, but the callback still
                // returns u9.z_2.a.
                if (!controller.g()) {
                    a2_2 startTime = controller.g;
                    // Long.MIN_VALUE marks an unset start time. The first frame that finds it
                    // hands its own time to i and sets the c2_2 value to true.
                    if (startTime.h() == Long.MIN_VALUE) { startTime.i(frameTimeNanos); ((c2_2) controller.a.a).setValue(Boolean.TRUE); }
                    long playTime = frameTimeNanos - startTime.h();
                    float rate = speed;
                    // Elapsed time is scaled by the speed unless the speed is zero
                    if (rate != 0.0F) playTime = ka.a_2.G((double) playTime / rate);
                    // For example, 2,000,000 ns elapsed at speed 2 becomes ka.a_2.G of
                    // 1,000,000.0, while at speed 0 the raw elapsed time is passed on.
                    controller.n(playTime);
                    // The second argument to h is true only when the speed is zero.
                    controller.h(playTime, rate == 0.0F);}
                return u9.z_2.a;}}}
}
