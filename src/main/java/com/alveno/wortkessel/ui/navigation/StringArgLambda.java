/*
 * Dispatches a two-argument invoke, together with the bound navController, to one of fifteen
 * RootNavHostKt functions chosen by the variant. What the two arguments mean depends on the
 * branch: most navigation variants take two Strings, some take a String with a CEFRLevel or an
 * Integer, one takes a RektionCase with an Integer, and 7 to 10 take a b1.o_2 composer with
 * Integer flags.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.core.model.RektionCase;

import p5.b0_2;

// Two-argument lambda bound to the nav controller; the variant picks a navigation call or a destination composable.
public final class StringArgLambda implements ia.e_2 {
   public final int variant;
   public final b0_2 navController;

   public StringArgLambda(b0_2 navController, int variant) {
      this.variant = variant;
      this.navController = navController;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // This local is declared outside the switch but assigned only in variants 7 to 10, the
      // branches that treat the first argument as the composer.
      b1.o_2 composer;
      switch (this.variant) {
         case 0:
            return RootNavHostKt.navigateToDetail(this.navController, (String)first, (String)second);
         case 1:
            return RootNavHostKt.navigateToTwoStringRoute(this.navController, (String)first, (String)second);
         case 2:
            return RootNavHostKt.navigateWithArgs(this.navController, (String)first, (String)second);
         case 3:
            return RootNavHostKt.navigateToSet(this.navController, (String)first, (String)second);
         case 4:
            return RootNavHostKt.navigateToPractice(this.navController, (String)first, (String)second);
         case 5:
            // Variant 5 casts the second argument to CEFRLevel and variant 6 casts it to Integer,
            // so passing two Strings to either throws ClassCastException.
            return RootNavHostKt.navigateToCefrLevel(this.navController, (String)first, (CEFRLevel)second);
         case 6:
            return RootNavHostKt.navigateToReviewCategory(this.navController, (String)first, (Integer)second);
         case 7:
            composer = (b1.o_2)first;
            return RootNavHostKt.composeLearnDestination(this.navController, composer, (Integer)second);
         case 8:
            composer = (b1.o_2)first;
            return RootNavHostKt.composeTrainDestination(this.navController, composer, (Integer)second);
         case 9:
            composer = (b1.o_2)first;
            return RootNavHostKt.composeHomeDestination(this.navController, composer, (Integer)second);
         case 10:
            composer = (b1.o_2)first;
            return RootNavHostKt.composeProfileDestination(this.navController, composer, (Integer)second);
         case 11:
            return RootNavHostKt.navigateToRektionCase(this.navController, (RektionCase)first, (Integer)second);
         case 12:
            return RootNavHostKt.navigateToSearch(this.navController, (String)first, (String)second);
         case 13:
            return RootNavHostKt.navigateToSettingsTab(this.navController, (String)first, (String)second);
         // Variant 14 and every number outside 0 to 13 call navigateToTwoArgRoute with two
         // Strings.
         default:
            return RootNavHostKt.navigateToTwoArgRoute(this.navController, (String)first, (String)second);
      }
   }
}
