package com.alveno.wortkessel.data;

import app.dispatch.ScreenLambda;

import functions.Function1Callback;
import functions.TwoArgFunction;

import java.util.Comparator;

import comparisons.ComparableUtils;

/**
 * `Comparator` dispatching on [kind]: 0 delegates to [WordRepository], 1 compares the values of
 * each selector in turn (the first non-zero result wins), otherwise the two-argument function's
 * result is returned directly.
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public final Object source;

    public SortComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // source must match kind: a ScreenLambda for 0, a Function1Callback array for 1, a
        // TwoArgFunction otherwise; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return WordRepository.compareWithComparator((ScreenLambda) source, o1, o2);
            case 1: {
                Function1Callback[] selectors = (Function1Callback[]) source;
                int result = 0;
                for (Function1Callback selector : selectors) {
                    result = ComparableUtils.compareValues((Comparable) selector.invoke(o1), (Comparable) selector.invoke(o2));
                    if (result != 0) break;
                }
                // An empty selector array, or selectors that all compare equal, yields 0.
                return result;
            }
            default:
                // intValue truncates, so a returned 0.7 becomes 0 and the pair counts as equal.
                return ((Number) ((TwoArgFunction) source).invoke(o1, o2)).intValue();
        }
    }
}
