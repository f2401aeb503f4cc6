/*
 * Carries a long value and a favourite flag, and when invoked with a database passes both to
 * ProgressDao.setFavourite.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import ia.c_2;

public final class ProgressFlagAction implements c_2 {
    public final long value;
    public final boolean isFavourite;

    public ProgressFlagAction(long v, boolean isFavourite) {
        this.value = v;
        this.isFavourite = isFavourite;
    }

    @Override
    public final Object invoke(Object sqLiteDatabase) {
        long value = this.value;
        SQLiteDatabase database = (SQLiteDatabase) sqLiteDatabase;
        // The call takes the flag first and the value second, the reverse of the constructor's
        // order.
        return ProgressDao.setFavourite(this.isFavourite, value, database);
    }
}
