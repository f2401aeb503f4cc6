/*
 * Captures the arguments for five action handlers and runs the one its constructor picked when
 * invoke is called with no arguments. Each constructor stores a fixed variant from 0 to 4 and
 * fills the same generic slots with different types. invoke casts those slots back per variant
 * before calling the review hub, report sheet or word list function. The container slot is passed
 * uncast in every branch, while callback is recast to the type its branch expects.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.SessionSource;

import s2.i2_2;

// Each constructor fixes the variant and fills the shared slots with the values its lambda body needs.
public final class ScreenActionDispatch implements ia.a_2 {
   public final int variant;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final AppContainer container;
   /**
    * Declared as u9.e_2, yet constructors assign ia.c_2 and ia.a_2 values to it, so both must be
    * subtypes of u9.e_2. Each branch casts it back to the type its constructor took.
    */
   public final u9.e_2 callback;
   public final Object fifth;
   public final Object sixth;

   /**
    * Sets variant 4 for addToList; third holds a String and fourth a ua.u_2.
    */
   public ScreenActionDispatch(q1_2 first, q1_2 second, String third, ua.u_2 fourth, q1_2 fifth, AppContainer container, ia.c_2 callback, q1_2 sixth) {
      this.variant = 4;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.container = container;
      this.callback = callback;
      this.sixth = sixth;
   }

   /**
    * Sets variant 2 for onSendClicked; second holds an i2_2, and both callback and third hold
    * ia.a_2 values.
    */
   public ScreenActionDispatch(q1_2 first, i2_2 second, AppContainer container, String fourth, ia.a_2 callback, ia.a_2 third, q1_2 fifth, q1_2 sixth) {
      this.variant = 2;
      this.first = first;
      this.second = second;
      this.container = container;
      this.fourth = fourth;
      this.callback = callback;
      this.third = third;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   /**
    * Sets variant 0 for categoryCardsClick; third is an ia.c_2, and fifth and sixth are ia.e_2.
    */
   public ScreenActionDispatch(ReviewHubCategory first, CategoryRowState second, ua.u_2 fourth, AppContainer container, ia.c_2 callback, ia.c_2 third, ia.e_2 fifth, ia.e_2 sixth) {
      this.variant = 0;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.container = container;
      this.callback = callback;
      this.third = third;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   /**
    * Sets variant 1 for audioRepeatClick. It differs from the variant 0 constructor by holding an
    * ia.e_2 in fifth and q1_2 values in third and sixth, which invoke reads back as q3_2.
    */
   public ScreenActionDispatch(ReviewHubCategory first, CategoryRowState second, ua.u_2 fourth, AppContainer container, ia.c_2 callback, ia.e_2 fifth, q1_2 third, q1_2 sixth) {
      this.variant = 1;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.container = container;
      this.callback = callback;
      this.fifth = fifth;
      this.third = third;
      this.sixth = sixth;
   }

   /**
    * Sets variant 3 for startLearn; third holds the SessionSource and fifth an ia.a_2.
    */
   public ScreenActionDispatch(ua.u_2 fourth, q1_2 first, q1_2 second, SessionSource third, AppContainer container, ia.c_2 callback, ia.a_2 fifth, q1_2 sixth) {
      this.variant = 3;
      this.fourth = fourth;
      this.first = first;
      this.second = second;
      this.third = third;
      this.container = container;
      this.callback = callback;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            ReviewHubCategory first = (ReviewHubCategory) this.first;
            CategoryRowState second = (CategoryRowState) this.second;
            ua.u_2 fourth = (ua.u_2) this.fourth;
            ia.c_2 callback = (ia.c_2) this.callback;
            ia.c_2 third = (ia.c_2) this.third;
            ia.e_2 fifth = (ia.e_2) this.fifth;
            ia.e_2 sixth = (ia.e_2) this.sixth;
            return ReviewHubScreenKt.categoryCardsClick(first, second, fourth, this.container, callback, third, fifth, sixth);
         }
         case 1: {
            ReviewHubCategory first = (ReviewHubCategory) this.first;
            CategoryRowState second = (CategoryRowState) this.second;
            ua.u_2 fourth = (ua.u_2) this.fourth;
            ia.c_2 callback = (ia.c_2) this.callback;
            ia.e_2 fifth = (ia.e_2) this.fifth;
            q3_2 third = (q3_2) this.third;
            q3_2 sixth = (q3_2) this.sixth;
            return ReviewHubScreenKt.audioRepeatClick(first, second, fourth, this.container, callback, fifth, third, sixth);
         }
         case 2: {
            q1_2 first = (q1_2) this.first;
            i2_2 second = (i2_2) this.second;
            String fourth = (String) this.fourth;
            ia.a_2 callback = (ia.a_2) this.callback;
            ia.a_2 third = (ia.a_2) this.third;
            q1_2 fifth = (q1_2) this.fifth;
            q1_2 sixth = (q1_2) this.sixth;
            return ReportErrorSheetKt.onSendClicked(first, second, this.container, fourth, callback, third, fifth, sixth);
         }
         case 3: {
            ua.u_2 fourth = (ua.u_2) this.fourth;
            q1_2 first = (q1_2) this.first;
            q1_2 second = (q1_2) this.second;
            SessionSource third = (SessionSource) this.third;
            ia.c_2 callback = (ia.c_2) this.callback;
            ia.a_2 fifth = (ia.a_2) this.fifth;
            q3_2 sixth = (q3_2) this.sixth;
            // startLearn receives fourth before first and second, matching the variant 3
            // constructor's parameter order rather than the slot order.
            return WordListScreenKt.startLearn(fourth, first, second, third, this.container, callback, fifth, sixth);
         }
         default: {
            q1_2 first = (q1_2) this.first;
            q1_2 second = (q1_2) this.second;
            String third = (String) this.third;
            ua.u_2 fourth = (ua.u_2) this.fourth;
            q1_2 fifth = (q1_2) this.fifth;
            ia.c_2 callback = (ia.c_2) this.callback;
            q1_2 sixth = (q1_2) this.sixth;
            return WordListScreenKt.addToList(first, second, third, fourth, fifth, this.container, callback, sixth);
         }
      }
   }
}
