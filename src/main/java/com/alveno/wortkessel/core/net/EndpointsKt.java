/*
 * Holds the API base address, read through getAPI_BASE, and timeouts in milliseconds: 15 s for
 * auth, 4 s for social providers, 30 s by default and 60 s for content downloads.
 */
package com.alveno.wortkessel.core.net;

public final class EndpointsKt {
    private static final String API_BASE = "https://api.vocab-app.example";
    public static final long AUTH_REQUEST_TIMEOUT_MS = 15000;
    public static final long CONTENT_DOWNLOAD_TIMEOUT_MS = 60000;
    public static final long DEFAULT_API_TIMEOUT_MS = 30000;
    public static final long SOCIAL_PROVIDERS_TIMEOUT_MS = 4000;

    public static final String getAPI_BASE() {
        return API_BASE;
    }
}
