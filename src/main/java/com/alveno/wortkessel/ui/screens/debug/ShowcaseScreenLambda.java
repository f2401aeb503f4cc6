/*
 * Carries three captured Object fields and forwards them, on each three-argument call, to one of
 * nine static content functions across the showcase, grammar, report-error, lid, onboarding and
 * settings screens. The fields are first cast to the types the selected mode needs. Modes 0 to 7
 * read p0 as a receiver, p1 as the composer and p2 as an Integer flag word. The default case
 * instead forwards all three call arguments boxed, as Boolean, Integer and Integer. Field meanings
 * change per mode, so the constructor call and the case it selects must agree on what field0 to
 * field2 hold.
 */
package com.alveno.wortkessel.ui.screens.debug;

import com.alveno.wortkessel.ui.screens.grammar.GrammarCardsKt;
import com.alveno.wortkessel.ui.screens.grammar.ReportErrorSheetKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingFinishScreensKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

public final class ShowcaseScreenLambda implements ia.f_2 {

    /**
     * Any value outside 0 to 7 selects the settings switch row.
     */
    public final int mode;
    public final Object field0;
    public final Object field1;
    public final Object field2;

    // Mode 0 = StudioShowcaseScreenKt.segmentsAndChipsContent
    public ShowcaseScreenLambda(Object field0, Object field1, Object field2, int mode) {
        this.mode = mode;
        this.field0 = field0;
        this.field1 = field1;
        this.field2 = field2;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (mode) {
            case 0: {
                // Mode 0 casts all three fields to the same type b1.o1_2, so their order at
                // construction decides which parameter each one reaches.
                b1.o1_2 onIndexChange = (b1.o1_2) field0;
                b1.o1_2 onChipSelect = (b1.o1_2) field1;
                b1.o1_2 onCityNightChange = (b1.o1_2) field2;
                c0.z_2 itemScope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return StudioShowcaseScreenKt.segmentsAndChipsContent(onIndexChange, onChipSelect, onCityNightChange, itemScope, composer, changed);
            }
            case 1: {
                // Mode 1 places an o3.c_2 between two b1.q1_2 values. Swapping field0 and field2
                // at construction would still pass the casts but feed each value to the other
                // parameter.
                b1.q1_2 both = (b1.q1_2) field0;
                o3.c_2 layout = (o3.c_2) field1;
                b1.q1_2 otherState = (b1.q1_2) field2;
                c0.z_2 itemScope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return StudioShowcaseScreenKt.themeSegmentsContent(both, layout, otherState, itemScope, composer, changed);
            }
            case 2: {
                com.alveno.wortkessel.core.model.Rektion rek = (com.alveno.wortkessel.core.model.Rektion) field0;
                String wordId = (String) field1;
                String language = (String) field2;
                // Modes 2 and 5 cast p0 to c0.i2_2, while modes 0, 1, 3, 6 and 7 use c0.z_2, so
                // the receiver a caller supplies must match the mode.
                c0.i2_2 cardScope = (c0.i2_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return GrammarCardsKt.rektionCard(rek, wordId, language, cardScope, composer, changed);
            }
            case 3: {
                com.alveno.wortkessel.core.model.Word word = (com.alveno.wortkessel.core.model.Word) field0;
                com.alveno.wortkessel.core.engine.SelectedWordExample selected = (com.alveno.wortkessel.core.engine.SelectedWordExample) field1;
                ia.c_2 onPlayTts = (ia.c_2) field2;
                c0.z_2 itemScope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return GrammarCardsKt.wordExampleCard(word, selected, onPlayTts, itemScope, composer, changed);
            }
            case 4: {
                com.alveno.wortkessel.ui.theme.WortkesselColors colors = (com.alveno.wortkessel.ui.theme.WortkesselColors) field0;
                c3.o0_2 labelStyle = (c3.o0_2) field1;
                b1.q1_2 sent = (b1.q1_2) field2;
                // Mode 4 is the only case whose p0 is not a scope: it is cast to ia.e_2 and passed
                // on as dismiss.
                ia.e_2 dismiss = (ia.e_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return ReportErrorSheetKt.reportErrorSheetContent(colors, labelStyle, sent, dismiss, composer, changed);
            }
            case 5: {
                com.alveno.wortkessel.ui.theme.WortkesselColors colors = (com.alveno.wortkessel.ui.theme.WortkesselColors) field0;
                // field1 must be an android.content.Context here; any other object fails only when
                // this case runs.
                android.content.Context safeContext2 = (android.content.Context) field1;
                com.alveno.wortkessel.core.model.LidProgress lidProgress = (com.alveno.wortkessel.core.model.LidProgress) field2;
                c0.i2_2 cardScope = (c0.i2_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return LidScreenKt.homeCardContent(colors, safeContext2, lidProgress, cardScope, composer, changed);
            }
            case 6: {
                // Modes 6 and 7 both carry a ua.u_2 and an AppContainer, but in different slots:
                // field0 and field1 in mode 6, field1 and field2 in mode 7.
                ua.u_2 scope = (ua.u_2) field0;
                com.alveno.wortkessel.AppContainer container = (com.alveno.wortkessel.AppContainer) field1;
                p5.b0_2 navCtl = (p5.b0_2) field2;
                c0.z_2 itemScope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return OnboardingFinishScreensKt.permissionsScaffoldBody(scope, container, navCtl, itemScope, composer, changed);
            }
            case 7: {
                com.alveno.wortkessel.core.model.CEFRLevel level = (com.alveno.wortkessel.core.model.CEFRLevel) field0;
                ua.u_2 scope = (ua.u_2) field1;
                com.alveno.wortkessel.AppContainer container = (com.alveno.wortkessel.AppContainer) field2;
                c0.z_2 itemScope = (c0.z_2) p0;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = ((Integer) p2).intValue();
                return OnboardingFinishScreensKt.levelScreenBody(level, scope, container, itemScope, composer, changed);
            }
            default: {
                ua.u_2 scope = (ua.u_2) field0;
                com.alveno.wortkessel.AppContainer localSettingsRepo = (com.alveno.wortkessel.AppContainer) field1;
                b1.q1_2 checked = (b1.q1_2) field2;
                // Unlike the other cases, p0 stays a Boolean and p1 and p2 are passed boxed, so a
                // null in any of them reaches the target instead of failing on unboxing here.
                return SettingsScreenKt.settingsSwitchRow(scope, localSettingsRepo, checked, (Boolean) p0, (Integer) p1, (Integer) p2);
            }
        }
    }
}
