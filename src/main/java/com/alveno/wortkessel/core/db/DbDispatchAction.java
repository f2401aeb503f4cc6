/*
 * Binds one string to an action chosen by kind and applies it to whatever invoke receives. Kinds 0
 * to 4 query a database passed in. Kinds 5, 8 and 10 test a word, progress item or set against the
 * string, and kinds 6, 7, 9 and 11 hand the string to screen helpers. Kind 12 and all later kinds
 * write the string, plus extra values for some kinds, into a b0_2 receiver and return z_2.a. Each
 * branch casts its argument without checking, so callers must pair each kind with the matching
 * argument type.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.alveno.wortkessel.core.model.LidProgress;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.core.model.WordSet;
import com.alveno.wortkessel.data.WordRepository;
import com.alveno.wortkessel.ui.components.StudioKt;
import com.alveno.wortkessel.ui.screens.learn.games.LetterPuzzleKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;
import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt;

import ia.c_2;

import u9.z_2;

import z2.a0_2;
import z2.b0_2;
import z2.g_2;
import z2.v_2;
import z2.y_2;

import pa.i_2;

/** Runs a single-string callback selected by {@code kind}. */
public final class DbDispatchAction implements c_2 {
    public final String value;
    public final int kind;

    public DbDispatchAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        // Shared return value for kind 12 and every later kind, which act only through calls on
        // the receiver.
        z_2 unit = z_2.a;
        String value = this.value;
        // Kind values above 15 or below 0 all reach the default branch.
        switch (kind) {
            case 0:
                return ContentDao.findWordById(value, (SQLiteDatabase) p0);
            case 1:
                return ContentDao.findWordsBySet(value, (SQLiteDatabase) p0);
            case 2:
                return ContentDao.searchWords(value, (SQLiteDatabase) p0);
            case 3:
                return ContentDao.findWordsByCategory(value, (SQLiteDatabase) p0);
            case 4:
                return MetaDao.readValue(value, (SQLiteDatabase) p0);
            case 5:
                // From kind 5 on, the argument is no longer a database, so a kind paired with the
                // wrong object type fails at this cast with ClassCastException.
                return WordRepository.wordMatches((Word) p0, value);
            case 6:
                return StudioKt.studioSemantics(value, (b0_2) p0);
            case 7:
                return LetterPuzzleKt.letterSemantics(value, (b0_2) p0);
            case 8:
                return LidScreenKt.hasLidId(value, (LidProgress) p0);
            case 9:
                return PaywallScreenKt.paywallSemantics(value, (b0_2) p0);
            case 10:
                return SetsListScreenKt.matchesSet(value, (WordSet) p0);
            case 11:
                return StatisticsScreenKt.statisticsSemantics(value, (b0_2) p0);
            case 12:
                {
                    // Kinds 12 and 14 perform the same two calls in the same order: y_2.c with the
                    // string, then y_2.e with the constant 5.
                    b0_2 receiver = (b0_2) p0;
                    y_2.c(value, receiver);
                    y_2.e(receiver, 5);
                    return unit;
                }
            case 13:
                {
                    b0_2 receiver = (b0_2) p0;
                    i_2[] properties = y_2.a;
                    a0_2 stringKey = v_2.d;
                    i_2 stringProperty = y_2.a[2];
                    // Stores the string under v_2.d; kinds 13, 15 and the default branch all write
                    // this same key.
                    receiver.b(stringKey, value);
                    return unit;
                }
            case 14:
                {
                    b0_2 receiver = (b0_2) p0;
                    y_2.c(value, receiver);
                    y_2.e(receiver, 5);
                    return unit;
                }
            case 15:
                {
                    b0_2 receiver = (b0_2) p0;
                    i_2[] properties = y_2.a;
                    a0_2 stringKey = v_2.d;
                    i_2[] allProperties = y_2.a;
                    i_2 stringProperty = allProperties[2];
                    receiver.b(stringKey, value);
                    a0_2 floatKey = v_2.u;
                    i_2 floatProperty = allProperties[11];
                    // Unlike kind 13, kind 15 also writes 0.0F under v_2.u after the string, so it
                    // sets two entries instead of one.
                    receiver.b(floatKey, 0.0F);
                    return unit;
                }
            default:
                {
                    b0_2 receiver = (b0_2) p0;
                    i_2[] properties = y_2.a;
                    a0_2 valueKey = v_2.k;
                    i_2[] allProperties = y_2.a;
                    i_2 valueProperty = allProperties[3];
                    // A new g_2 is created on every call and written under v_2.k before the string
                    // key is set.
                    receiver.b(valueKey, new g_2());
                    a0_2 stringKey = v_2.d;
                    i_2 stringProperty = allProperties[2];
                    receiver.b(stringKey, value);
                    return unit;
                }
        }
    }
}
