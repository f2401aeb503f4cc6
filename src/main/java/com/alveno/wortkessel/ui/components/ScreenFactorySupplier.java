/*
 * Zero-argument invoke that picks one of thirty context-taking functions by index and returns its
 * result. The targets span haptics, login, email verification, studio showcase, game audio,
 * session flow, lid and language selection screens. The captured q1_2 context is passed unchanged
 * to every target, so instances differ only in index.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.screens.auth.LoginScreenKt;
import com.alveno.wortkessel.ui.screens.auth.VerifyEmailScreenKt;
import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudioKt;
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowScreenKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.LanguageSelectionScreenKt;

import ia.a_2;

public final class ScreenFactorySupplier implements a_2 {
    /**
     * Fixed per instance. Values 0 to 28 select a specific call, and every other value, including
     * negatives, ends in selectRussian.
     */
    public final int index;
    /**
     * The class never reads this context itself; it only passes it to the selected function.
     */
    public final q1_2 context;
    public ScreenFactorySupplier(int index, q1_2 context) { this.index = index; this.context = context; }

    @Override
    public Object invoke() {
        // The index is the only link between whoever builds an instance and the function it
        // reaches, so renumbering any case changes which call an existing index selects.
        switch (index) {
            case 0: return HapticsKt.isHapticsEnabled(context);
            case 1: return LoginScreenKt.showEmailForm(context);
            case 2: return LoginScreenKt.blankEmailState(context);
            case 3: return VerifyEmailScreenKt.clearSessionAlert(context);
            case 4: return VerifyEmailScreenKt.clearSessionResultAlert(context);
            case 5: return VerifyEmailScreenKt.clearPendingAlert(context);
            case 6: return VerifyEmailScreenKt.clearPendingResultAlert(context);
            case 7: return StudioShowcaseScreenKt.toggleButtonsFlag(context);
            case 8: return StudioShowcaseScreenKt.toggleMascotFlag(context);
            case 9: return StudioShowcaseScreenKt.cancelLegacyDialog(context);
            case 10: return StudioShowcaseScreenKt.hideLegacyDialog(context);
            case 11: return StudioShowcaseScreenKt.clearOptionSelection(context);
            case 12: return StudioShowcaseScreenKt.showLegacyDialog(context);
            case 13: return GameAudioKt.confirmAlertDismiss(context);
            case 14: return GameAudioKt.cancelAlertDismiss(context);
            case 15: return SessionFlowScreenKt.clearDialogFlag(context);
            case 16: return SessionFlowScreenKt.setDialogShown(context);
            case 17: return SessionFlowScreenKt.setDialogVisible(context);
            case 18: return SessionFlowScreenKt.setDialogOpen(context);
            case 19: return SessionFlowScreenKt.dismissDialog(context);
            case 20: return LidScreenKt.decrementIndex(context);
            case 21: return LidScreenKt.incrementIndex(context);
            case 22: return LidScreenKt.clearFinished(context);
            case 23: return LidScreenKt.openHome(context);
            case 24: return LidScreenKt.openStatePicker(context);
            case 25: return LidScreenKt.openRunnerAll(context);
            case 26: return LidScreenKt.openRunner(context);
            case 27: return LidScreenKt.openExam(context);
            // Index 28 selects English, and everything else that falls past it, such as 29 or 100,
            // selects Russian through the default branch.
            case 28: return LanguageSelectionScreenKt.selectEnglish(context);
            default: return LanguageSelectionScreenKt.selectRussian(context);
        }
    }
}
