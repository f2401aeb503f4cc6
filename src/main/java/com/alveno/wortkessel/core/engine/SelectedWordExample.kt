/*
 * Pairs an example with its index as a single value.
 */
package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.Example

data class SelectedWordExample(val example: Example, val index: Int)
