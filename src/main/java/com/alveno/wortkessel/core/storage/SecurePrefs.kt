package com.alveno.wortkessel.core.storage

import kotlinx.serialization.json.Json

val SecureCookieJson = Json {
    // Unknown keys in stored JSON are skipped instead of failing the decode.
    ignoreUnknownKeys = true
    isLenient = true
    // Default values are written out too, not omitted from the output.
    encodeDefaults = true
}
