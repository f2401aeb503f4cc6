/*
 * Relays host touch events to each attached kessel view and marks the user active on the shared
 * signal center; views are held weakly, so unreferenced ones drop out even without detach.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import android.view.MotionEvent
import java.util.Collections
import java.util.WeakHashMap

/** Forwards screen touches to every attached kessel view. */
object KesselTouchWatch {
    private val views = Collections.newSetFromMap(WeakHashMap<Kessel3DTextureView, Boolean>())

    internal fun attach(view: Kessel3DTextureView) { views += view; KesselSignalCenter.shared.activity() }
    internal fun detach(view: Kessel3DTextureView) { views -= view }

    /** feed one touch event in from the host's screen input. */
    fun onTouch(event: MotionEvent) {
        KesselSignalCenter.shared.activity()
        if (views.isEmpty()) return
        // A lifted secondary pointer still counts as pressed; other actions return without
        // forwarding.
        val pressed = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> true

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> false

            else -> return
        }
        // Only the first pointer's coordinates are passed on.
        views.forEach { it.touch(event.x, event.y, pressed) }
    }
}
