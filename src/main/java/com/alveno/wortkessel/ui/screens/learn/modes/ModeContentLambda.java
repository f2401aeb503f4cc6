/*
 * Restarts one of four composables with a fresh composer and changed flags, keeping the enabled
 * flag, modifier and two int flag sets captured at construction. Variant 0 calls
 * AudioRepeatScreenKt.recomposeAudioToggle, 1 calls ModesCommonKt.renderContent, 2 calls
 * ModesCommonKt.recomposeModeContent, and any other value calls
 * YesNoScreenKt.recomposeAnswerToggle. Each target receives the same six arguments in the same
 * order.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

// Shared recomposition lambda; variant selects the composable to restart.
public final class ModeContentLambda implements ia.e_2 {
    public final int variant;
    public final boolean $enabled;
    public final r1.o_2 $icon;
    public final int $$changed;
    public final int $$dirty;

    public ModeContentLambda(boolean enabled, r1.o_2 modifier, int changed, int dirty, int variant) {
        this.variant = variant;
        this.$enabled = enabled;
        // The constructor's modifier argument is held in $icon and passed second to each target.
        this.$icon = modifier;
        this.$$changed = changed;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.variant) {
            case 0: {
                b1.o_2 composer = (b1.o_2) o1;
                // Each branch casts o1 and unboxes o2 itself, so a null o2 throws
                // NullPointerException before the target runs.
                int changed = (Integer) o2;
                return AudioRepeatScreenKt.recomposeAudioToggle(this.$enabled, this.$icon, this.$$changed, this.$$dirty, composer, changed);
            }
            case 1: {
                b1.o_2 composer = (b1.o_2) o1;
                int changed = (Integer) o2;
                return ModesCommonKt.renderContent(this.$enabled, this.$icon, this.$$changed, this.$$dirty, composer, changed);
            }
            case 2: {
                b1.o_2 composer = (b1.o_2) o1;
                int changed = (Integer) o2;
                return ModesCommonKt.recomposeModeContent(this.$enabled, this.$icon, this.$$changed, this.$$dirty, composer, changed);
            }
            default: {
                b1.o_2 composer = (b1.o_2) o1;
                int changed = (Integer) o2;
                return YesNoScreenKt.recomposeAnswerToggle(this.$enabled, this.$icon, this.$$changed, this.$$dirty, composer, changed);
            }
        }
    }
}
