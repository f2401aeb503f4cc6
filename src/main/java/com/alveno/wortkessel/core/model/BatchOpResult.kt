/*
 * Serializable outcome of one operation, paired with its input by clientId; every field besides
 * clientId and ok is optional and defaults to null.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchOpResult(
    val clientId:           String,
    val ok:                 Boolean,
    val op:                 String?     = null,
    val serverId:           Long?       = null,
    val alreadyExists:      Boolean?    = null,
    val alreadyDeleted:     Boolean?    = null,
    val error:              String?     = null
)
