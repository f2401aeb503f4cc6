/*
 * Captures nine values and, on a three-argument invoke, passes them with the three call arguments
 * to WkDialogKt.invokeAlertContent for variant 0 or ReviewCardsScreenKt.modeHeaderContent for
 * variant 1. Each constructor fixes its own variant, so the parameter types used at construction
 * decide the target. Most fields are declared Object and are cast back in invoke.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.q1_2;
import c0.i2_2;
import c0.z_2;
import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ReviewBookmarkKey;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewCardsScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;
import ia.a_2;

public final class ReviewDialogContent implements ia.f_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    /**
     * The field names match variant 1. Variant 0 reuses them for alert arguments: reviewKey holds
     * an ia.f_2, word, colors and viewModel hold strings, container, slotOne and slotTwo hold a_2
     * values, and slotThree holds a WkButtonVariant.
     */
    public final Object reviewKey;
    public final Object word;
    public final Object colors;
    public final Object viewModel;
    public final Object container;
    public final String text;
    public final Object slotOne;
    public final Object slotTwo;
    public final Object slotThree;

    public ReviewDialogContent(ia.f_2 reviewKey, String text, String word, a_2 container, WkButtonVariant slotThree, String colors, a_2 slotOne, a_2 slotTwo, String viewModel) {
        variant = 0;
        this.reviewKey = reviewKey;
        this.text = text;
        this.word = word;
        this.container = container;
        this.slotThree = slotThree;
        this.colors = colors;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.viewModel = viewModel;
    }

    public ReviewDialogContent(ReviewBookmarkKey reviewKey, Word word, WortkesselColors colors, ua.u_2 viewModel, AppContainer container, String text, q1_2 slotOne, q1_2 slotTwo, q1_2 slotThree) {
        variant = 1;
        this.reviewKey = reviewKey;
        this.word = word;
        this.colors = colors;
        this.viewModel = viewModel;
        this.container = container;
        this.text = text;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
    }

    @Override
    public final Object invoke(Object one, Object two, Object three) {
        // The first call argument is cast to z_2 for variant 0 but to i2_2 for the default branch,
        // so callers must supply the scope type that the stored variant expects.
        switch (variant) {
            case 0:
                return WkDialogKt.invokeAlertContent((ia.f_2) this.reviewKey, this.text, (String) this.word, (a_2) this.container, (WkButtonVariant) this.slotThree, (String) this.colors, (a_2) this.slotOne, (a_2) this.slotTwo, (String) this.viewModel, (z_2) one, (b1.o_2) two, (Integer) three);
            default:
                return ReviewCardsScreenKt.modeHeaderContent((ReviewBookmarkKey) this.reviewKey, (Word) this.word, (WortkesselColors) this.colors, (ua.u_2) this.viewModel, (AppContainer) this.container, this.text, (q1_2) this.slotOne, (q1_2) this.slotTwo, (q1_2) this.slotThree, (i2_2) one, (b1.o_2) two, (Integer) three);
        }
    }
}
