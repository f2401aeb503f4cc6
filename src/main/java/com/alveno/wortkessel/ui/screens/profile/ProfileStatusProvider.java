/*
 * Zero-argument action over one MutableState that opens or closes a dialog, a confirmation or a
 * menu, or toggles the state. caseIndex selects which of seven ProfileScreenKt functions runs.
 */
package com.alveno.wortkessel.ui.screens.profile;

import dispatch.MutableState;

import functions.Clock;

public final class ProfileStatusProvider implements Clock {
    public final int caseIndex;
    public final MutableState state;

    public ProfileStatusProvider(int i, MutableState mutableState) {
        this.caseIndex = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ProfileScreenKt.openDialog(this.state);
            case 1:
                return ProfileScreenKt.closeDialog(this.state);
            case 2:
                return ProfileScreenKt.openConfirmation(this.state);
            case 3:
                return ProfileScreenKt.closeConfirmation(this.state);
            case 4:
                return ProfileScreenKt.openMenu(this.state);
            case 5:
                return ProfileScreenKt.closeMenu(this.state);
            // Index 6 and any higher value toggle the state.
            default:
                return ProfileScreenKt.toggleState(this.state);
        }
    }
}
