/*
 * Three filters, RIPENING, RIPE and ERRORS; ProgressDaoAction carries one of them into
 * ProgressDao.queryScheduled.
 */
package com.alveno.wortkessel.core.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScheduledFilter {
    RIPENING, RIPE, ERRORS;

    private static final EnumEntries<ScheduledFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScheduledFilter> getEntries() {
        return $ENTRIES;
    }
}
