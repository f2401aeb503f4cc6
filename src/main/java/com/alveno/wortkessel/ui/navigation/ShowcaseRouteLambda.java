/*
 * Maps a two-argument invoke onto one of twenty-five composable functions that take only a changed
 * value, a composer and flags. The changed value is fixed at construction and passed first, while
 * the composer and flags come from each invoke. Variants are grouped by source file: 0 and 1 call
 * RootNavHostKt, 2 to 10 StudioShowcaseScreenKt, 11 and 12 DictionaryScreenKt, 13 SpeakWordKt, 14
 * LidScreenKt, 15 to 21 OnboardingTutorialScreenKt, 22 PaywallScreenKt, and 23 and the default
 * SettingsScreenKt.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt;
import com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt;
import com.alveno.wortkessel.ui.screens.learn.games.SpeakWordKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingTutorialScreenKt;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

// Recompose lambda for composables that only take change flags; the variant picks the target.
public final class ShowcaseRouteLambda implements ia.e_2 {
   public final int variant;
   /**
    * This value is captured once and passed unchanged as the first argument to every target; it is
    * separate from the flags value supplied at invoke time.
    */
   public final int changed;

   /**
    * The parameters come in the order changed, then variant, matching the other route lambdas,
    * which also put the variant last.
    */
   public ShowcaseRouteLambda(int changed, int variant) {
      this.variant = variant;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Both casts run before the switch, so a first argument that is not b1.o_2, or a null second
      // argument, fails for every variant.
      b1.o_2 composer = (b1.o_2)first;
      int flags = (Integer)second;
      // The variant is not range-checked and the numbers are positional, so inserting a case
      // shifts the target of every later variant that callers already use.
      switch (this.variant) {
         case 0:
            return RootNavHostKt.storageResetStepsSlot(this.changed, composer, flags);
         case 1:
            return RootNavHostKt.renderSlot(this.changed, composer, flags);
         case 2:
            return StudioShowcaseScreenKt.recomposeTypeSection(this.changed, composer, flags);
         case 3:
            return StudioShowcaseScreenKt.recomposeCardsSection(this.changed, composer, flags);
         case 4:
            return StudioShowcaseScreenKt.recomposeColorsSection(this.changed, composer, flags);
         case 5:
            return StudioShowcaseScreenKt.recomposeLegacySection(this.changed, composer, flags);
         case 6:
            return StudioShowcaseScreenKt.recomposeFieldsSection(this.changed, composer, flags);
         case 7:
            return StudioShowcaseScreenKt.recomposeOptionsSection(this.changed, composer, flags);
         case 8:
            return StudioShowcaseScreenKt.recomposeMascotSection(this.changed, composer, flags);
         case 9:
            return StudioShowcaseScreenKt.recomposeButtonsSection(this.changed, composer, flags);
         case 10:
            return StudioShowcaseScreenKt.recomposeSegmentsAndChips(this.changed, composer, flags);
         case 11:
            return DictionaryScreenKt.StateLegendPreview(this.changed, composer, flags);
         case 12:
            return DictionaryScreenKt.DictionarySkeletonPreview(this.changed, composer, flags);
         case 13:
            return SpeakWordKt.recordingPulse(this.changed, composer, flags);
         case 14:
            return LidScreenKt.drawLidChevron(this.changed, composer, flags);
         case 15:
            return OnboardingTutorialScreenKt.renderLidPreview(this.changed, composer, flags);
         case 16:
            return OnboardingTutorialScreenKt.renderAudioPreview(this.changed, composer, flags);
         case 17:
            return OnboardingTutorialScreenKt.renderPronunciationPreview(this.changed, composer, flags);
         case 18:
            return OnboardingTutorialScreenKt.renderAddWordsPreview(this.changed, composer, flags);
         case 19:
            return OnboardingTutorialScreenKt.renderLetterPuzzlePreview(this.changed, composer, flags);
         case 20:
            return OnboardingTutorialScreenKt.renderReviewCarouselPreview(this.changed, composer, flags);
         case 21:
            return OnboardingTutorialScreenKt.renderIntervalPreview(this.changed, composer, flags);
         case 22:
            return PaywallScreenKt.loadingCard(this.changed, composer, flags);
         case 23:
            return SettingsScreenKt.offlineAudioStatusBlock(this.changed, composer, flags);
         // Variant 24 and every number outside 0 to 23 call pronunciationModelSectionBlock.
         default:
            return SettingsScreenKt.pronunciationModelSectionBlock(this.changed, composer, flags);
      }
   }
}
