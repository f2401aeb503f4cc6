/*
 * Suspending outbox hooks for custom words: add and remove entries, drain when online, and replace
 * a pending word, which yields a Boolean.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.Word;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WordOutboxHooks {
    Object drainIfOnline(Continuation<? super Unit> continuation);

    Object enqueueAddCustom(Word word, Continuation<? super Unit> continuation);

    Object enqueueRemoveCustom(String wordId, Continuation<? super Unit> continuation);

    Object replacePendingCustomWord(Word word, Continuation<? super Boolean> continuation);
}
