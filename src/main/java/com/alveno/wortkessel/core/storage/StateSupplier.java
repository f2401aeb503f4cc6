/*
 * Supplies one of four state serializers on demand: invoke runs the static factory that kind
 * selects and returns its result.
 */
package com.alveno.wortkessel.core.storage;

import kotlin.jvm.functions.Function0;

// Several lambda bodies share this class; kind selects the call.
public final class StateSupplier implements Function0 {
    public final int kind;

    public StateSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives audio requests, 1 clip statuses and 2 outbox pending ops; 3 and any other
        // value give test scores.
        switch (this.kind) {
            case 0:
                return AudioRequestsState.pendingSerializer();
            case 1:
                return ClipStatusesState.statusesSerializer();
            case 2:
                return OutboxState.pendingOpsSerializer();
            default:
                return TestScoresState.scoresSerializer();
        }
    }
}
