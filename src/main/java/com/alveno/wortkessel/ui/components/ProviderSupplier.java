/*
 * Zero-argument invoke that returns a fixed default picked by index: haptics and studio defaults,
 * two view haptic effects, then fifteen WkIcons icons, with WordRowKt.emptyAction as the fallback.
 */
package com.alveno.wortkessel.ui.components;

import ia.a_2;

public final class ProviderSupplier implements a_2 {
    public final int index;
    public ProviderSupplier(int index) { this.index = index; }

    @Override
    public Object invoke() {
        // Indexes 0 to 18 each map to one call. Any other index, such as 19 or -1, returns
        // WordRowKt.emptyAction() instead of raising an error.
        switch (index) {
            case 0: return HapticsKt.defaultHaptics();
            case 1: return StudioKt.defaultStudioValue();
            case 2: return ViewHaptics.successEffect();
            case 3: return ViewHaptics.errorEffect();
            case 4: return WkIcons.volume2Icon();
            case 5: return WkIcons.circleXIcon();
            case 6: return WkIcons.filterIcon();
            case 7: return WkIcons.arrowUpDownIcon();
            case 8: return WkIcons.checkIcon();
            case 9: return WkIcons.refreshCwIcon();
            case 10: return WkIcons.arrowRightIcon();
            case 11: return WkIcons.chevronLeftIcon();
            case 12: return WkIcons.chevronRightIcon();
            case 13: return WkIcons.infinityIcon();
            case 14: return WkIcons.lockIcon();
            case 15: return WkIcons.volumeXIcon();
            case 16: return WkIcons.clock3Icon();
            case 17: return WkIcons.searchIcon();
            case 18: return WkIcons.closeIcon();
            default: return WordRowKt.emptyAction();
        }
    }
}
