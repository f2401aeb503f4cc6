/*
 * Receives a millisecond count as a boxed Long and forwards it, with the captured time and
 * b1.p1_2, to updateElapsedMillis; a null argument throws NullPointerException on unboxing.
 */
package com.alveno.wortkessel.ui.components;

public final class LayeredCharacterTimeLambda implements ia.c_2 {
    public final long time;
    public final b1.p1_2 drawState;

    public LayeredCharacterTimeLambda(b1.p1_2 drawState, long time) {
        this.time = time;
        this.drawState = drawState;
    }

    @Override
    public final Object invoke(Object arg) {
        long elapsedMillis = (Long) arg;
        return LayeredCharacterKt$LayeredCharacter$2$1.updateElapsedMillis(time, drawState, elapsedMillis);
    }
}
