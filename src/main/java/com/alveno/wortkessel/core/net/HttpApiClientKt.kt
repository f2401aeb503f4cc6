@file:JvmName("HttpApiClientKt")

package com.alveno.wortkessel.core.net

import kotlinx.serialization.json.Json

/** Tolerant decoding: unknown fields are ignored. */
val apiJson: Json = Json {
    ignoreUnknownKeys = true
    // Null properties are left out when encoding, and absent keys decode as null.
    explicitNulls = false
    encodeDefaults = true
    isLenient = true
}
