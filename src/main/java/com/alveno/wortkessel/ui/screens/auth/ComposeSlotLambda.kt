/*
 * A three-argument function object whose behaviour is chosen by id. Id 0 forwards the stored
 * action and all three arguments to resetPasswordContent. Any other id reads an indication through
 * the second argument and builds a modifier from r1.l_2.a with w.n_2.j, the stored action and that
 * indication. It passes an interaction source only when the indication is null.
 */
package com.alveno.wortkessel.ui.screens.auth

internal class ComposeSlotLambda(
    @JvmField val action: () -> Unit,
    @JvmField val id: Int
) : (Any?, Any?, Any?) -> Any? {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        return when (this.id) {
            0 -> resetPasswordContent(
                this.action,
                p1 as c0.z_2,
                p2 as b1.o_2,
                p3 as Int
            )

            else -> {
                val composer = p2 as b1.q0_2
                p3 as Int
                composer.c0(-756081143)
                val indication = composer.a(w.w0_2.a) as w.z0_2?
                // An interaction source is only remembered here when no indication is provided
                val interactionSource: a0.l_2?
                if (indication != null) {
                    composer.c0(-1604682242)
                    composer.p(false)
                    interactionSource = null
                } else {
                    composer.c0(-1604549624)
                    val remembered = composer.Q()
                    // When Q() returns the sentinel b1.n_2.a, a fresh value is made with
                    // kotlin.jvm.internal.j_2.j(composer); otherwise the value Q() returned is
                    // reused as the interaction source.
                    interactionSource = (if (remembered === b1.n_2.a) kotlin.jvm.internal.j_2.j(composer) else remembered) as a0.l_2
                    composer.p(false)
                }
                val modifier = w.n_2.j(r1.l_2.a, interactionSource, indication, true, null, null, this.action)
                composer.p(false)
                modifier
            }
        }
    }
}
