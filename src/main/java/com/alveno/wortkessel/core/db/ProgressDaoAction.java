/*
 * Defers one of seven operations until invoke supplies a database, carrying a payload object and a
 * timestamp through to the chosen static call. Most kinds use a ProgressDao; the default kind runs
 * a SeedInstaller file install instead. Owner and payload are typed Object, and each branch casts
 * them for its kind, so constructor arguments must match the kind.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.alveno.wortkessel.core.model.UserWordProgress;

import ia.c_2;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ProgressDaoAction implements c_2 {
    public final int kind;
    public final Object dao;
    public final Object value;
    public final long timestamp;

    /**
     * Fixes kind to 2, so this constructor always produces the scheduled query for the given
     * filter and time.
     */
    public ProgressDaoAction(ScheduledFilter filter, long timestamp, ProgressDao dao) {
        this.kind = 2;
        this.value = filter;
        this.timestamp = timestamp;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return ProgressDao.saveProgress((ProgressDao) dao, (UserWordProgress) value, timestamp, (SQLiteDatabase) p0);
            case 1:
                return ProgressDao.updateWordProgress((String) value, (ProgressDao) dao, timestamp, (SQLiteDatabase) p0);
            case 2:
                {
                    ScheduledFilter filter = (ScheduledFilter) value;
                    ProgressDao progressDao = (ProgressDao) dao;
                    SQLiteDatabase database = (SQLiteDatabase) p0;
                    return ProgressDao.queryScheduled(filter, timestamp, progressDao, database);
                }
            case 3:
                return ProgressDao.saveProgressMap((ProgressDao) dao, (Map) value, timestamp, (SQLiteDatabase) p0);
            case 4:
                return ProgressDao.updateProgressForIds((ProgressDao) dao, (Collection) value, timestamp, (SQLiteDatabase) p0);
            case 5:
                return ProgressDao.saveProgressList((List) value, (ProgressDao) dao, timestamp, (SQLiteDatabase) p0);
            default:
                // Every kind outside 0 to 5 casts the owner to SeedInstaller and the payload to
                // File.
                return SeedInstaller.installFromFile((SeedInstaller) dao, (File) value, timestamp, (SQLiteDatabase) p0);
        }
    }

    /**
     * This overload types the owner as ProgressDao; the next one accepts any Object, which lets a
     * SeedInstaller owner be passed for the default kind.
     */
    public ProgressDaoAction(Object value, ProgressDao dao, long timestamp, int kind) {
        this.kind = kind;
        this.value = value;
        this.dao = dao;
        this.timestamp = timestamp;
    }

    public ProgressDaoAction(Object dao, Object value, long timestamp, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
        this.timestamp = timestamp;
    }
}
