package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.components.StudioChip

/**
 * A wrapping row of chips, one per item; tapping a chip hands its item to [onClick]. [testTag]
 * names each chip for tests.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> FlowButtons(
    items: List<T>,
    isSelected: (T) -> Boolean,
    label: (T) -> String,
    onClick: (T) -> Unit,
    modifier: Modifier = Modifier,
    testTag: ((T) -> String)? = null,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.forEach { item ->
            StudioChip(
                label(item),
                isSelected(item),
                { onClick(item) },
                if (testTag != null) Modifier.testTag(testTag(item)) else Modifier,
            )
        }
    }
}
