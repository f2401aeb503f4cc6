/*
 * Records a removed word, which may be null, with its associated set ids.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.Word

data class RemovedCustomWord(
    val word: Word?,
    val setIds: List<String>,
)
