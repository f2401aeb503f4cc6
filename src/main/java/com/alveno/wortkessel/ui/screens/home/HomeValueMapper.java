/*
 * Maps one input value through one of six functions picked by kind. Kind 0 selects from
 * AppSettings, kind 1 and any kind outside 0 to 4 build semantics from a b0_2 value, kind 2 maps
 * an a2.e_2 value, and kinds 3 and 4 both take a UserWordProgress. The input is cast to the type
 * the chosen function needs, so an input of the wrong type for the kind throws ClassCastException.
 */
package com.alveno.wortkessel.ui.screens.home;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.UserWordProgress;

import z2.b0_2;

public final class HomeValueMapper implements ia.c_2 {
    // Selects which mapping runs in invoke()
    public final int kind;

    public HomeValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return HomeScreenKt$HomeScreen$1$1.selectSettings((AppSettings) value);
            case 1:
                return HomeMascotKt.mascotSemantics((b0_2) value);
            case 2:
                return HomeScreenKt.heroTransition((a2.e_2) value);
            case 3:
                return HomeScreenKt.filterProgress((UserWordProgress) value);
            case 4:
                return HomeScreenKt.progressKey((UserWordProgress) value);
            default:
                return TrainersScreenKt.trainersSemantics((b0_2) value);
        }
    }
}
