/*
 * Gives the word count at once, and reloads from the content cache by suspending, with a Boolean
 * result.
 */
package com.alveno.wortkessel.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WordCachePort {
    int currentWordCount();

    Object reloadFromContentCache(Continuation<? super Boolean> continuation);
}
