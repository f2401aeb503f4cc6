/*
 * Stores only a variant number and, on a one-argument invoke, casts the argument to the type that
 * variant expects and returns the result of one of thirty screen or registry functions. Cases 0
 * through 28 are listed, and 29 or any other value falls to QuestionSharedKt.emptySemanticsBlock.
 * The instance carries no other state, so one object per variant can be shared wherever that
 * variant's argument type is passed.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger;
import com.alveno.wortkessel.core.model.LidQuestion;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.core.model.WordSet;
import com.alveno.wortkessel.ui.screens.learn.session.GameSessionHeaderKt;
import com.alveno.wortkessel.ui.screens.lid.LidRegistry;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;
import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestRegistry;
import com.alveno.wortkessel.ui.screens.tests.TestResultHeroKt;
import com.alveno.wortkessel.ui.screens.tests.questions.ArticleChoiceViewKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionSharedKt;

import z2.b0_2;

public final class MultiRouteDispatch implements ia.c_2 {
   public final int variant;

   public MultiRouteDispatch(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object value) {
      // The variant must match the argument's runtime type. For example, variant 6 casts to
      // CEFRLevel, so passing a Word there throws ClassCastException.
      switch (this.variant) {
         // Variants 0 to 3 pair by screen. Variants 0 and 2 take a FreeLimitPaywallTrigger and
         // variants 1 and 3 take a Word, for the flashcards and review-cards screens respectively.
         case 0:
            return FlashcardsScreenKt.ignorePaywallTrigger((FreeLimitPaywallTrigger) value);
         case 1:
            return FlashcardsScreenKt.getWordId((Word) value);
         case 2:
            return ReviewCardsScreenKt.ignorePaywallTrigger((FreeLimitPaywallTrigger) value);
         case 3:
            return ReviewCardsScreenKt.getWordId((Word) value);
         // The variants taking b0_2 are 4, 8, 12, 14, 17 through 24, 27, 28 and the default; the
         // rest take a model type, ib.h_2 or a2.e_2.
         case 4:
            return ReviewHubScreenKt.reviewSemantics((b0_2) value);
         case 5:
            return YesNoScreenKt.germanLabel((Word) value);
         case 6:
            return YesNoScreenKt.isLevelExcluded((CEFRLevel) value);
         case 7:
            return YesNoScreenKt.levelValue((CEFRLevel) value);
         case 8:
            return GameSessionHeaderKt.applySemantics((b0_2) value);
         // Variants 9 and 25 both take ib.h_2 but call different registries, LidRegistry and
         // TestRegistry.
         case 9:
            return LidRegistry.jsonConfig((ib.h_2) value);
         case 10:
            return LidScreenKt.questionNumberKey((LidQuestion) value);
         case 11:
            return LidScreenKt.questionIdKey((LidQuestion) value);
         case 12:
            return PaywallScreenKt.applyComparisonSemantics((b0_2) value);
         // Variants 13 and 26 both take a2.e_2 and go to the paywall and test-result drawHeroGlow
         // functions.
         case 13:
            return PaywallScreenKt.drawHeroGlow((a2.e_2) value);
         case 14:
            return PaywallScreenKt.applyHeroSemantics((b0_2) value);
         case 15:
            return SetsListScreenKt.isBuiltIn((WordSet) value);
         case 16:
            return SetsListScreenKt.isCustomSet((WordSet) value);
         case 17:
            return SetsListScreenKt.applyScreenSemantics((b0_2) value);
         case 18:
            return StatisticsScreenKt.levelsCardSemantics((b0_2) value);
         case 19:
            return StatisticsScreenKt.metricSemantics((b0_2) value);
         case 20:
            return StatisticsScreenKt.statesCardSemantics((b0_2) value);
         case 21:
            return StatisticsScreenKt.cardTitleSemantics((b0_2) value);
         case 22:
            return StatisticsScreenKt.periodCardSemantics((b0_2) value);
         case 23:
            return StatisticsScreenKt.totalSemantics((b0_2) value);
         case 24:
            return StatisticsScreenKt.hardestCardSemantics((b0_2) value);
         case 25:
            return TestRegistry.jsonConfig((ib.h_2) value);
         case 26:
            return TestResultHeroKt.drawHeroGlow((a2.e_2) value);
         case 27:
            return TestResultHeroKt.applyHeroSemantics((b0_2) value);
         case 28:
            return ArticleChoiceViewKt.clearSemantics((b0_2) value);
         default:
            return QuestionSharedKt.emptySemanticsBlock((b0_2) value);
      }
   }
}
