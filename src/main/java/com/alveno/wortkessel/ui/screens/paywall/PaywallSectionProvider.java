/*
 * Zero-argument action that opens a document for the captured locale. Indices 0 and 1 call the
 * paywall's terms and privacy actions, and 2 and 3 call the settings screen's privacy and license
 * actions, each given the same CancelEvent and AppLocale.
 */
package com.alveno.wortkessel.ui.screens.paywall;

import com.alveno.wortkessel.core.model.AppLocale;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import events.CancelEvent;

import functions.Clock;

public final class PaywallSectionProvider implements Clock {
    public final int caseIndex;
    public final CancelEvent state;
    public final AppLocale locale;

    /**
     * The trailing int selects the case; any value above 2 runs aboutLicenseAction.
     */
    public PaywallSectionProvider(CancelEvent cancelEvent, AppLocale appLocale, int i) {
        this.caseIndex = i;
        this.state = cancelEvent;
        this.locale = appLocale;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PaywallScreenKt.openTermsAction(this.state, this.locale);
            case 1:
                return PaywallScreenKt.openPrivacyAction(this.state, this.locale);
            case 2:
                return SettingsScreenKt.aboutPrivacyAction(this.state, this.locale);
            default:
                return SettingsScreenKt.aboutLicenseAction(this.state, this.locale);
        }
    }
}
