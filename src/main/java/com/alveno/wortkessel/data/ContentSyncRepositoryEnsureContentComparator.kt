/*
 * Orders content locale descriptors by their locale value in natural ascending order.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.ContentLocaleDescriptor

class ContentSyncRepositoryEnsureContentComparator : Comparator<ContentLocaleDescriptor> {
    override fun compare(
        a: ContentLocaleDescriptor,
        b: ContentLocaleDescriptor
    ): Int {
        return compareValues(a.locale, b.locale)
    }
}
