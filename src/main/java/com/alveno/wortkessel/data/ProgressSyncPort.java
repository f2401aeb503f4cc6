/*
 * Suspending pair for syncing word progress: snapshot returns a map of progress by string key, and
 * applySnapshot takes such a map.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.UserWordProgress;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProgressSyncPort {
    Object applySnapshot(Map<String, UserWordProgress> map, Continuation<? super Unit> continuation);

    Object snapshot(Continuation<? super Map<String, UserWordProgress>> continuation);
}
