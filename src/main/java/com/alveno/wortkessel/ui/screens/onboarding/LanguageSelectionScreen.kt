/*
 * Shows an onboarding screen that lets the user pick one of two app locales, keeping the choice in
 * local state until it is confirmed. The selection starts from the repository's current locale,
 * and tapping an option only changes that local state. The bottom button launches a coroutine that
 * passes the chosen locale to confirmInitialSelection. LocaleOption draws one radio-style card and
 * reports taps back through its onClick lambda.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.core.model.AppLocale
import com.alveno.wortkessel.data.LocaleRepository
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch

@Composable
fun LanguageSelectionScreen(
    localeRepository: LocaleRepository,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    // The scope belongs to this composition, so a confirmation coroutine still running when the
    // screen leaves composition is cancelled.
    val scope = rememberCoroutineScope()
    // The repository value is read once, because remember has no key, so later changes to
    // appLocale do not reset a choice the user is still making. If that value is neither of the
    // two offered locales, no option looks selected and the button reads "Continue".
    var selection by remember { mutableStateOf(localeRepository.appLocale.value) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .testTag("language.selection.screen"),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) gives this scrolling column all the height the CTA leaves free, so the button
        // stays pinned at the bottom while long content scrolls above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 12.dp),
        ) {
            // Mascot and bilingual headline.
            KesselMascot(size = 96.dp, motion = KesselMotion.Hello)
            Text(
                text = "Choose your language",
                modifier = Modifier.padding(top = 18.dp),
                style = appFont(size = 30, weight = FontWeight.ExtraBold, lineHeight = 34.sp),
                color = colors.foreground,
            )
            Text(
                text = "Выберите язык",
                modifier = Modifier.padding(top = 4.dp),
                style = appFont(size = 20, weight = FontWeight.Bold),
                color = colors.mutedForeground,
            )

            Column(
                modifier = Modifier.padding(top = 22.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each option is selected when the shared selection equals its locale. Tapping
                // only reassigns selection, which recomposes both cards and the button label, and
                // does not touch the repository.
                LocaleOption(
                    code = "EN",
                    title = "English",
                    subtitle = "Interface and translations",
                    selected = selection == AppLocale.ENGLISH_BRITISH,
                    tag = "language.selection.en-GB",
                    onClick = { selection = AppLocale.ENGLISH_BRITISH },
                )
                LocaleOption(
                    code = "RU",
                    title = "Русский",
                    subtitle = "Интерфейс и переводы",
                    selected = selection == AppLocale.RUSSIAN,
                    tag = "language.selection.ru",
                    onClick = { selection = AppLocale.RUSSIAN },
                )
            }

            Text(
                text = "This sets the app interface, translations and translation audio. German learning content stays in German.\n\nЭто настроит интерфейс, переводы и их озвучку. Учебный контент останется на немецком.",
                modifier = Modifier.padding(top = 18.dp),
                style = appFont(size = 14, lineHeight = 20.sp),
                color = colors.mutedForeground,
            )
        }

        // The label follows the unconfirmed choice: RUSSIAN gives "Продолжить", and any other
        // value gives "Continue". Each tap launches its own coroutine with the selection value at
        // that moment.
        OnboardingCta(
            text = if (selection == AppLocale.RUSSIAN) "Продолжить" else "Continue",
            onClick = {
                scope.launch { localeRepository.confirmInitialSelection(selection) }
            },
            modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
            testTag = "language.selection.confirm",
        )
    }
}

/**
 * Holds no selection state of its own: the caller passes in whether it is selected and decides
 * what a tap does.
 */
@Composable
private fun LocaleOption(
    code: String,
    title: String,
    subtitle: String,
    selected: Boolean,
    tag: String,
    onClick: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    val shape = RoundedCornerShape(18.dp)
    // The same interaction source goes to studioPress and clickable, so the press scaling reacts
    // to the presses clickable records. Because indication is null, clickable draws no ripple of
    // its own.
    val source = remember { MutableInteractionSource() }
    // Modifier order matters here. clip comes before background, so the fill follows the rounded
    // corners. clickable comes after border, so the whole card is the touch target. padding comes
    // last, so it insets only the content. Role.RadioButton and the selected semantics let
    // accessibility services announce the card as a radio option and whether it is chosen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(tag)
            .studioPress(source, pressedScale = 0.98f)
            .heightIn(min = 72.dp)
            .clip(shape)
            .background(if (selected) colors.primary.copy(alpha = 0.12f) else colors.card)
            .border(1.5.dp, if (selected) colors.primary else colors.border, shape)
            .clickable(
                interactionSource = source,
                indication = null,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .semantics { this.selected = selected }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The language-code badge switches to the primary colour when selected and uses
        // primaryForeground for its text, so the code stays legible on the filled circle.
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(if (selected) colors.primary else colors.surfaceRaised, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = code,
                style = appFont(size = 14, weight = FontWeight.Bold),
                color = if (selected) colors.primaryForeground else colors.foreground,
            )
        }
        // weight(1f) gives the title and subtitle all the width left between the 44 dp badge and
        // the 24 dp indicator, with 14 dp gaps between them.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(title, style = appFont(size = 17, weight = FontWeight.Bold), color = colors.foreground)
            Text(subtitle, style = appFont(size = 13), color = colors.mutedForeground)
        }
        // This radio indicator is a filled primary circle when selected and a transparent ring in
        // the border colour otherwise.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(if (selected) colors.primary else Color.Transparent, CircleShape)
                .border(1.5.dp, if (selected) colors.primary else colors.border, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                // contentDescription is null because the row's semantics already expose the
                // selected state, so the check mark adds nothing for screen readers.
                Icon(
                    OnboardingIcons.Check,
                    contentDescription = null,
                    tint = colors.primaryForeground,
                    modifier = Modifier.size(14.dp),
                )
            }
        }
    }
}
