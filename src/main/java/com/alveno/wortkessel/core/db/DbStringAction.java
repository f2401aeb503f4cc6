/*
 * Pairs a value string with an argument string. When invoked with a database, it either finds
 * words by both keys (kind 0) or passes both strings to MetaDao.writeValue (any other kind).
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import ia.c_2;

/** Runs a two-string database callback selected by {@code kind}. */
public final class DbStringAction implements c_2 {
    public final int kind;
    public final String value;
    public final String argument;

    /**
     * Parameters come in the order value, kind, argument, which differs from the field order, so
     * positional calls must follow this signature.
     */
    public DbStringAction(String value, int kind, String argument) {
        this.kind = kind;
        this.value = value;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                {
                    String argument = this.argument;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    return ContentDao.findWordsByTwoKeys(value, argument, database);
                }
            default:
                {
                    String argument = this.argument;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    return MetaDao.writeValue(value, argument, database);
                }
        }
    }
}
