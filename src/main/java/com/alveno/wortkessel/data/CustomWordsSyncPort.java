/*
 * Suspending hook that is given remote custom words to merge and completes with Unit.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.Word;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CustomWordsSyncPort {
    Object mergeRemoteCustomWords(List<Word> remote, Continuation<? super Unit> continuation);
}
