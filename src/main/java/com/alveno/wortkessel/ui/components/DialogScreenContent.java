/*
 * Bundles six captured values and forwards them, followed by the three invoke arguments, to one of
 * four static functions. The targets are an alert footer, the verify-email session buttons and two
 * settings-screen card blocks. Two typed constructors fix variant 0 or 1, and a generic
 * constructor takes the variant explicitly, which is the only route to variants 2 and 3. The
 * fields are declared Object, so invoke casts them back per variant, and a value stored under the
 * wrong type fails only when invoke runs.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.q1_2;
import app.dispatch.q3_2;
import c0.z_2;
import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.data.AuthRepository;
import com.alveno.wortkessel.ui.screens.auth.VerifyEmailScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;
import ia.a_2;

public final class DialogScreenContent implements ia.f_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    /**
     * These six Object fields are shared slots whose names fit variant 1. Other variants read them
     * as different types: for example, variant 2 reads viewModel as AppContainer, and variant 3
     * reads callback as ia.f_2 and repository as WortkesselColors.
     */
    public final Object viewModel;
    public final Object repository;
    public final Object callback;
    public final Object slotOne;
    public final Object slotTwo;
    public final Object slotThree;

    public DialogScreenContent(a_2 callback, WkButtonVariant slotOne, String slotTwo, a_2 viewModel, a_2 repository, String slotThree) {
        variant = 0;
        this.callback = callback;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.viewModel = viewModel;
        this.repository = repository;
        this.slotThree = slotThree;
    }

    public DialogScreenContent(q1_2 slotOne, ua.u_2 viewModel, q1_2 slotTwo, AuthRepository repository, a_2 callback, q1_2 slotThree) {
        variant = 1;
        this.viewModel = viewModel;
        this.repository = repository;
        this.callback = callback;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
    }

    public DialogScreenContent(Object callback, Object viewModel, Object repository, Object slotOne, Object slotTwo, q1_2 slotThree, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.viewModel = viewModel;
        this.repository = repository;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
    }

    @Override
    public final Object invoke(Object one, Object two, Object three) {
        // Variants 0 and 1 come from the typed constructors; any value other than 0, 1 or 2
        // selects settingsCardBlock.
        switch (variant) {
            case 0:
                return WkDialogKt.invokeAlertFooter((a_2) callback, (WkButtonVariant) slotOne, (String) slotTwo, (a_2) viewModel, (a_2) repository, (String) slotThree, (z_2) one, (b1.o_2) two, (Integer) three);
            case 1:
                return VerifyEmailScreenKt.renderSessionButtons((ua.u_2) viewModel, (AuthRepository) repository, (a_2) callback, (q1_2) slotOne, (q1_2) slotTwo, (q1_2) slotThree, (z_2) one, (b1.o_2) two, (Integer) three);
            case 2:
                return SettingsScreenKt.settingsStateCardBlock((ua.u_2) callback, (AppContainer) viewModel, (q3_2) repository, (q3_2) slotOne, (q3_2) slotTwo, (q3_2) slotThree, (z_2) one, (b1.o_2) two, (Integer) three);
            default:
                return SettingsScreenKt.settingsCardBlock((ia.f_2) callback, (q3_2) viewModel, (WortkesselColors) repository, (ua.u_2) slotOne, (AppContainer) slotTwo, (q1_2) slotThree, (z_2) one, (b1.o_2) two, (Integer) three);
        }
    }
}
