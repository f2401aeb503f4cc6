/*
 * Packs many unrelated two-argument functions into one class: the constructor's kind picks which
 * branch of invoke runs, and that branch casts its two arguments to the types it expects. Several
 * branches turn an object into a saveable form and pair with sibling branches that read it back:
 * branch 1 wraps a field in j_2 that branch 2 unwraps, and branch 4 wraps one in n3.r_2 that
 * branch 5 unwraps. Other branches fold an accumulator with an element, or build a Bundle from
 * navigation back-stack state. Only kind is kept between calls, so one instance can serve any
 * number of calls.
 */
package app.converters

import android.os.Bundle

import app.dispatch.o_2
import app.dispatch.y1_2
import app.dispatch.z1_2

import app.converters.e0_2
import app.converters.f0_2
import app.converters.j_2
import app.converters.m0_2
import app.converters.w_2

import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.screens.debug.cardContent
import com.alveno.wortkessel.ui.screens.grammar.content
import com.alveno.wortkessel.ui.screens.grammar.wordItemKey
import com.alveno.wortkessel.ui.screens.learn.modes.renderPlayIcon
import com.alveno.wortkessel.ui.screens.learn.modes.wordIdKey
import com.alveno.wortkessel.ui.screens.learn.modes.wordItemKey2
import com.alveno.wortkessel.ui.screens.learn.modes.wordKey
import com.alveno.wortkessel.ui.screens.learn.session.sessionSummaryRow

import f0.w0_2

import k0.s1_2

import w.u1_2

import x0.n2
import x0.o2_2

import y.n1_2

class IndexedSupplier(val kind: Int) : ia.e_2 {
    /**
     * A kind paired with the wrong argument types fails at its first cast with ClassCastException,
     * and every kind above 28 falls to the last branch.
     */
    override fun invoke(done: Any?, state: Any?): Any? =
        when (kind) {
            0 -> {
                val scope = done as o1.a_2
                val styles = state as m0_2
                val saver = e0_2.h
                // Each of the four fields goes through e0_2.a with the same saver and scope, and
                // the results are combined in field order a, b, c, d.
                c8.a_2.f(
                    e0_2.a(styles.a, saver, scope),
                    e0_2.a(styles.b, saver, scope),
                    e0_2.a(styles.c, saver, scope),
                    e0_2.a(styles.d, saver, scope)
                )
            }
            1 -> {
                val scope = done as o1.a_2
                val value = state as w_2
                // value.a is stored as it is, while value.b is first wrapped in j_2 and saved with
                // f0_2.b.
                c8.a_2.f(value.a, e0_2.a(j_2(value.b), f0_2.b, scope))
            }
            2 -> (state as j_2).a
            3 -> (state as n3.e_2).a
            4 -> {
                val scope = done as o1.a_2
                val value = state as n3.s_2
                // The wrapped value.a comes first and the raw value.b second.
                c8.a_2.f(e0_2.a(n3.r_2(value.a), f0_2.e, scope), value.b)
            }
            5 -> (state as n3.r_2).a
            // Branches 6 through 13 only cast both arguments and forward them to the imported
            // functions.
            6 -> cardContent(done as o_2, state as Int)
            7 -> content(done as o_2, state as Int)
            8 -> wordItemKey(done as Int, state as Word)
            9 -> renderPlayIcon(done as o_2, state as Int)
            10 -> wordItemKey2(done as Int, state as Word)
            11 -> wordIdKey(done as Int, state as Word)
            12 -> wordKey(done as Int, state as Word)
            13 -> sessionSummaryRow(done as String, state as Map<String, String>)
            14 -> {
                val value = state as e0.w_2
                v9.l_2.M((value.e.b as z1_2).h(), (value.e.c as z1_2).h())
            }
            // Yields null instead of an empty result.
            15 -> (state as w0_2).b().takeIf { it.isNotEmpty() }
            16 -> {
                val value = state as g0.c_2
                // The second value passes through u6.f_2.r with the bounds -0.5f and 0.5f before
                // it is combined with value.d.c and value.l().
                v9.l_2.M(
                    (value.d.c as z1_2).h(),
                    u6.f_2.r((value.d.d as y1_2).h(), -0.5f, 0.5f),
                    value.l()
                )
            }
            17 -> {
                val value = state as s1_2
                // The second component is true only when the value read from value.f equals
                // n1_2.Vertical.
                v9.l_2.M(value.a.h(), (value.f.getValue() as n1_2) == n1_2.Vertical)
            }
            18 -> {
                val registry = state as o1.e_2
                // saved is updated in place: each occupied slot's key either gets its holder's
                // current map or loses its entry when that map is empty, so no stale data stays
                // behind.
                val saved = registry.f as MutableMap<Any?, Any?>
                val holders = registry.g
                val keys = holders.b
                val values = holders.c
                val metadata = holders.a
                // Walk the map's metadata words, one control byte per slot; a byte below 0x80 marks an occupied slot.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // The test is true when at least one control byte in this word has its
                        // high bit clear or its low bit set; a word whose eight bytes all have the
                        // high bit set and the low bit clear holds no occupied slot and is
                        // skipped.
                        if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                            // For every word before lastGroup this gives 8. At lastGroup, group -
                            // lastGroup is 0, its inverse is -1, and -1 ushr 31 is 1, so only 7
                            // slots are scanned; with lastGroup = 2, group 0 gives 8 and group 2
                            // gives 7.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    // This is the slot's position in the keys and values arrays:
                                    // group 2, slot 3 gives index 19.
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val map = (values[index] as o1.g_2).b()
                                    if (map.isEmpty()) {
                                        saved.remove(key)
                                    } else {
                                        saved.put(key, map)
                                    }
                                }
                                // The shift moves the next slot's control byte into the low byte
                                // that the check above reads.
                                slots = slots shr 8
                            }
                            // Only the final word yields fewer than 8 slots, so the walk ends
                            // after it.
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
                // Null is returned when no holder has anything saved.
                saved.takeIf { it.isNotEmpty() }
            }
            19 -> state
            20 -> {
                val controller = state as p5.b0_2
                val impl = controller.b
                val backStackStates = impl.m
                val backQueue = impl.f
                val backStackMap = impl.l
                val navigatorNames = ArrayList<String>()
                val navigatorState = m6.t_2.f()
                // result stays null until some section has data, so a controller with nothing to
                // save yields null instead of an empty Bundle.
                var result: Bundle? = null
                for ((name, navigator) in v9.x_2.a0(impl.s.a) as Map<*, *>) {
                    name as String
                    navigator as p5.i0_2
                }
                if (!navigatorNames.isEmpty()) {
                    result = m6.t_2.f()
                    m6.t_2.E(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames)
                    m6.t_2.C(result, "android-support-nav:controller:navigatorState", navigatorState)
                }
                if (!backQueue.isEmpty()) {
                    if (result == null) {
                        result = m6.t_2.f()
                    }
                    val backStack = ArrayList<Bundle>()
                    // Each entry becomes a Bundle holding its id, its destination id, its
                    // arguments and the state that stateHolder.h.c writes into a fresh Bundle; the
                    // list keeps backQueue's order.
                    for (entry in backQueue as Iterable<p5.k>) {
                        val destinationId = entry.g.g.a
                        val id = entry.k
                        val stateHolder = entry.m
                        var args = stateHolder.a()
                        val savedState = m6.t_2.f()
                        stateHolder.h.c(savedState)
                        val entryState = m6.t_2.f()
                        m6.t_2.D(entryState, "nav-entry-state:id", id)
                        entryState.putInt("nav-entry-state:destination-id", destinationId)
                        // Missing arguments are stored as an empty Bundle, so the args key is
                        // always present.
                        if (args == null) {
                            args = m6.t_2.f()
                        }
                        m6.t_2.C(entryState, "nav-entry-state:args", args)
                        m6.t_2.C(entryState, "nav-entry-state:saved-state", savedState)
                        backStack.add(entryState)
                    }
                    result.putParcelableArrayList("android-support-nav:controller:backStack", backStack)
                }
                if (!backStackMap.isEmpty()) {
                    if (result == null) {
                        result = m6.t_2.f()
                    }
                    // destIds and ids are parallel arrays: the same index holds one map entry's
                    // destination id and id, in the map's iteration order, and a null id is stored
                    // as an empty string.
                    val destIds = IntArray(backStackMap.size)
                    val ids = ArrayList<String>()
                    var index = 0
                    for ((destId, id) in backStackMap as Map<*, *>) {
                        val destIdValue = (destId as Number).toInt()
                        val idValue = id as String?
                        destIds[index] = destIdValue
                        ids.add(idValue ?: "")
                        index++
                    }
                    result.putIntArray("android-support-nav:controller:backStackDestIds", destIds)
                    m6.t_2.E(result, "android-support-nav:controller:backStackIds", ids)
                }
                if (!backStackStates.isEmpty()) {
                    if (result == null) {
                        result = m6.t_2.f()
                    }
                    val stateIds = ArrayList<String>()
                    // Each key gets its own list, stored under the backStackStates key plus ":"
                    // plus the key. The key list written after this loop then names every such
                    // list.
                    for ((key, states) in backStackStates as Map<*, *>) {
                        key as String
                        stateIds.add(key)
                        val stateBundles = ArrayList<Bundle>()
                        for (savedEntry in states as Iterable<p5.l_2>) {
                            val saved = savedEntry.a
                            val entryBundle = m6.t_2.f()
                            m6.t_2.D(entryBundle, "nav-entry-state:id", saved.f as String)
                            entryBundle.putInt("nav-entry-state:destination-id", saved.g)
                            var args = saved.h as Bundle?
                            if (args == null) {
                                args = m6.t_2.f()
                            }
                            m6.t_2.C(entryBundle, "nav-entry-state:args", args)
                            m6.t_2.C(entryBundle, "nav-entry-state:saved-state", saved.i as Bundle)
                            stateBundles.add(entryBundle)
                        }
                        result.putParcelableArrayList("android-support-nav:controller:backStackStates:" + key, stateBundles)
                    }
                    m6.t_2.E(result, "android-support-nav:controller:backStackStates", stateIds)
                }
                // The flag is written only when it is true, so a missing key means false.
                if (controller.e) {
                    if (result == null) {
                        result = m6.t_2.f()
                    }
                    result.putBoolean("android-support-nav:controller:deepLinkHandled", controller.e)
                }
                result
            }
            // Returns done and ignores state.
            21 -> done as Boolean
            22 -> (done as y9.h_2).B(state as y9.f_2)
            23 -> (done as y9.h_2).B(state as y9.f_2)
            24 -> (state as u1_2).a.h()
            25 -> (state as n2).d.g.getValue() as o2_2
            26 -> {
                val acc = done as String
                val element = state as y9.f_2
                // Joins elements with ", ": an empty accumulator and A give "A", then "A" and B
                // give "A, B".
                if (acc.length == 0) element.toString() else acc + ", " + element
            }
            27 -> {
                val acc = done as y9.h_2
                val element = state as y9.f_2
                // Removing element's key first means a later element replaces an earlier one with
                // the same key, so the two are never both kept.
                val removed = acc.y(element.getKey())
                val empty = y9.i_2.f
                if (removed === empty) {
                    element
                } else {
                    val interceptorKey = y9.d_2.f
                    // When an entry under y9.d_2.f is present, it is pulled out and passed as the
                    // first argument of the outermost y9.b_2, so it stays on the outside while
                    // element joins the rest inside it.
                    val interceptor = removed.r(interceptorKey) as y9.e_2?
                    if (interceptor == null) {
                        y9.b_2(element, removed)
                    } else {
                        val left = removed.y(interceptorKey)
                        if (left === empty) {
                            y9.b_2(interceptor, element)
                        } else {
                            y9.b_2(interceptor, y9.b_2(element, left))
                        }
                    }
                }
            }
            // Ignores state and adds one to the running count: 3 becomes 4.
            28 -> (done as Int) + 1
            else -> (state as z0.s_2).a.d() as Float
        }
}
