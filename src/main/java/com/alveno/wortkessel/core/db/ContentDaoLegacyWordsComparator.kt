/*
 * Orders example payloads by ascending position; equal positions compare as 0, so a stable sort
 * keeps their input order.
 */
package com.alveno.wortkessel.core.db

import com.alveno.wortkessel.core.model.ContentBaseExamplePayload

internal class ContentDaoLegacyWordsComparator : Comparator<ContentBaseExamplePayload> {
    override fun compare(
        a: ContentBaseExamplePayload,
        b: ContentBaseExamplePayload,
    ): Int = compareValues(a.position, b.position)
}
