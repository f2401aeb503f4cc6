/*
 * Pairs one CEFR level with a list of test definitions.
 */
package com.alveno.wortkessel.ui.screens.tests

import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.TestDefinition

internal data class TestGroup(
    val level: CEFRLevel,
    val tests: List<TestDefinition>,
)
