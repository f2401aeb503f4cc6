/*
 * Shared Compose building blocks for multiple-choice test questions: a layout with a scrolling
 * question area above a fixed bottom section, and a choice section that renders options, an
 * optional explanation and a continue button. ChoiceBottom holds no state of its own. The caller's
 * selectedIndex drives everything, with null meaning unanswered. Each option's look comes from
 * optionVisual and is mapped onto StudioOptionState by OptionButton. The caller must pass the
 * chosen index back after onSelect, or the options stay clickable and no result is shown.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alveno.wortkessel.ui.components.StudioOptionCard
import com.alveno.wortkessel.ui.components.StudioOptionState
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.screens.tests.TestsIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

@Composable
fun QuestionContainer(
    modifier: Modifier = Modifier,
    questionZone: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // The weighted Box takes all height left after bottom() is measured, so the bottom section
    // stays pinned while only the question zone scrolls.
    Column(modifier = modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        // verticalScroll comes before padding, so the padding sits inside the scrolled content
        // rather than around the viewport.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(top = 20.dp, bottom = 12.dp),
            contentAlignment = Alignment.TopCenter,
        ) { questionZone() }
        bottom()
    }
}

@Composable
fun ChoiceBottom(
    options: List<String>,
    selectedIndex: Int?,
    correctIndex: Int,
    explanation: String?,
    onSelect: (Int) -> Unit,
    onContinue: () -> Unit,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    // Being answered is derived only from selectedIndex, so the options lock as soon as the caller
    // supplies any non-null index.
    val answered = selectedIndex != null
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Options stay enabled only until an answer exists. After that their taps are dropped
        // inside OptionButton.
        options.forEachIndexed { i, text ->
            OptionButton(
                text = text,
                visual = optionVisual(i, selectedIndex, correctIndex),
                enabled = !answered,
                onClick = { onSelect(i) },
                fontWeight = fontWeight,
            )
        }
    }
    // The explanation appears only after an answer, and never when explanation is null.
    if (answered && explanation != null) {
        ExplanationBlock(explanation, Modifier.padding(top = 12.dp))
    }
    // Before an answer the button keeps its space but is invisible and hidden from accessibility.
    ContinueButton(
        onClick = { if (answered) onContinue() },
        modifier = Modifier
            .padding(top = 16.dp, bottom = 12.dp)
            .alpha(if (answered) 1f else 0f)
            .then(if (answered) Modifier else Modifier.clearAndSetSemantics { }),
    )
}

/**
 * Rather than disabling the card, enabled is checked inside the click lambda, so a disabled card
 * still receives taps and ignores them.
 */
@Composable
fun OptionButton(
    text: String,
    visual: OptionVisual,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    StudioOptionCard(
        text = text,
        state = when (visual) {
            OptionVisual.Idle -> StudioOptionState.Idle
            OptionVisual.Selected -> StudioOptionState.Selected
            OptionVisual.Correct -> StudioOptionState.Correct
            OptionVisual.WrongSelected -> StudioOptionState.Wrong
            OptionVisual.Dimmed -> StudioOptionState.Dimmed
        },
        onClick = { if (enabled) onClick() },
        modifier = modifier,
    )
}

/**
 * The correct check runs before the selected check. With selected=2 and correct=0, option 0 is
 * Correct, 2 is WrongSelected, and 1 and 3 are Dimmed. When selected equals correct, that option
 * shows Correct and all others are Dimmed.
 */
fun optionVisual(i: Int, selected: Int?, correct: Int): OptionVisual = when {
    selected == null -> OptionVisual.Idle
    i == correct -> OptionVisual.Correct
    i == selected -> OptionVisual.WrongSelected
    else -> OptionVisual.Dimmed
}

/**
 * The icon default is computed from text, so only the default continue label gets the arrow.
 * Custom labels get no icon unless one is passed.
 */
@Composable
fun ContinueButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = TestStrings.CONTINUE,
    enabled: Boolean = true,
    icon: ImageVector? = if (text == TestStrings.CONTINUE) WkIcons.ArrowRight else null,
) {
    StudioPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        icon = icon,
        enabled = enabled,
    )
}

@Composable
fun ExplanationBlock(text: String, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    // Clipping first makes the rectangular background take the 16dp rounded corners. The padding
    // comes after the background, so it is inner spacing.
    Row(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.surfaceRaised, RectangleShape)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative, with no content description. The 2dp top offset lines it up with
        // the first line of the 21sp-line-height text.
        Icon(
            imageVector = TestsIcons.Lightbulb,
            contentDescription = null,
            tint = colors.primary,
            modifier = Modifier.padding(top = 2.dp).size(15.dp),
        )
        // weight(1f) gives the text all the width left beside the icon, so long explanations wrap
        // instead of pushing the icon out.
        Text(
            text = text,
            color = colors.foreground,
            style = appFont(15, FontWeight.Normal, 21.sp),
            modifier = Modifier.weight(1f),
        )
    }
}
