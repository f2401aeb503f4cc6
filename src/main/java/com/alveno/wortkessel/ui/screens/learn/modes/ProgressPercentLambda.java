/*
 * Produces a value from one captured int when invoked. Variant 0 passes it to
 * LoopingCardListKt.pageCountFor and any other value passes it to
 * SettingsScreenKt.settingValueFor, returning that helper's result.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

// Shared lambda class; variant selects the call target.
public final class ProgressPercentLambda implements ia.a_2 {
    public final int variant;
    public final int $this_rememberReorderableLazyListState;

    public ProgressPercentLambda(int value, int variant) {
        this.variant = variant;
        // $this_rememberReorderableLazyListState holds the constructor's value argument and is the
        // only input either helper gets.
        this.$this_rememberReorderableLazyListState = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LoopingCardListKt.pageCountFor(this.$this_rememberReorderableLazyListState);
            default:
                return SettingsScreenKt.settingValueFor(this.$this_rememberReorderableLazyListState);
        }
    }
}
