/*
 * Wraps one callback and applies it in one of four ways, picked by the integer given at
 * construction. It can run the callback through SqliteHelper.runInTransaction with a database,
 * fold its result into shared static state under a lock, pass it a Long directly, or pass it a
 * field of a checked node.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import ia.c_2;

import p1.f_2;
import p1.j_2;
import p1.l_2;

import r2.c2_2;

import w.l0_2;

public final class ChainedAction implements c_2 {
    public final int value;
    public final c_2 offset;

    public ChainedAction(c_2 callback, int n) {
        this.value = n;
        this.offset = callback;
    }

    @Override
    public final Object invoke(Object object) {
        // Any value other than 0, 1 or 2, negatives included, takes the default node branch.
        switch (this.value) {
            case 0:
                return SqliteHelper.runInTransaction(this.offset, (SQLiteDatabase) object);
            case 1:
                {
                    f_2 result = (f_2) this.offset.invoke((j_2) object);
                    // Holding l_2.c makes this read and reassignment of l_2.d atomic with respect
                    // to other code that locks the same object.
                    synchronized (l_2.c) {
                        l_2.d = l_2.d.j(result.g());
                    }
                    return result;
                }
            case 2:
                {
                    c_2 callback = this.offset;
                    Long time = (Long) object;
                    return callback.invoke(time);
                }
            default:
                {
                    c_2 callback = this.offset;
                    c2_2 node = (c2_2) object;
                    // A null or other node type fails here with IllegalStateException before the
                    // cast below is reached.
                    if (!(node instanceof l0_2)) {
                        throw new IllegalStateException("Node is not a GestureNode instance");
                    }
                    Boolean handled = (Boolean) callback.invoke(((l0_2) node).t);
                    return handled;
                }
        }
    }
}
