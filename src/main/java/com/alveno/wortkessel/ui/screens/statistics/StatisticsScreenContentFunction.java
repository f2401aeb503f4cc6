/*
 * A three-argument function object that forwards a c0.v_2 scope, a composer and an int to
 * StatisticsScreenKt.listItem, together with its stored word list and index, so each instance
 * carries one fixed position in the shared list.
 */
package com.alveno.wortkessel.ui.screens.statistics;

import app.dispatch.o_2;

import c0.v_2;

import ia.f_2;

import java.util.ArrayList;

public final class StatisticsScreenContentFunction implements f_2 {
    public final ArrayList words;
    public final int index;

    public StatisticsScreenContentFunction(int index, ArrayList words) {
        this.words = words;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        v_2 scope = (v_2) o;
        o_2 composer = (o_2) o1;
        int intValue = (Integer) o2;
        return StatisticsScreenKt.listItem(words, index, scope, composer, intValue);
    }
}
