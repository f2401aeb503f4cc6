/*
 * Pairs a content update's word count with its timestamp.
 */
package com.alveno.wortkessel.data

data class ContentUpdateInfo(
    val wordCount: Int,

    val timestamp: Long
)
