/*
 * Calls one of thirty RootNavHostKt navigation functions with the bound navController when invoked
 * with no arguments, and returns whatever that function returns. The variant fixed at construction
 * is the only selector, so each call site that builds a NavSupplier picks its target by the number
 * it passes, and the object holds no other state.
 */
package com.alveno.wortkessel.ui.navigation;

import p5.b0_2;

// Zero-argument navigation action bound to the nav controller; the variant picks the target.
public final class NavSupplier implements ia.a_2 {
   public final int variant;
   public final b0_2 navController;

   /**
    * No range check is made on variant; any int is accepted and resolved only when invoke runs.
    */
   public NavSupplier(b0_2 navController, int variant) {
      this.variant = variant;
      this.navController = navController;
   }

   @Override
   public final Object invoke() {
      // Each case assigns the result and breaks, so exactly one function runs per invoke.
      Object object;
      switch (this.variant) {
         // The numbers are positional: variant 0 calls openSettings and variant 28 calls
         // openDataExport, so renumbering or inserting cases changes the function that every
         // existing caller reaches.
         case 0:
            object = (Object)RootNavHostKt.openSettings(this.navController);
            break;
         case 1:
            object = (Object)RootNavHostKt.openAccount(this.navController);
            break;
         case 2:
            object = (Object)RootNavHostKt.openRestore(this.navController);
            break;
         case 3:
            object = (Object)RootNavHostKt.openAudioPacks(this.navController);
            break;
         case 4:
            object = (Object)RootNavHostKt.openProfile(this.navController);
            break;
         case 5:
            object = (Object)RootNavHostKt.openStatistics(this.navController);
            break;
         case 6:
            object = (Object)RootNavHostKt.openPractice(this.navController);
            break;
         case 7:
            object = (Object)RootNavHostKt.openGrammarHub(this.navController);
            break;
         case 8:
            object = (Object)RootNavHostKt.openDictionary(this.navController);
            break;
         case 9:
            object = (Object)RootNavHostKt.openTests(this.navController);
            break;
         case 10:
            object = (Object)RootNavHostKt.openLid(this.navController);
            break;
         case 11:
            object = (Object)RootNavHostKt.openSpeak(this.navController);
            break;
         case 12:
            object = (Object)RootNavHostKt.openReview(this.navController);
            break;
         case 13:
            object = (Object)RootNavHostKt.openOnboarding(this.navController);
            break;
         case 14:
            object = (Object)RootNavHostKt.openLearnHub(this.navController);
            break;
         case 15:
            object = (Object)RootNavHostKt.openWordList(this.navController);
            break;
         case 16:
            object = (Object)RootNavHostKt.openAbout(this.navController);
            break;
         // Cases 17, 21, 26 and 27 call navigateTo… or onNavigation… functions instead of open…
         // ones, but they are dispatched in the same way with only navController.
         case 17:
            object = (Object)RootNavHostKt.navigateToOnboardingStep(this.navController);
            break;
         case 18:
            object = (Object)RootNavHostKt.openStudio(this.navController);
            break;
         case 19:
            object = (Object)RootNavHostKt.openAccessNotice(this.navController);
            break;
         case 20:
            object = (Object)RootNavHostKt.openPaywall2(this.navController);
            break;
         case 21:
            object = (Object)RootNavHostKt.navigateToTrainersEntry(this.navController);
            break;
         case 22:
            object = (Object)RootNavHostKt.openDebug(this.navController);
            break;
         case 23:
            object = (Object)RootNavHostKt.openOfflineAudio(this.navController);
            break;
         case 24:
            object = (Object)RootNavHostKt.openLanguage(this.navController);
            break;
         case 25:
            object = (Object)RootNavHostKt.openCaptures(this.navController);
            break;
         case 26:
            object = (Object)RootNavHostKt.navigateToCacheEntry(this.navController);
            break;
         case 27:
            object = (Object)RootNavHostKt.onNavigationActionSecond(this.navController);
            break;
         case 28:
            object = (Object)RootNavHostKt.openDataExport(this.navController);
            break;
         // Variant 29 and every number outside 0 to 29 call openNotifications, so a new target
         // needs its own case label before this default.
         default:
            object = (Object)RootNavHostKt.openNotifications(this.navController);
      }

      // The local is typed Object, so callers get the delegate's return value with no cast made
      // here.
      return object;
   }
}
