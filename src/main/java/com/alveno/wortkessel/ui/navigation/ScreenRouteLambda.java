/*
 * Adapts a two-argument invoke into one of seven composable calls, each receiving the stored text,
 * action and changed value, then the composer and flags from the call. Variants 0 and 1 go to
 * RootNavHostKt, 2 to PaywallScreenKt, 3 to WordsListScreenKt and the rest to SettingsScreenKt.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.profile.WordsListScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

// Composable lambda taking a text and an action; the variant picks the target composable.
public final class ScreenRouteLambda implements ia.e_2 {
   public final int variant;
   public final String text;
   /**
    * The action is passed through unchanged; this class never invokes it.
    */
   public final ia.a_2 action;
   public final int changed;

   public ScreenRouteLambda(String text, ia.a_2 action, int changed, int variant) {
      this.variant = variant;
      this.text = text;
      this.action = action;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      b1.o_2 composer = (b1.o_2)first;
      // Unboxing through (Integer) throws NullPointerException on a null second argument, whatever
      // the variant.
      int flags = (Integer)second;
      switch (this.variant) {
         case 0:
            return RootNavHostKt.retryButton(this.text, this.action, this.changed, composer, flags);
         case 1:
            return RootNavHostKt.errorContent(this.text, this.action, this.changed, composer, flags);
         case 2:
            return PaywallScreenKt.legalLink(this.text, this.action, this.changed, composer, flags);
         case 3:
            return WordsListScreenKt.invokeWordsListScreen(this.text, this.action, this.changed, composer, flags);
         case 4:
            return SettingsScreenKt.smallActionButton(this.text, this.action, this.changed, composer, flags);
         case 5:
            return SettingsScreenKt.aboutRow(this.text, this.action, this.changed, composer, flags);
         // Variant 6 and any number outside 0 to 5 call settingsHeader.
         default:
            return SettingsScreenKt.settingsHeader(this.text, this.action, this.changed, composer, flags);
      }
   }
}
