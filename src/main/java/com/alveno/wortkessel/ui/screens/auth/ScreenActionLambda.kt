/*
 * A no-argument function object that keeps six untyped slots plus an id, and on invoke casts the
 * slots back and calls the screen action the id selects, or for unmatched ids updates a holder in
 * place. Each secondary constructor takes typed arguments in the same order as its target call and
 * fixes the id, so slot names mark storage positions rather than meaning. The casts in invoke only
 * succeed when the slots hold what that id's constructor stored; a mismatch throws
 * ClassCastException at call time rather than at construction.
 */
package com.alveno.wortkessel.ui.screens.auth

import android.content.Context
import app.dispatch.q1_2
import app.dispatch.q3_2
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AudioRepeatCardMode
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.TextInputQuestion
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.screens.grammar.GrammarDeps
import com.alveno.wortkessel.ui.screens.grammar.showGrammarGroups
import com.alveno.wortkessel.ui.screens.grammar.showReportErrorSheet
import com.alveno.wortkessel.ui.screens.learn.modes.removeSelected
import com.alveno.wortkessel.ui.screens.learn.modes.startLearning
import com.alveno.wortkessel.ui.screens.learn.modes.toggleAudioPlayback
import com.alveno.wortkessel.ui.screens.learn.modes.toggleRektionReview
import com.alveno.wortkessel.ui.screens.sets.addSelectedToReview
import com.alveno.wortkessel.ui.screens.sets.checkAccessAndStart
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionAudio
import com.alveno.wortkessel.ui.screens.tests.questions.submitAnswers
import n.r2_2
import ua.u_2

internal class ScreenActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val id: Int
) : () -> Any? {

    /**
     * Id 6 (removeSelected): the parameter names route each argument to its slot, so the order
     * here mirrors the argument order used at id 6 in invoke; the other constructors follow the
     * same scheme for their ids.
     */
    constructor(first: q1_2, fifth: ReviewListName, fourth: u_2, second: q1_2, sixth: AppContainer, third: q1_2) :
        this(first, second, third, fourth, fifth, sixth, 6)

    constructor(first: q1_2, fourth: u_2, second: q1_2, fifth: AuthRepository, sixth: Function0<*>, third: q1_2) :
        this(first, second, third, fourth, fifth, sixth, 0)

    constructor(first: ReviewListName, second: q3_2, fourth: u_2, third: AppContainer, fifth: Word, sixth: Function1<*, *>) :
        this(first, second, third, fourth, fifth, sixth, 4)

    constructor(third: TextInputQuestion, fourth: Haptics, fifth: Function1<*, *>, first: q1_2, second: q1_2, sixth: QuestionAudio) :
        this(first, second, third, fourth, fifth, sixth, 9)

    constructor(third: GrammarDeps, fourth: String, sixth: Function0<*>, fifth: Function0<*>, first: q1_2, second: q1_2) :
        this(first, second, third, fourth, fifth, sixth, 2)

    constructor(first: List<*>, fourth: u_2, second: AppContainer, third: Function1<*, *>, sixth: Function0<*>, fifth: q1_2) :
        this(first, second, third, fourth, fifth, sixth, 5)

    constructor(fourth: u_2, first: q1_2, fifth: AppContainer, sixth: Function1<*, *>, second: q1_2, third: q1_2) :
        this(first, second, third, fourth, fifth, sixth, 8)

    constructor(fourth: u_2, first: AppContainer, second: ArrayList<*>, sixth: Function0<*>, third: Function1<*, *>, fifth: q1_2) :
        this(first, second, third, fourth, fifth, sixth, 7)

    /**
     * Casts to function types such as () -> Unit cannot check parameter or return types at
     * runtime, which is what the suppressed warning covers; a wrong lambda shape surfaces only
     * when the target calls it.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        // Slots are passed in a different order per branch. For example, id 6 passes first, fifth,
        // fourth, second, sixth and third, exactly the order the constructor for id 6 accepted
        // them.
        return when (id) {
            0 -> checkEmailVerification(
                first as q1_2, fourth as u_2, second as q1_2, fifth as AuthRepository,
                sixth as () -> Unit, third as q1_2
            )
            // Ids 1 and 3 have no matching secondary constructor, so they can only be built
            // through the primary constructor with the id given explicitly.
            1 -> showGrammarGroups(
                first as (Any?) -> Unit, second as List<*>, third as String, fourth as String,
                fifth as String, sixth as String
            )
            2 -> showReportErrorSheet(
                third as GrammarDeps, fourth as String, sixth as () -> Unit, fifth as () -> Unit,
                first as q1_2, second as q1_2
            )
            // The first slot must hold a Context here, unlike every other branch.
            3 -> toggleAudioPlayback(
                first as Context, second as List<*>, third as String, fourth as AudioRepeatCardMode,
                fifth as q3_2, sixth as q3_2
            )
            4 -> toggleRektionReview(
                first as ReviewListName, second as q3_2, fourth as u_2, third as AppContainer,
                fifth as Word, sixth as (Any?) -> Unit
            )
            5 -> startLearning(
                first as List<*>, fourth as u_2, second as AppContainer, third as (Any?) -> Unit,
                sixth as () -> Unit, fifth as q3_2
            )
            6 -> removeSelected(
                first as q1_2, fifth as ReviewListName, fourth as u_2, second as q1_2,
                sixth as AppContainer, third as q1_2
            )
            7 -> addSelectedToReview(
                fourth as u_2, first as AppContainer, second as ArrayList<*>, sixth as () -> Unit,
                third as (Any?) -> Unit, fifth as q3_2
            )
            8 -> checkAccessAndStart(
                fourth as u_2, first as q1_2, fifth as AppContainer, sixth as (Any?) -> Unit,
                second as q1_2, third as q1_2
            )
            9 -> submitAnswers(
                third as TextInputQuestion, fourth as Haptics, fifth as (Any?) -> Unit,
                first as q1_2, second as q1_2, sixth as QuestionAudio
            )
            else -> {
                // Copies the captured values into the holder; when the registry or key changed,
                // the existing entry is released and the holder set up again.
                val holder = first as o1.a_2
                val saver = second as o1.k
                val registry = third as o1.g_2
                val key = fourth as String
                val inputs = sixth as Array<Any?>
                // Only a new registry or key sets changed; saver, fifth and inputs are always
                // overwritten without marking a change.
                var changed = false
                // The registry is compared by reference and the key by value, so a different but
                // equal registry instance still counts as a change, while an equal key string does
                // not.
                if (holder.g !== registry) {
                    holder.g = registry
                    changed = true
                }
                if (holder.h != key) {
                    holder.h = key
                    changed = true
                }
                holder.f = saver
                holder.i = fifth
                holder.j = inputs
                val entry = holder.k
                // With no existing entry nothing is released even when changed is true; with no
                // change the existing entry is kept untouched.
                if (entry != null && changed) {
                    (entry as r2_2).x()
                    // The entry is cleared before holder.a() runs, so that call sees no entry.
                    holder.k = null
                    holder.a()
                }
                // Returns Unit so this branch still yields a value for the Any? result.
                Unit
            }
        }
    }
}
