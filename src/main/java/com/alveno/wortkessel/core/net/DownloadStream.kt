package com.alveno.wortkessel.core.net

import java.io.InputStream
import java.net.URL

private const val DOWNLOAD_CONNECT_TIMEOUT_MS = 15_000
private const val DOWNLOAD_READ_TIMEOUT_MS = 30_000

/** Opens a file download; a stalled connection fails after the timeouts instead of blocking for good. */
fun openDownloadStream(url: String): InputStream =
    URL(url).openConnection().apply {
        connectTimeout = DOWNLOAD_CONNECT_TIMEOUT_MS
        readTimeout = DOWNLOAD_READ_TIMEOUT_MS
    }.getInputStream()
