/*
 * Suspending pair for review sync: snapshot yields a ReviewSnapshot, and applyRemote takes one to
 * apply.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.ReviewSnapshot;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReviewSyncPort {
    Object applyRemote(ReviewSnapshot reviewSnapshot, Continuation<? super Unit> continuation);

    Object snapshot(Continuation<? super ReviewSnapshot> continuation);
}
