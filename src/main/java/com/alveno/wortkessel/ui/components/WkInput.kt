/*
 * Wraps a BasicTextField in a Box that draws the frame, so the outer Box carries size, shape,
 * fill, border and padding while the field only fills the width inside it. Theme colors and radius
 * are read once per composition and shared by the frame, the text style, the cursor and the
 * placeholder. The placeholder is drawn in the decoration box beneath the inner text field,
 * reusing the resolved text style with a faded muted color.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Text field in the app's own frame. placeholder shows inside the empty field rather than as a
 * floating label, and isError swaps the whole default frame for studioField().
 */
@Composable
fun WkInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textStyle: TextStyle? = null,
    isError: Boolean = false,
) {
    val colors = WortkesselTheme.colors
    val shape = RoundedCornerShape(WkRadius.md)
    // Dark themes fill with the input color at 30% alpha over whatever lies behind, while light
    // themes use the plain background color.
    val containerColor = if (colors.isDark) colors.input.copy(alpha = 0.3f) else colors.background
    // A caller-supplied textStyle is used unchanged, so its color is not forced to foreground;
    // only the default style gets the foreground color.
    val resolvedTextStyle = textStyle ?: appFont(16, FontWeight.Normal, 20.sp).copy(
        color = colors.foreground,
    )

    // With isError the caller's modifier and the alpha still apply, but none of the 40dp height,
    // clip, background, border or padding below.
    val fieldModifier = if (isError) {
        Modifier.studioField()
    } else {
        // Clip comes before background so the fill follows the rounded shape, and padding comes
        // last so it sits inside the border; 40dp minus 8dp of vertical padding leaves 32dp for
        // the 20sp line.
        Modifier
            .height(40.dp)
            .clip(shape)
            .background(containerColor)
            .border(1.dp, colors.input, shape)
            .padding(horizontal = 12.dp, vertical = 4.dp)
    }

    // Alpha is applied before fieldModifier, so a disabled field fades its whole frame to half
    // opacity, while enabled is also passed to BasicTextField to block editing.
    Box(
        modifier = modifier.alpha(if (enabled) 1f else 0.5f).then(fieldModifier),
        contentAlignment = Alignment.CenterStart,
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = resolvedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(colors.primary),
            decorationBox = { innerTextField ->
                Box(
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Placeholder shown only while the field is empty
                    if (value.isEmpty() && placeholder != null) {
                        // The placeholder is drawn before innerTextField in the same CenterStart
                        // Box, so the cursor and any typed text overlay it.
                        Text(
                            text = placeholder,
                            maxLines = 1,
                            style = resolvedTextStyle.copy(
                                color = colors.mutedForeground.copy(alpha = 0.5f),
                            ),
                        )
                    }
                    // decorationBox must call innerTextField exactly once, whether or not the
                    // placeholder is shown.
                    innerTextField()
                }
            },
        )
    }
}
