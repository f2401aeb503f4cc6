/*
 * Two-argument function that casts its inputs and forwards them to a static helper picked by kind.
 */
package com.alveno.wortkessel.data;

import java.util.Map;

import kotlin.jvm.functions.Function2;

// Several lambda bodies share this class; kind selects the call.
public final class DataCombiner implements Function2 {
    public final int kind;

    public DataCombiner(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 take a String and a Map for the progress and session stores. Any other
        // kind falls through to SyncManager.addCounts with two Integers.
        switch (this.kind) {
            case 0:
                return ProgressRepository.ignoreEvent((String) obj, (Map) obj2);
            case 1:
                return SessionStore.ignoreInputs((String) obj, (Map) obj2);
            default:
                return SyncManager.addCounts((Integer) obj, (Integer) obj2);
        }
    }
}
