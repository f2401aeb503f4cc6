/*
 * Adapts a two-argument invoke into a call to one of seven composable functions spread over
 * RootNavHostKt and several screen files. The stored text and changed value go first, followed by
 * the composer and flags from the call. The text and changed value are fixed at construction,
 * while the composer and flags arrive anew on each invoke.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt;
import com.alveno.wortkessel.ui.screens.home.TrainersScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;
import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestSelectionScreenKt;

// Composable lambda taking a text; the variant picks the target composable.
public final class ParamRouteLambda implements ia.e_2 {
   public final int variant;
   public final String text;
   public final int changed;

   public ParamRouteLambda(String text, int changed, int variant) {
      this.variant = variant;
      this.text = text;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      b1.o_2 composer = (b1.o_2)first;
      // Flags are unboxed before the switch, so a null second argument throws NullPointerException
      // for every variant.
      int flags = (Integer)second;
      switch (this.variant) {
         case 0:
            return RootNavHostKt.tabContent(this.text, this.changed, composer, flags);
         case 1:
            return RootNavHostKt.statusTitleContent(this.text, this.changed, composer, flags);
         case 2:
            return StudioShowcaseScreenKt.showCaption(this.text, this.changed, composer, flags);
         case 3:
            return TrainersScreenKt.invokeGroupTitle(this.text, this.changed, composer, flags);
         case 4:
            return SettingsScreenKt.settingsListSection(this.text, this.changed, composer, flags);
         case 5:
            return StatisticsScreenKt.emptyNote(this.text, this.changed, composer, flags);
         // Variant 6 and any number outside 0 to 5 call showEmptyGroupsCard.
         default:
            return TestSelectionScreenKt.showEmptyGroupsCard(this.text, this.changed, composer, flags);
      }
   }
}
