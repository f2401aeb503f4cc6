/*
 * Draws a single-line text field whose decoration row holds a search icon and, in the remaining
 * width, the placeholder under the editable text. The caller owns the text: the field shows value
 * and passes each edit to onValueChange. It only changes when the caller feeds the new value back.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * One-line search field in the studio field frame; [placeholder] shows while [value] is empty.
 * The keyboard's search action closes the keyboard.
 */
@Composable
fun SearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    val focusManager = LocalFocusManager.current
    // One style serves the typed text and the placeholder, so both share size and baseline. The
    // placeholder's color argument overrides the style's color.
    val textStyle = appFont(16).copy(color = colors.foreground)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = textStyle,
        singleLine = true,
        cursorBrush = SolidColor(colors.foreground),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
        decorationBox = { innerTextField ->
            Row(
                Modifier.studioField(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription keeps the icon out of accessibility readout.
                Icon(WkIcons.Search, contentDescription = null, modifier = Modifier.size(18.dp), tint = colors.mutedForeground)
                // weight(1f) gives the text all width left after the icon and the 10 dp gap.
                Box(Modifier.weight(1f)) {
                    // Tests the value passed in, so the placeholder vanishes as soon as the
                    // caller's state holds any character, spaces included.
                    if (value.isEmpty()) {
                        Text(placeholder, color = colors.mutedForeground, style = textStyle, maxLines = 1)
                    }
                    // Drawn after the placeholder in the same Box, so the text and cursor sit on
                    // top of it.
                    innerTextField()
                }
            }
        },
    )
}
