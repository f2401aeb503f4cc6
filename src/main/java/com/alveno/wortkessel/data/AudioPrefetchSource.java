/*
 * Suspending lookups an audio prefetcher draws on: dictionary word ids, ripe due word ids, and a
 * single Word by id.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.Word;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AudioPrefetchSource {
    Object getDictionaryWordIds(Continuation<? super List<String>> continuation);

    Object getRipeDueWordIds(Continuation<? super List<String>> continuation);

    Object getWordById(String wordId, Continuation<? super Word> continuation);
}
