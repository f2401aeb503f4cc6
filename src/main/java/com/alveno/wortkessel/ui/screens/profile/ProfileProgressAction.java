/*
 * One-argument action holding a state object and a long id, with three behaviours picked by
 * caseIndex. It adds word items to a list scope, writes a clamped progress value into a
 * ResultData, or reads a progress snapshot from a database through a ProgressDao.
 */
package com.alveno.wortkessel.ui.screens.profile;

import android.database.sqlite.SQLiteDatabase;

import dispatch.StateValue;

import app.layout.ScopeInfo;

import com.alveno.wortkessel.core.db.ProgressDao;

import functions.Function1Callback;

import results.ResultData;

import math.MathKt;

import base.Unit;

public final class ProfileProgressAction implements Function1Callback {
    public final int caseIndex;
    public final Object state;
    public final long userId;

    public ProfileProgressAction(int i, long j, Object obj) {
        this.caseIndex = i;
        this.state = obj;
        this.userId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return WordsListScreenKt.addWordItems((StateValue) this.state, this.userId, (ScopeInfo) obj);
            case 1:
                StateValue stateValue = (StateValue) this.state;
                ResultData resultData = (ResultData) obj;
                // The state holds a Number; clamping keeps the written value within 0 to 1, so 1.3
                // is stored as 1.0 and -0.2 as 0.0.
                float coerced = MathKt.coerceIn(((Number) stateValue.getValue()).floatValue(), 0.0f, 1.0f);
                ResultData.copyFields(resultData, this.userId, 0L, 0L, coerced, 118);
                return Unit.INSTANCE;
            default:
                long j = this.userId;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                return ProgressDao.readProgressSnapshot((ProgressDao) this.state, j, sQLiteDatabase);
        }
    }

    /**
     * Convenience constructor for the progress case: it always sets caseIndex to 1.
     */
    public ProfileProgressAction(long j, StateValue stateValue) {
        this.caseIndex = 1;
        this.userId = j;
        this.state = stateValue;
    }
}
