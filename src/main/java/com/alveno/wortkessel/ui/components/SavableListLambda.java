/*
 * Two-argument invoke whose mode chooses among three forwarding calls and a list-saving step.
 * Modes 0 and 2 restart studio or test-selection content with the captured delegate. Mode 1
 * forwards a String and a CEFRLevel to the test-selection handler. Any other mode runs the
 * delegate to build a list, checks its items against the scope's validator and returns a copy.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.ui.screens.tests.TestSelectionScreenKt;

import ia.e_2;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.a_2;
import app.dispatch2.g_2;

public final class SavableListLambda implements e_2 {
    public final int mode;
    /**
     * Passed as content in modes 0 to 2. In the default mode it is called with the scope and the
     * second argument to produce the list.
     */
    public final e_2 delegate;

    public SavableListLambda(int mode, e_2 delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (mode) {
            case 0: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return StudioKt.restartStudioFrame(delegate, composer, flags);
            }
            case 1: {
                String text = (String) first;
                CEFRLevel level = (CEFRLevel) second;
                return TestSelectionScreenKt.forwardTestSelection(delegate, text, level);
            }
            case 2: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return TestSelectionScreenKt.restartTestSelectionContent(delegate, composer, flags);
            }
            default: {
                a_2 scope = (a_2) first;
                // The delegate's result must be a List: anything else throws ClassCastException,
                // and null throws NullPointerException at size().
                List list = (List) delegate.invoke(scope, second);
                int n = list.size();
                // Every non-null item has to pass the scope's savability check
                for (int i = 0; i < n; i++) {
                    Object item = list.get(i);
                    if (item == null) continue;
                    g_2 validator = scope.g;
                    // Without a validator on the scope every item passes. With one, the first
                    // failing item ends the loop, so for [a, null, b] where b fails, the message
                    // names index 2.
                    if (validator != null) {
                        if (!validator.a(item)) {
                            throw new IllegalArgumentException(
                                    "item at index " + i + " can't be saved: " + item);
                        }
                    }
                }
                // An empty list gives null rather than an empty copy. A non-empty one is copied
                // into a new ArrayList, so later changes to the delegate's list do not reach the
                // returned value.
                return !list.isEmpty() ? new ArrayList<>(list) : null;
            }
        }
    }

}
