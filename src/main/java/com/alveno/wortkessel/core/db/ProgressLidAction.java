/*
 * Pairs a boolean flag with one captured object and applies both to invoke's argument in one of
 * four ways, chosen by kind. The options are a progress query on a database, a filter on a
 * LidProgress, a text handler for the set detail screen, or a float passed to the receiver. The
 * captured object's type depends on the kind, so callers must match them.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.LidProgress;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetDetailScreenKt;

import ia.a_2;
import ia.c_2;

import u9.z_2;

import y1.b0_2;
import y1.n0_2;

public final class ProgressLidAction implements c_2 {
    public final int kind;
    public final boolean flag;
    public final Object value;

    public ProgressLidAction(int kind, Object obj, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                {
                    ProgressDao dao = (ProgressDao) this.value;
                    SQLiteDatabase database = (SQLiteDatabase) p0;
                    // The flag is passed first, ahead of the DAO and database.
                    return ProgressDao.queryAllProgress(flag, dao, database);
                }
            case 1:
                {
                    String id = (String) this.value;
                    LidProgress progress = (LidProgress) p0;
                    return LidScreenKt.filterLidProgress(flag, id, progress);
                }
            case 2:
                {
                    q1_2 state = (q1_2) this.value;
                    String text = (String) p0;
                    return SetDetailScreenKt.onSetText(flag, state, text);
                }
            default:
                {
                    // The provider runs only when flag is false; a provider returning 0.25 yields
                    // fraction 0.25, while flag true yields 1.0 without calling it.
                    a_2 provider = (a_2) this.value;
                    // The same argument is cast to n0_2 below, so it must be an instance of both
                    // types.
                    b0_2 layerScope = (b0_2) p0;
                    // A set flag forces the full value instead of asking the provider.
                    float fraction = flag ? 1.0F : ((Number) provider.invoke()).floatValue();
                    ((n0_2) layerScope).c(fraction);
                    // Returns the shared unit value, since this branch acts only through the call
                    // on the receiver.
                    return z_2.a;
                }
        }
    }
}
