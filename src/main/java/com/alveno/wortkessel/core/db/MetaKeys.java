/*
 * Groups the string key constants with a singleton INSTANCE; the private constructor keeps other
 * code from creating more instances.
 */
package com.alveno.wortkessel.core.db;

public final class MetaKeys {
    private MetaKeys() {}
    public static final int $stable = 0;
    public static final String DB_SCHEMA_VERSION          = "db_schema_version";
    public static final String CONTENT_VERSION            = "content_version";
    public static final String CONTENT_BASE_CHECKSUM      = "content_base_checksum";
    /**
     * This constant's text carries its own suffix, so changing it means lookups through the
     * constant no longer find entries stored under the old text.
     */
    public static final String CONTENT_INTEGRITY_MARKER   = "content_integrity_marker_v1";
    public static final String BUNDLED_CONTENT_SEED_INSTALLED_AT =
        "bundled_content_seed_installed_at";
    public static final String LAST_CONTENT_SYNC_AT       = "last_content_sync_at";
    public static final String WORD_SETS_DATA             = "word_sets_data";
    public static final String WORD_SETS_CACHE            = "word_sets_cache";
    public static final MetaKeys INSTANCE = new MetaKeys();
}
