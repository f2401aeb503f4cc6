/*
 * Suspending pair for test-score sync: snapshot returns scores keyed by string, and applyRemote
 * takes such a map to apply.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.TestScore;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TestScoresSyncPort {
    Object applyRemote(Map<String, TestScore> scores, Continuation<? super Unit> continuation);

    Object snapshot(Continuation<? super Map<String, TestScore>> continuation);
}
