/*
 * Packs a deferred call into one object: the constructor stores two captured values and an integer
 * kind, and invoke() switches on the kind to pick one branch. That branch casts the two values to
 * the types it expects and runs its action or computes its result. Kinds 0 through 28 each have
 * their own branch, and any other kind falls through to the final branch. Branches share no state
 * beyond the three fields. A kind paired with values of the wrong types fails with
 * ClassCastException only when invoke() runs.
 */
package app.dispatch

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.LidStateMeta
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.data.ReportCategory
import com.alveno.wortkessel.ui.components.SortOption
import com.alveno.wortkessel.ui.components.StudioSegment
import com.alveno.wortkessel.ui.components.VerbSubFilter
import com.alveno.wortkessel.ui.components.onStudioSegmentSelected
import com.alveno.wortkessel.ui.components.onVerbSubChipClick
import com.alveno.wortkessel.ui.components.selectSortOption
import com.alveno.wortkessel.ui.screens.dictionary.selectArticle
import com.alveno.wortkessel.ui.screens.grammar.selectReportCategory
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio
import com.alveno.wortkessel.ui.screens.learn.session.playFullWord
import com.alveno.wortkessel.ui.screens.lid.selectStateSlug
import com.alveno.wortkessel.ui.screens.paywall.onTierSelected
import com.alveno.wortkessel.ui.screens.profile.launchPickerFromSheet
import com.alveno.wortkessel.ui.screens.profile.onAvatarPicked
import com.alveno.wortkessel.ui.screens.sets.markForDeletion
import com.alveno.wortkessel.ui.screens.sets.onSetClick
import com.alveno.wortkessel.ui.screens.settings.flowButtonsAction
import com.alveno.wortkessel.ui.screens.tests.TestSessionViewModel
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionAudio
import com.alveno.wortkessel.ui.screens.tests.stopAndContinue

// Runs one of several small lambdas, picked by [kind], on the two captured values.
class LambdaWrapper(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Ignores flag and always passes kind 27, so invoke() takes the branch that trims the entry
     * list held by holder.
     */
    constructor(holder: p5.m_2, entry: p5.k, flag: Boolean) : this(holder, entry, 27)

    /**
     * Casts to generic function types cannot be checked at runtime, so a wrong lambda type in
     * those branches fails only when the lambda itself is later called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val captured1 = first
        val captured2 = second
        val which = kind
        return when (which) {
            0 -> {
                val guard = captured1 as u6.t_2
                val action = captured2 as b1.p2_2
                // The action runs only when get() on the guard's g field returns 0; otherwise the
                // branch does nothing and still returns Unit.
                if ((guard.g as l1.a_2).get() == 0) {
                    action.invoke()
                }
                Unit
            }
            1 -> {
                val set = captured1 as r.i0_2
                val consumer = captured2 as b1.u_2
                val elements = set.b
                val metadata = set.a
                // Example: three metadata words give lastIndex 1, so groups 0 and 1 are scanned;
                // fewer than two words make lastIndex negative and nothing is visited.
                val lastIndex = (metadata.size - 2)
                // Visits every occupied slot, eight metadata bytes per group.
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var bits = metadata[group]
                        if (((bits.inv() shl 7) and bits and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // (group - lastIndex).inv() ushr 31 is 0 while group < lastIndex and 1
                            // when group == lastIndex, so earlier groups scan 8 slots and the last
                            // scans 7.
                            val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A low byte below 128 marks a slot whose element is handed to the
                                // consumer; bits is then shifted so the next slot's byte becomes
                                // the low byte.
                                if ((bits and 255L) < 128L) {
                                    val index = (group shl 3) + slot
                                    consumer.z(elements[index])
                                }
                                bits = bits shr 8
                            }
                            // A group that scanned fewer than 8 slots is the last one, so the loop
                            // stops there.
                            if (slotCount != 8) break
                        }
                        if (group == lastIndex) break
                        group++
                    }
                }
                Unit
            }
            // Kinds 2 through 15 only cast the two values and forward them to a top-level handler,
            // whose return value becomes the result of invoke().
            2 -> selectSortOption(
                captured1 as (Any?) -> Unit,
                captured2 as SortOption
            )
            3 -> onStudioSegmentSelected(
                captured1 as (Any?) -> Unit,
                captured2 as StudioSegment
            )
            4 -> onVerbSubChipClick(
                captured1 as (Any?) -> Unit,
                captured2 as VerbSubFilter
            )
            5 -> selectArticle(
                captured1 as Article,
                captured2 as b1.q1_2
            )
            6 -> selectReportCategory(
                captured1 as ReportCategory,
                captured2 as b1.q1_2
            )
            7 -> playFullWord(
                captured1 as GameAudio,
                captured2 as Word
            )
            8 -> selectStateSlug(
                captured1 as (Any?) -> Unit,
                captured2 as LidStateMeta
            )
            9 -> onTierSelected(
                captured1 as EntitlementTier,
                captured2 as b1.q1_2
            )
            10 -> launchPickerFromSheet(
                captured1 as e.i_2,
                captured2 as b1.q1_2
            )
            11 -> {
                val avatar = captured1 as String
                // The argument order is reversed here: the state from second comes first, followed
                // by the avatar string from first.
                onAvatarPicked(
                    captured2 as b1.q1_2,
                    avatar
                )
            }
            12 -> onSetClick(
                captured1 as (Any?) -> Unit,
                captured2 as WordSet
            )
            13 -> markForDeletion(
                captured1 as WordSet,
                captured2 as b1.q1_2
            )
            // The second value is passed without a cast, so any type reaches the handler.
            14 -> flowButtonsAction(
                captured1 as (Any?) -> Unit,
                captured2
            )
            15 -> stopAndContinue(
                captured1 as QuestionAudio,
                captured2 as TestSessionViewModel
            )
            // The string, a fixed fb.c_2.d value, an empty fb.g_2 array and a db.f_2 built from
            // the second value with 0 are passed to j.
            16 -> com.google.android.gms.internal.play_billing.t1_2.j(captured1 as String, fb.c_2.d, emptyArray<fb.g_2>(), db.f_2(captured2 as db.g_2, 0))
            17 -> f0.w0_2(
                captured1 as o1.g_2,
                emptyMap(),
                captured2 as o1.b_2
            )
            18 -> {
                val state = captured1 as b1.f0_2
                val owner = captured2 as g0.e0_2
                val current = state.value as g0.q_2
                val value1 = ((owner.d.f as f0.i0_2).value as oa.d_2)
                // The pair holds the owner's current value first and the state's value second, and
                // it is passed to g0.r_2 together with that state value.
                val pair = a3.a_2(value1, current)
                g0.r_2(owner, current, pair)
            }
            19 -> {
                val holder = captured1 as hb.v_2
                val serialName = captured2 as String
                // An existing holder.b is returned as is; only when it is null is a new descriptor
                // built.
                var descriptor: hb.t0_2? = holder.b
                if (descriptor == null) {
                    val values = holder.a
                    descriptor = hb.u_2(serialName, values.size)
                    // Adds each value's name in array order with false, so the new descriptor has
                    // one element per value.
                    for (value in values) descriptor.k(value.name, false)
                }
                descriptor
            }
            20 -> {
                val descriptor = captured1 as fb.g_2
                val json = captured2 as ib.c_2
                val builder = LinkedHashMap<String, Int>()
                val config = json.a
                jb.l_2.o(descriptor, json)
                val count = descriptor.d()
                for (index in 0 until count) {
                    val nameAnnotations = ArrayList<Any?>()
                    for (annotation in descriptor.h(index)) {
                        if (annotation is ib.w_2) nameAnnotations.add(annotation)
                    }
                    // Only an element with exactly one ib.w_2 annotation contributes names; zero
                    // or several such annotations leave the element out.
                    val names = (if (nameAnnotations.size == 1) nameAnnotations[0] else null) as ib.w_2?
                    if (names != null) {
                        val alternatives = names.names()
                        if (alternatives != null) {
                            for (name in alternatives) {
                                // The label in the error message is "enum value" when
                                // descriptor.c() equals fb.l_2.c and "property" otherwise.
                                val entity = if (descriptor.c() == fb.l_2.c) "enum value" else "property"
                                // Names map to element indices, and any repeat throws, even within
                                // one element. Example: element 0 lists "a" and "b", and element 1
                                // lists "b"; then a→0 and b→0 are stored, and element 1 throws.
                                if (builder.containsKey(name)) {
                                    throw db.j_2(
                                        "The suggested name '$name' for $entity ${descriptor.e(index)} is already one of the names for $entity " +
                                            "${descriptor.e(builder.getValue(name))} in $descriptor"
                                    )
                                }
                                builder[name] = index
                            }
                        }
                    }
                }
                // When no element contributed a name, a shared empty map is returned instead of
                // the builder.
                if (builder.isEmpty()) emptyMap<String, Int>() else builder
            }
            21 -> {
                val value = captured1 as h3.x_2
                val state = captured2 as b1.q1_2
                // The state is replaced only when its b fields differ by c3.n0_2.b or its c fields
                // differ, so an equal value leaves it untouched.
                if (!c3.n0_2.b(value.b, (state.value as h3.x_2).b) || value.c != (state.value as h3.x_2).c) {
                    state.value = value
                }
                Unit
            }
            22 -> {
                val update = captured1 as k0.y1_2?
                var text = captured2 as c3.g_2?
                if (update != null) {
                    // The transforms run in list order on a builder seeded with update.b, and each
                    // one sees the changes made by the ones before it.
                    val transforms = update.c
                    val result: c3.g_2?
                    if (transforms.isEmpty()) {
                        result = update.b
                    } else {
                        val builder = k0.c1_2(update.b)
                        for (i in 0 until transforms.size) {
                            (transforms[i] as (Any?) -> Any?).invoke(builder)
                        }
                        result = builder.b
                    }
                    // The computed result is written back into update.b even when it is null.
                    update.b = result
                    // A null result keeps the incoming text, and a null update returns that text
                    // unchanged.
                    if (result != null) {
                        text = result
                    }
                }
                text
            }
            // Calls the function and stores its result in the shared reference, so the caller
            // reads it from element rather than from the return value.
            23 -> {
                (captured1 as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = (captured2 as () -> Any?).invoke()
                Unit
            }
            24 -> {
                // The position function is called at each invoke(); manager.j maps its result,
                // which is packed by c8.a_2.K and wrapped in o3.j_2.
                val manager = captured1 as r0.d_2
                val position = captured2 as () -> Any?
                val resolved = manager.j(position.invoke() as p2.u_2)
                val packed = c8.a_2.K(resolved)
                o3.j_2(packed)
            }
            25 -> {
                val scope = captured1 as n0.d_2
                val target = captured2 as n0.g_2
                // Passes the target to the scope's d function and discards whatever that call
                // returns.
                scope.d.invoke(target)
                Unit
            }
            26 -> {
                val context = captured1 as Context
                val classification = captured2 as TextClassification

                // The request code is the hash of the classification text, or 0 when the text is
                // null. With FLAG_UPDATE_CURRENT, an existing matching PendingIntent for that code
                // has its extras replaced rather than a new one being created.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    classification.text?.hashCode() ?: 0,
                    classification.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // From API 34, the intent is sent with an options bundle derived from
                // ActivityOptions.makeBasic(), and a cancelled intent is logged instead of thrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        val options = d3.a_2.c(ActivityOptions.makeBasic())
                        pendingIntent.send(options.toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    // Below API 34, a CanceledException from send() propagates to the caller.
                    pendingIntent.send()
                }
                Unit
            }
            27 -> {
                val state = captured1 as p5.m_2
                val entry = captured2 as p5.k
                // The read and the write of the list both happen under state.a, so no other holder
                // of that lock can change the list between them.
                synchronized(state.a) {
                    val flow = state.b
                    // Keeps the entries before the first one equal to entry and drops that entry
                    // and everything after it; if entry is absent, the whole list is kept.
                    val kept = (flow.value as Iterable<*>).takeWhile { (it as p5.k) != entry }
                    flow.j(null, kept)
                }
                Unit
            }
            28 -> {
                val search = captured1 as q1.d_2
                val target = captured2
                val composer = search.f
                val table = composer.c
                val reader = table.i()
                var location: q1.i_2? = null
                // Locates the group, or the slot within a group, that holds the target value.
                try {
                    // Groups are scanned in index order, and the first match wins: a group key
                    // match gives (group, null), and a slot match gives (group, slot).
                    var group = 0
                    groups@ while (true) {
                        val groupCount = table.g
                        if (group >= groupCount) break
                        if (reader.l(group)) {
                            val key = reader.n(group)
                            // A value matches either by identity or when it is a b1.a3_2 whose a()
                            // returns the target itself.
                            if (key === target || (key as? b1.a3_2)?.a() === target) {
                                location = q1.i_2(group, null)
                                break
                            }
                        }
                        val groupData = reader.b
                        val slotStart = e1.j_2.b(groupData, group)
                        val next = group + 1
                        // The slot count is the next group's start, read from groupData at next *
                        // 5 + 4, or reader.e for the last group, minus this group's start.
                        val slotCount = (if (next < reader.c) groupData[next * 5 + 4] else reader.e) - slotStart
                        for (slot in 0 until slotCount) {
                            val value = reader.h(group, slot)
                            if (value === target || (value as? b1.a3_2)?.a() === target) {
                                location = q1.i_2(group, slot)
                                break@groups
                            }
                        }
                        group = next
                    }
                } finally {
                    // The reader is closed even when the loop exits through break or an exception.
                    reader.c()
                }
                val found = location
                val slots: List<Any?> = if (found != null) {
                    val groupIndex = found.a
                    val slotIndex = found.b
                    // A second reader is opened so the slots are read from the matched location;
                    // it is closed in the finally block.
                    val slotReader = table.i()
                    val collected = try {
                        u6.f_2.S(slotReader, groupIndex, slotIndex)
                    } finally {
                        slotReader.c()
                    }
                    v9.m_2.y0(collected, composer.J())
                } else {
                    // When neither a group key nor a slot holds the target, the slot list is
                    // empty.
                    emptyList()
                }
                val active = composer.C
                // The result pairs the collected slots with the composer's C value.
                q1.a_2(slots, active)
            }
            else -> {
                // Every kind outside 0 through 28, including 27's neighbours above it, lands here
                // and passes the entry to the navigator's e with false.
                val navigator = captured1 as q5.o_2
                val entry = captured2 as p5.k
                navigator.e(entry, false)
                Unit
            }
        }
    }

}
