/*
 * Pairs an enabled flag with a callback. Variants 0 to 3 hand both to auth or question-screen
 * helpers. Any other variant gates the callback itself, running it only when the flag is true.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.ui.screens.tests.questions.ArticleChoiceViewKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionSharedKt;

import u9.z_2;

public final class BooleanCallbackAction implements ia.a_2 {
    public final int variant;
    public final ia.a_2 callback;
    public final boolean enabled;
    public BooleanCallbackAction(boolean enabled, ia.a_2 callback, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The helpers receive the flag and callback unchanged; this class does no gating
                // for variants 0 to 3.
                return AuthFormKitKt.onSubmitClick(this.enabled, this.callback);
            case 1:
                return ArticleChoiceViewKt.invokeContinueIf(this.enabled, this.callback);
            case 2:
                return QuestionSharedKt.invokeIfEnabled(this.enabled, this.callback);
            case 3:
                return QuestionSharedKt.invokeIfChecked(this.enabled, this.callback);
            default:
                // When disabled, the callback is skipped; both paths return the same z_2.a value,
                // so callers cannot tell from the result whether the callback ran.
                if (!this.enabled) {
                    return z_2.a;
                }
                this.callback.invoke();
                return z_2.a;
        }
    }
}
