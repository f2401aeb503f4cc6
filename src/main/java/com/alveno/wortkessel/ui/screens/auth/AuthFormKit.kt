/*
 * Building blocks of the auth forms. authErrorMessage turns a failed request into the text a form
 * shows, and SignupScreen passes that text to AuthErrorCard. AuthFormScaffold is the scrolling
 * column the blocks go into. The header, field, submit and link pieces set the type sizes and
 * theme colours. The error, success and offline cards differ only in icon and tint, and all three
 * draw through the private AuthStatusCard.
 */
package com.alveno.wortkessel.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.net.ApiError
import com.alveno.wortkessel.data.AuthFlowException
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.studioField
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WkSize
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import java.io.IOException

/** Shown when the server can't be reached or doesn't answer in time. */
val CONNECT_ERROR_FALLBACK: String get() = tr(R.string.error_timeout)

/**
 * The text an auth form shows for a failed request: the app's own message for a server error,
 * [timeoutMessage] when the server can't be reached or times out, the message of an
 * [AuthFlowException] when it has one, and [unexpectedMessage] for anything else.
 */
fun authErrorMessage(error: Throwable, unexpectedMessage: String, timeoutMessage: String): String = when {
    // The branches are tried in order, so the timeout code is checked before the general ApiError
    // branch. An ApiError whose code is CODE_TIMEOUT shows timeoutMessage, not its own message;
    // any other ApiError falls to the next line.
    error is ApiError && error.code == ApiError.CODE_TIMEOUT -> timeoutMessage
    error is ApiError -> error.message
    // Any IOException that is not caught above, such as a refused or dropped connection, reads the
    // same as a timeout.
    error is IOException -> timeoutMessage
    // A null or blank message falls back: an AuthFlowException whose message is "  " shows
    // unexpectedMessage.
    error is AuthFlowException -> error.message?.takeIf { it.isNotBlank() } ?: unexpectedMessage
    else -> unexpectedMessage
}

/** Full-screen frame of the auth forms: scrolls, keeps clear of the system bars, 16 dp between blocks. */
@Composable
fun AuthFormScaffold(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The background is set before systemBarsPadding, so the colour also fills behind the bars.
    // The padding comes after verticalScroll, so it lies inside the scrolled content and scrolls
    // with it instead of staying fixed at the edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(WortkesselTheme.colors.background)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = content,
    )
}

/**
 * Title and optional subtitle at the top of a form. The title is marked as a heading so screen
 * readers can jump to it.
 */
@Composable
fun AuthHeader(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = title,
            modifier = Modifier.semantics { heading() },
            color = colors.foreground,
            style = appFont(32, FontWeight.Bold, 36.sp),
        )
        // With no subtitle, the column has a single child, so spacedBy adds no gap below the
        // title.
        subtitle?.let {
            Text(text = it, color = colors.mutedForeground, style = appFont(16, lineHeight = 23.sp))
        }
    }
}

/**
 * Labelled single-line field. [testTag] and [contentType] go on the editable node itself, so tests
 * and autofill reach the text. [supportingText] shows under the field as a hint in the error colour.
 */
@Composable
fun AuthTextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    contentType: ContentType? = null,
    supportingText: String? = null,
    testTag: String? = null,
    trailingIcon: ImageVector? = null,
) {
    // One text style serves both the typed text and the placeholder, so the two share size and
    // line height and line up in the box.
    val colors = WortkesselTheme.colors
    val textStyle = appFont(16, lineHeight = 22.sp).copy(color = colors.foreground)
    // The alpha dims the label, the field and the supporting text together when the field is
    // disabled.
    Column(
        modifier = modifier.fillMaxWidth().alpha(if (enabled) 1f else 0.5f),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // An empty label leaves out the Text itself, so no blank row and no 6 dp gap sit above the
        // field. The unlabelled name field of the sign-up form relies on this.
        if (label.isNotEmpty()) {
            Text(text = label, color = colors.foreground, style = appFont(14, FontWeight.W600))
        }
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .then(if (contentType != null) Modifier.semantics { this.contentType = contentType } else Modifier)
                .then(if (testTag != null) Modifier.testTag(testTag) else Modifier),
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(colors.primary),
            decorationBox = { innerTextField ->
                Row(Modifier.studioField(), verticalAlignment = Alignment.CenterVertically) {
                    // The weight gives the text box all the width left after the trailing icon.
                    Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                        // The placeholder sits under the text and only while the field is empty.
                        if (value.isEmpty() && placeholder != null) {
                            Text(text = placeholder, maxLines = 1, style = textStyle.copy(color = colors.mutedForeground))
                        }
                        innerTextField()
                    }
                    trailingIcon?.let {
                        // The icon has no content description; it is decoration only, and the
                        // label and placeholder carry the meaning.
                        Icon(it, contentDescription = null, tint = colors.mutedForeground, modifier = Modifier.size(18.dp))
                    }
                }
            },
        )
        supportingText?.let {
            Text(text = it, color = colors.destructive, style = appFont(13, lineHeight = 18.sp))
        }
    }
}

/**
 * Wraps StudioPrimaryButton for the auth forms. The test tag is added to the caller's modifier
 * only when one is given, so a null tag leaves the modifier as passed.
 */
@Composable
fun AuthSubmitButton(
    text: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String? = null,
) {
    StudioPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = if (testTag != null) modifier.testTag(testTag) else modifier,
        loading = isLoading,
        enabled = enabled,
    )
}

/**
 * Full-width text link of the auth forms, at least WkSize.minTouch tall so it is an easy target.
 * It reports the button role to accessibility services. When it is disabled, clicks are ignored
 * but the text colour stays the same.
 */
@Composable
fun AuthLinkButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = WkSize.minTouch)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = WortkesselTheme.colors.primary, style = appFont(15, FontWeight.W600))
    }
}

/**
 * Red-toned card with the alert icon, for a failed request.
 */
@Composable
fun AuthErrorCard(message: String, modifier: Modifier = Modifier) {
    AuthStatusCard(message, AuthIcons.CircleAlert, WortkesselTheme.colors.destructive, modifier)
}

/**
 * Card in the success colour with the check icon.
 */
@Composable
fun AuthSuccessCard(text: String, modifier: Modifier = Modifier) {
    AuthStatusCard(text, AuthIcons.CircleCheck, WortkesselTheme.colors.success, modifier)
}

/**
 * Muted card with the wifi-off icon. It uses the muted foreground colour so that being offline
 * reads as a notice, not an error.
 */
@Composable
fun AuthOfflineBanner(message: String, modifier: Modifier = Modifier) {
    AuthStatusCard(message, AuthIcons.WifiOff, WortkesselTheme.colors.mutedForeground, modifier)
}

/** A tinted card with [icon] in [color] before [label]. */
@Composable
private fun AuthStatusCard(label: String, icon: ImageVector, color: Color, modifier: Modifier = Modifier) {
    // The clip comes before the background, so the tint takes the rounded corners. The tint is the
    // icon's colour at 12 % alpha.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(WkRadius.md))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description; the label alone carries the message.
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(20.dp))
        Text(text = label, color = WortkesselTheme.colors.foreground, style = appFont(15, lineHeight = 21.sp))
    }
}
