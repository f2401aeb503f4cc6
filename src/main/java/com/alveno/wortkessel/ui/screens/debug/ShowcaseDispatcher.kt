/*
 * A no-argument function whose kind picks one of four actions to run on target with flag; the
 * caller must pair each kind with the matching target type, or the cast in that branch throws.
 */
package com.alveno.wortkessel.ui.screens.debug

import d.a0_2
import app.ui.d_2
import t0.b_2
import xa.p0_2

class ShowcaseDispatcher(
  val kind: Int,
  val target: Any?,
  val flag: Boolean,
) : Function0<Any?> {
  override fun invoke(): Any? =
    when (kind) {
      0 -> createNullableFlagState(target as Boolean?, flag)
      1 -> {
        val holder: a0_2 = target as d_2
        holder.a = flag
        val onEnabledChanged = holder.c
        if (onEnabledChanged != null) {
          (onEnabledChanged as Function0<*>).invoke()
        }
        Unit
      }
      // The callback gets the inverted flag, so a flag of true calls it with false.
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Boolean) -> Unit
        callback(!flag)
        Unit
      }
      else -> {
        // Every kind other than 0, 1 or 2 lands here, not just 3, so target must be a b_2.
        val holder = target as b_2
        if (flag) {
          val flow = holder.i()
          if (flow != null) {
            (flow as p0_2).f(Unit)
          }
        }
        Unit
      }
    }

  // Kind 3: signals the holder's flow with Unit when the flag is set.
  constructor(flag: Boolean, holder: b_2) : this(3, holder, flag)
}
