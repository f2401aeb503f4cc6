package app.capture

import callbacks.Function1Callback
import composer.ComposerDefaults
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import provider.LoopCountProvider
import render.RenderScope
import state.CaptureState

// Stores the argument into the captured holder; kind picks the capture rule.
class ValueCapture(
    val holder: Ref.ObjectRef<Any?>, val kind: Int
) : Lambda<Any>(1), Function1Callback {
    override fun invoke(p1: Any): Any {
        when (kind) {
            1 -> {
                val s = p1 as CaptureState
                // Keeps only the first active state; later calls never replace it.
                if (holder.element == null && s.isActive) holder.element = s
            }
            0 -> {
                val scope = p1 as RenderScope
                // Returning false stops further visiting once a match is taken.
                if ((scope as ComposerDefaults).node.isAttached) { holder.element = scope; return false }
            }
            else -> {
                val p = p1 as LoopCountProvider
                // Each call overwrites, so the last provider seen wins.
                holder.element = p
            }
        }
        // Returning true keeps visiting; only a kind 0 match stops early.
        return true
    }
}
