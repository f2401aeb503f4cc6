/*
 * Suspending block with three behaviours selected by kind, which each public constructor fixes.
 * Kind 0 works on a u.y0_2 state, kind 1 loops on frames for a u.q1_2, and kind 2 drives a float
 * animatable. The step and argument fields are untyped and are cast back in invoke according to
 * kind.
 */
package app.reader

import com.alveno.wortkessel.ui.screens.grammar.ShrinkTextLambda
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class PageLoader private constructor(
    val kind: Int,
    val amount: Float,
    val step: Any?,
    val argument: Any?
) : suspend (CoroutineScope) -> Unit {

    constructor(amount: Float, step: u.y0_2<Any?>, argument: p5.k) : this(0, amount, step, argument)

    /**
     * Kind 2 has no branch of its own; it reaches the else branch in invoke, as would any kind
     * other than 0 or 1.
     */
    constructor(step: b2.a_2, amount: Float, argument: u.j_2<Float>) : this(2, amount, step, argument)

    constructor(argument: u.q1_2<*>) : this(1, 0f, null, argument)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val state = step as u.y0_2<Any?>
                // A positive amount calls D with the state's current b value, zero takes the
                // branch below, and a negative amount does nothing.
                if (amount > 0f) {
                    state.D(amount, state.b.value)
                }
                if (amount == 0f) {
                    val entry = argument as p5.k
                    val transition = state.e
                    // Nothing to do when there is no transition or both states already are this entry
                    if (transition != null && !(state.c.value == entry && state.b.value == entry)) {
                        u.n0_2.a(state.l, u.s0_2(state, entry, transition, null))
                    }
                }
            }
            1 -> {
                val scaleFactor = u.d_2.o(scope.coroutineContext)
                // Runs the frame callback on every frame while the scope is active
                while (scope.isActive) {
                    // A new callback is built on each pass, and each one carries the same
                    // scaleFactor read once before the loop.
                    val callback = ShrinkTextLambda(argument as u.q1_2<*>, scaleFactor)
                    b1.v_2.x(coroutineContext).b(callback)
                }
            }
            else -> {
                // Passes amount and the u.j_2 spec held in argument to the animatable's c.
                val animatable = (step as b2.a_2).c as u.c_2<Float, *>
                animatable.c(amount, argument as u.j_2<Float>)
            }
        }
    }
}
