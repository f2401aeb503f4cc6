/*
 * Suspending callback that acts only once the session value matches its target and either
 * store.b.f.n() is null or that target equals selected. It then passes every listed item to
 * remover and deletes from entries each key other than the target's k. The deletion writes
 * straight into the map's arrays: it walks the metadata words group by group, each word packing
 * eight one-byte slot markers, rather than calling a removal method.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope

class CacheEvictor(
    val session: u.q1_2<*>,
    val store: p5.b0_2,
    val selected: p5.k,
    val entries: r.b0_2<String>,
    val items: b1.q3_2<*>,
    val remover: TransitionNavigator
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = session.a.i()
        val target = session.d
        // Only evict once the transition has settled on its target
        if (current == target.value && (store.b.f.n() == null || target.value == selected)) {
            // Each item goes through remover.b().c before any entry is pruned.
            val currentItems = items.value as List<p5.k>
            for (item in currentItems) {
                remover.b().c(item)
            }
            // Remove every cache entry except the one keyed by the target's id
            val map = entries
            val metadata = map.a
            // lastGroup is the second-to-last metadata word; with fewer than two words the scan is
            // skipped.
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    // Skips groups in which every slot is empty or deleted
                    if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // Gives 8 for every group before lastGroup and 7 for lastGroup itself,
                        // since (group - lastGroup).inv() is negative only when group equals
                        // lastGroup.
                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // A byte below 128 has its high bit clear, which marks an occupied
                            // slot.
                            if ((word and 0xffL) < 128L) {
                                val index = (group shl 3) + slot
                                val key = map.b[index]
                                if (key != (target.value as p5.k).k) {
                                    map.e--
                                    val meta = map.a
                                    val capacity = map.d
                                    val metaIndex = index shr 3
                                    val shift = (index and 7) shl 3
                                    // Writes 254 into this slot's byte; its high bit is set, so
                                    // later scans treat the slot as unoccupied.
                                    meta[metaIndex] = (meta[metaIndex] and (255L shl shift).inv()) or (254L shl shift)
                                    // Stores the updated word at a second position too. With
                                    // capacity 15 and index 2, the position is ((-5 & 15) + 7) >>
                                    // 3 = 2, while index 10 maps back to its own word 1.
                                    meta[(((index - 7) and capacity) + (capacity and 7)) shr 3] = meta[metaIndex]
                                    map.b[index] = null
                                }
                            }
                            // Moves the next slot's byte into the low eight bits.
                            word = word shr 8
                        }
                        // Only lastGroup has fewer than 8 slots, so this ends the scan after it.
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == lastGroup) {
                        break
                    }
                    group++
                }
            }
        }
    }
}
