package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.theme.WortkesselTheme

/** One sort key with its label. */
data class SortOption<T>(val value: T, val label: String)

/**
 * The sort choices as a row of chips; [enabled] false hides the row. The chip of the [selected]
 * key shows the direction, and choosing a key reports it through [onSelect], which decides
 * whether the direction flips.
 */
@Composable
fun <T> SortDropdown(
    enabled: Boolean,
    items: List<SortOption<T>>,
    selected: T,
    ascending: Boolean,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!enabled) return
    val onSelected = WortkesselTheme.colors.onSelected
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { option ->
            val isSelected = option.value == selected
            StudioChip(
                option.label,
                isSelected,
                onClick = { onSelect(option.value) },
                leading = if (isSelected) {
                    {
                        Icon(
                            WkIcons.ChevronRight,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp).rotate(if (ascending) -90f else 90f),
                            tint = onSelected,
                        )
                    }
                } else {
                    null
                },
            )
        }
    }
}
