/*
 * Holds Word objects by string key, and every get or put moves that entry to the most recent end.
 */
package com.alveno.wortkessel.core.db

import com.alveno.wortkessel.core.model.Word

// LRU-Cache in Zugriffsreihenfolge, begrenzt auf 512 Einträge.
internal class ContentDaoLruCache : LinkedHashMap<String, Word>(64, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Word>): Boolean = size > 512
}
