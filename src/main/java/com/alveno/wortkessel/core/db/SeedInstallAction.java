/*
 * Bundles everything one seed installation needs: a checksum, word and set lists, a set map, a
 * version, extra entries and a timestamp. On invoke, it forwards all of them with the given
 * database to SeedInstaller.installSeed in a single call.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import ia.c_2;

import java.util.List;
import java.util.Map;

public final class SeedInstallAction implements c_2 {
    public final long timestamp;
    public final String checksum;
    public final List words;
    public final List wordSets;
    public final SeedInstaller installer;
    public final Map sets;
    public final long version;
    public final List entries;

    /**
     * wordSets is declared here as w9.b_2 but stored in a List field, so that type has to be
     * assignable to List.
     */
    public SeedInstallAction(long timestamp, String checksum, List words, w9.b_2 wordSets, SeedInstaller seedInstaller, Map sets, long version, List entries) {
        this.timestamp = timestamp;
        this.checksum = checksum;
        this.words = words;
        this.wordSets = wordSets;
        this.installer = seedInstaller;
        this.sets = sets;
        this.version = version;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object sqLiteDatabase) {
        List entries = this.entries;
        SQLiteDatabase database = (SQLiteDatabase) sqLiteDatabase;
        return SeedInstaller.installSeed(this.timestamp, this.checksum, this.words, this.wordSets, this.installer, this.sets, this.version, entries, database);
    }
}
