/*
 * Serves as a three-argument callback for four uses chosen by mode. Three of them forward a
 * captured boolean and two captured objects to mascot, lid-state and audio-pack content functions.
 * The fourth builds a drag modifier inside the call. On that path it reads a stored value with the
 * composer's Q call. When that value equals empty, or the inputs it was built from report a change
 * through g, it builds a new object and hands it to m0. The layout direction, the orientation held
 * by the captured state and the enabled flag then become the direction and enabled arguments of
 * y.x1_2.b.
 */
package com.alveno.wortkessel.ui.screens.debug;

import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import p0.p_2;

public final class ShowcaseStyledLambda implements ia.f_2 {

    public final int mode;
    public final boolean enabled;
    public final Object first;
    public final Object second;

    /**
     * This is the general constructor: mode comes first and enabled last. Modes 0 and 2 are built
     * only through it.
     */
    public ShowcaseStyledLambda(int mode, Object first, Object second, boolean enabled) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Modes 0, 1 and 2 have their own cases. Every other value, including 3 from the
        // orientation constructor, takes the drag-modifier path.
        switch (mode) {
            case 0: {
                com.alveno.wortkessel.ui.theme.WortkesselColors colors = (com.alveno.wortkessel.ui.theme.WortkesselColors) first;
                b1.q1_2 state = (b1.q1_2) second;
                c0.z_2 itemScope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return StudioShowcaseScreenKt.mascotSectionContent(enabled, colors, state,
                        itemScope, composer, changed);
            }
            case 1: {
                com.alveno.wortkessel.core.model.LidStateMeta meta = (com.alveno.wortkessel.core.model.LidStateMeta) second;
                com.alveno.wortkessel.ui.theme.WortkesselColors colors = (com.alveno.wortkessel.ui.theme.WortkesselColors) first;
                c0.i2_2 cardScope = (c0.i2_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return LidScreenKt.lidStateContent(meta, enabled, colors, cardScope, composer, changed);
            }
            case 2: {
                // Mode 2 keeps the download progress in first and the status in second, both cast
                // back here.
                com.alveno.wortkessel.core.model.AudioPackDownloadProgress downloadState = (com.alveno.wortkessel.core.model.AudioPackDownloadProgress) first;
                com.alveno.wortkessel.core.model.AudioPackStatus status = (com.alveno.wortkessel.core.model.AudioPackStatus) second;
                c0.i2_2 cardScope = (c0.i2_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return SettingsScreenKt.audioPackSection(enabled, downloadState, status,
                        cardScope, composer, changed);
            }
            default: {
                k0.s1_2 orientationState = (k0.s1_2) first;
                b1.c2_2 orientationHolder = orientationState.f;
                a0.l_2 scope = (a0.l_2) second;
                r1.o_2 modifier = (r1.o_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                ((Integer) p2).intValue();
                b1.q0_2 composerImpl = (b1.q0_2) composer;
                composerImpl.c0(-2137546592);
                boolean isRtl = (composerImpl.a(s2.j1_2.n) == o3.m_2.Rtl);
                // forwardDirection is false only for a non-vertical orientation in a right-to-left
                // layout. For example, horizontal with Rtl gives false, vertical with Rtl gives
                // true, and any orientation with left-to-right gives true.
                boolean forwardDirection = (y.n1_2) orientationHolder.getValue() == y.n1_2.Vertical || !isRtl;
                // A change reported for orientationState, or reading empty on the first pass,
                // forces a new b1.o2_2 built from the current state object.
                boolean stateChanged = composerImpl.g(orientationState);
                Object remembered = composerImpl.Q();
                b1.g_2 empty = b1.n_2.a;
                if (stateChanged || remembered == empty) {
                    remembered = new b1.o2_2(29, orientationState);
                    composerImpl.m0(remembered);
                }
                b1.q1_2 show = b1.v_2.I((ia.c_2) remembered, composerImpl);
                Object rememberedDraggable = composerImpl.Q();
                // Unlike the other two stored objects, the draggable is rebuilt only when nothing
                // was stored, so later calls reuse the one built around the first show value.
                if (rememberedDraggable == empty) {
                    p_2 reader = new p_2(3, show);
                    y.l_2 draggable = new y.l_2(reader);
                    composerImpl.m0(draggable);
                    rememberedDraggable = draggable;
                }
                y.g2_2 draggableState = (y.g2_2) rememberedDraggable;
                // Bitwise | instead of || makes both g calls run every time, so each input is
                // checked even when the first already reports a change.
                boolean handlerChanged = composerImpl.g(draggableState) | composerImpl.g(orientationState);
                Object rememberedHandler = composerImpl.Q();
                if (handlerChanged || rememberedHandler == empty) {
                    rememberedHandler = new k0.r1_2(draggableState, orientationState);
                    composerImpl.m0(rememberedHandler);
                }
                k0.r1_2 handler = (k0.r1_2) rememberedHandler;
                y.n1_2 orientation = (y.n1_2) orientationHolder.getValue();
                boolean dragEnabled = false;
                // Dragging is enabled only when enabled is true and h() on orientationState.b is
                // not exactly 0.0f. For example, enabled true with h() returning 0.0f leaves it
                // false.
                if (enabled && (orientationState.b.h() != 0.0f)) {
                    dragEnabled = true;
                }
                r1.o_2 modifier2 = y.x1_2.b(handler, orientation, dragEnabled, forwardDirection, scope);
                // p(false) stays the last composer call before returning, after the c0 call at
                // entry; an early return between them would skip it.
                composerImpl.p(false);
                return modifier2;
            }
        }
    }

    // Mode 1 = lidStateContent
    public ShowcaseStyledLambda(com.alveno.wortkessel.core.model.LidStateMeta meta, boolean enabled, com.alveno.wortkessel.ui.theme.WortkesselColors colors) {
        // Colors go in first and meta in second, the slots case 1 casts them from.
        this.mode = 1;
        this.second = meta;
        this.enabled = enabled;
        this.first = colors;
    }

    // Mode 3 = drag modifier built from the orientation state
    public ShowcaseStyledLambda(k0.s1_2 orientationState, boolean flag, a0.l_2 snapSpec) {
        // The snap spec goes into second and the flag into enabled, which gates dragEnabled in the
        // default case.
        this.mode = 3;
        this.first = orientationState;
        this.enabled = flag;
        this.second = snapSpec;
    }
}
