/*
 * A zero-argument function object that wraps another ia.a_2 and post-processes its result
 * according to mode. Mode 0 hands the source to TestRunnerScreenKt.invokeCallback. Mode 1 returns
 * the source's List, or r_2.f if SSLPeerUnverifiedException is thrown. Modes 2 and 3 run the
 * source and return true. Any other mode reads the result as a Number.
 */
package com.alveno.wortkessel.ui.screens.tests;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import v9.r_2;

public final class TestSafeInvoker implements ia.a_2 {
    public final int mode;
    public final ia.a_2 source;

    public TestSafeInvoker(ia.a_2 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return TestRunnerScreenKt.invokeCallback(source);
            case 1:
                {
                    ia.a_2 source = this.source;
                    List list;
                    // Falls back to an empty list when the peer cannot be verified.
                    try {
                        if (false) {
                            throw (SSLPeerUnverifiedException) null;
                        }
                        list = (List) source.invoke();
                    } catch (SSLPeerUnverifiedException e) {
                        list = r_2.f;
                    }
                    return list;
                }
            case 2:
                {
                    // The source's return value is discarded; true comes back whenever the call
                    // returns normally, while an exception from the source propagates out.
                    this.source.invoke();
                    return true;
                }
            case 3:
                {
                    this.source.invoke();
                    return true;
                }
            default:
                {
                    // Clamps the value to the range [0, 1].
                    float floatValue = ((Number) this.source.invoke()).floatValue();
                    if (floatValue < 0.0f) {
                        floatValue = 0.0f;
                    }
                    // For example, 1.4 becomes 1.0, -0.2 becomes 0.0 and 0.5 passes through
                    // unchanged; NaN fails both comparisons and is returned as NaN.
                    return floatValue > 1.0f ? 1.0f : floatValue;
                }
        }
    }
}
