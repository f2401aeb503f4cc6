/*
 * Holds four captured objects and a kind, and when invoked with two arguments either forwards them
 * to a composable function or, for kind 2, builds a layout node inline. Kind 0 goes to
 * RektionCardsScreenKt.reviewBottomPanel, 1 to ReportErrorSheetKt.contentSlot and 3 to
 * ThemeKt.surfaceScopeContent. Any other kind goes to x0.i0_2.b. Each branch casts the generic
 * fields back, so the stored types must match the kind set by the constructor. Kind 2 and the
 * default branch return u9.z_2.a instead of a target's result.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.g2_2;
import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.ReviewListName;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.sets.SetsStateProvider;
import com.alveno.wortkessel.ui.theme.ThemeKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.a_2;

import x0.o3_2;

/** Composable lambda thunk for several grammar, theme and error-sheet composables. */
public final class GrammarComposableThunk implements ia.e_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Kind 4 reaches the default branch, which passes a fixed b1.v_2.M(3121) as the last argument.
    */
   public GrammarComposableThunk(x0.r_2 first, x0.g2_2 second, o3_2 third, l1.e_2 fourth, int changed) {
      super();
      this.kind = 4;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * With this constructor the caller picks kind and must supply objects of the types that kind's
    * branch casts to.
    */
   public GrammarComposableThunk(Object first, Object second, Object third, Object fourth, int kind) {
      super();
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Kind 2 stores content in second and state in third, the reverse of the parameter order, and
    * invoke reads them back from the same slots.
    */
   public GrammarComposableThunk(r1.o_2 modifier, q1_2 state, l1.e_2 content, r0.c_2 overlay) {
      super();
      this.kind = 2;
      this.first = modifier;
      this.third = state;
      this.second = content;
      this.fourth = overlay;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      Object result;
      switch (this.kind) {
         case 0:
            result = RektionCardsScreenKt.reviewBottomPanel(
               (Word) this.first,
               (ReviewListName) this.second,
               (q1_2) this.third,
               (q1_2) this.fourth,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
            break;
         case 1:
            result = com.alveno.wortkessel.ui.screens.learn.modes.ReportErrorSheetKt.contentSlot(
               (String) this.first,
               (AppContainer) this.second,
               (a_2) this.third,
               (a_2) this.fourth,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
            break;
         case 2: {
            r1.o_2 modifier = (r1.o_2) this.first;
            q1_2 state = (q1_2) this.third;
            l1.e_2 content = (l1.e_2) this.second;
            r0.c_2 overlay = (r0.c_2) this.fourth;
            b1.o_2 composer = (b1.o_2) composerValue;
            int changed = (Integer) changedValue;
            // The low two bits of changed decide shouldRun. For example, changed = 2 gives false,
            // while changed = 3 or 0 gives true. Bit 0 is passed separately as forceFlag.
            boolean shouldRun = (changed & 3) != 2;
            int forceFlag = changed & 1;
            b1.q0_2 composerImpl = (b1.q0_2) composer;
            // If T returns false, only W is called and none of the node-building steps run.
            if (composerImpl.T(forceFlag, shouldRun)) {
               // Remembered callback that updates the state from the measured layout
               Object layoutCallback = composerImpl.Q();
               b1.g_2 empty = b1.n_2.a;
               // When Q yields the shared marker b1.n_2.a, a new p0.p_2 wrapping state is created
               // and handed to m0. Otherwise the object Q returned is reused.
               if (layoutCallback == empty) {
                  layoutCallback = new p0.p_2(1, state);
                  composerImpl.m0(layoutCallback);
               }
               r1.o_2 measuredModifier = p2.x_2.m(modifier, (ia.c_2) layoutCallback);
               p2.p0_2 measurePolicy = c0.o_2.d(r1.b_2.f, true);
               // Long.hashCode folds the composer's long field T into an int by XORing its high
               // and low 32 bits.
               int keyHash = Long.hashCode(composerImpl.T);
               g2_2 localMap = composerImpl.l();
               r1.o_2 materializedModifier = r1.a_2.c(composer, measuredModifier);
               r2.f_2 nodeFactory = r2.g_2.b;
               // f0 pairs with the p(true) further down. The S flag picks k(nodeFactory) or p0(),
               // so every path through this block calls exactly one of them.
               composerImpl.f0();
               if (composerImpl.S) {
                  composerImpl.k(nodeFactory);
               } else {
                  composerImpl.p0();
               }
               // The measure policy, local map, key hash, a G call and the materialized modifier
               // are applied in this order, before content runs.
               b1.v_2.K(composer, r2.g_2.f, measurePolicy);
               b1.v_2.K(composer, r2.g_2.e, localMap);
               Integer boxedKeyHash = keyHash;
               b1.v_2.K(composer, r2.g_2.g, boxedKeyHash);
               b1.v_2.G(composer, r2.g_2.h);
               b1.v_2.K(composer, r2.g_2.d, materializedModifier);
               // content is invoked with change value 0 before the overlay action is prepared.
               content.invoke(composer, Integer.valueOf(0));
               // Follows the same pattern as the layout callback: a SetsStateProvider(11, state)
               // is built and passed to m0 only when Q yields the marker.
               Object overlayAction = composerImpl.Q();
               if (overlayAction == empty) {
                  overlayAction = new SetsStateProvider(11, state);
                  composerImpl.m0(overlayAction);
               }
               // overlay.b receives the remembered action, the composer and the fixed value 6.
               overlay.b((a_2) overlayAction, composer, 6);
               composerImpl.p(true);
            } else {
               composerImpl.W();
            }

            // Kind 2 returns u9.z_2.a whether or not the node block ran.
            result = u9.z_2.a;
            break;
         }
         case 3:
            result = ThemeKt.surfaceScopeContent(
               (x0.r_2) this.first,
               (o3_2) this.second,
               (WortkesselColors) this.third,
               (ia.e_2) this.fourth,
               (b1.o_2) composerValue,
               (Integer) changedValue
            );
            break;
         default:
            x0.i0_2.b(
               (x0.r_2) this.first,
               (x0.g2_2) this.second,
               (o3_2) this.third,
               (l1.e_2) this.fourth,
               (b1.o_2) composerValue,
               b1.v_2.M(3121)
            );
            result = u9.z_2.a;
      }

      return result;
   }
}
