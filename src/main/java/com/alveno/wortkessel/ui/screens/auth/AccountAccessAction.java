/*
 * Bundles an AccessRepository with a variant number so that one class can stand in for two
 * different no-argument actions. invoke routes to one of two AccountAccessDialogKt functions.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.data.AccessRepository;

public final class AccountAccessAction implements ia.a_2 {
    public final int variant;
    public final AccessRepository repository;
    public AccountAccessAction(AccessRepository repository, int variant) {
        this.variant = variant;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        // Variant 0 selects dismissNoticeAction. Every other value, negatives included, falls to
        // dismissNoticeFromButton.
        switch (this.variant) {
            case 0:
                return AccountAccessDialogKt.dismissNoticeAction(this.repository);
            default:
                return AccountAccessDialogKt.dismissNoticeFromButton(this.repository);
        }
    }
}
