/*
 * Runs the last three onboarding steps in order: a level choice, then "onboarding/permissions",
 * then "onboarding/success", which opens "home" and removes the onboarding routes beneath it. Each
 * screen takes the shared app container and a coroutine scope tied to its composition. Button
 * handlers launch repository writes or permission requests in that scope before they navigate. The
 * level screen draws its selection from the saved settings flow, so a tapped row shows as selected
 * only once the repository emits the new settings. Private helpers build the level rows, the
 * permission explainer cards, the per-level captions and the closing illustration.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ALL_CEFR_LEVELS
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.whatsnew.appVersionName
import com.alveno.wortkessel.ui.theme.LevelColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch

/**
 * The continue button only navigates, so settings change only when a row is tapped; leaving
 * without a tap keeps whatever levels were already saved.
 */
@Composable
fun OnboardingLevelScreen(nav: NavController) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    // collectAsState recomposes this screen on every settings emission, which is how a finished
    // write becomes a visible selection.
    val settings by container.settingsRepository.settings.collectAsState()
    // The highlighted level is read back from saved settings rather than kept locally, so it
    // changes only after the write lands. Saving enables every level up to the chosen one, so the
    // chosen one is the last. An empty enabled list shows A1 as selected.
    val selectedLevel = settings.enabledLevels.lastOrNull() ?: CEFRLevel.A1

    // The first lambda supplies the call-to-action content and the trailing lambda supplies the
    // body shown above it.
    OnboardingScreenScaffold(
        {
            OnboardingCta(tr(R.string.ui_auto_a42aee58d60a), { nav.navigate("onboarding/permissions") })
        },
    ) {
        OnboardingTitleBlock(
            title = tr(R.string.ui_auto_4ac68bd894d0),
            subtitle = tr(R.string.ui_auto_0e2f1ef4d38f),
        )
        Column(
            modifier = Modifier.padding(top = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Rows follow the order of ALL_CEFR_LEVELS, and at most one is marked, because
            // selectedLevel is a single value compared by equality.
            ALL_CEFR_LEVELS.forEach { level ->
                LevelRow(
                    level = level,
                    selected = level == selectedLevel,
                    onClick = {
                        // The chosen level becomes the only enabled one
                        scope.launch {
                            // The write runs in the composition-bound scope, so it is cancelled if
                            // this screen leaves composition before the call returns.
                            container.settingsRepository.setEnabledLevels(listOf(level))
                        }
                    },
                )
            }
        }
    }
}

/**
 * Both buttons lead to the success route. The two cards only explain the permissions and request
 * nothing themselves.
 */
@Composable
fun OnboardingPermissionsScreen(nav: NavController) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors

    OnboardingScreenScaffold(
        {
            OnboardingCta(
                tr(R.string.ui_auto_ea58bb0bc6d4),
                {
                    // The launch makes navigation wait until requestNotificationPermissions
                    // returns or throws, so the next screen appears only after the request has
                    // finished.
                    scope.launch {
                        // runCatching discards both the result and any exception, so a failed
                        // request still moves the flow on to the success screen.
                        runCatching { container.notificationScheduler.requestNotificationPermissions() }
                        nav.navigate("onboarding/success")
                    }
                },
            )
            // Skipping goes straight to the success route, so no permission request is made.
            OnboardingSkipButton(
                tr(R.string.ui_auto_35716d53aa28),
                { nav.navigate("onboarding/success") },
            )
        },
    ) {
        OnboardingTitleBlock(
            title = tr(R.string.ui_auto_e2bc26e98037),
            subtitle = tr(R.string.ui_auto_55fa02eb1afa),
        )
        Column(
            modifier = Modifier.padding(top = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each card pairs a theme accent as the circle fill with its matching on-colour as the
            // icon tint.
            PermissionCard(
                icon = OnboardingIcons.Bell,
                iconTint = colors.onLilac,
                iconBackground = colors.lilac,
                title = tr(R.string.ui_auto_f7aeb43f68e9),
                subtitle = tr(R.string.ui_auto_2333af030315),
            )
            PermissionCard(
                icon = OnboardingIcons.Mic,
                iconTint = colors.onLime,
                iconBackground = colors.lime,
                title = tr(R.string.ui_auto_f03841529528),
                subtitle = tr(R.string.ui_auto_f4dada9d130e),
            )
        }
    }
}

/**
 * This is the final step. Its single button records that onboarding is complete and then enters
 * home.
 */
@Composable
fun OnboardingSuccessScreen(nav: NavController) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    OnboardingScreenScaffold(
        {
            OnboardingCta(
                tr(R.string.ui_auto_13dabecbbf0e),
                {
                    scope.launch {
                        // update suspends, so home is opened only after the hasSeenOnboarding
                        // write has returned.
                        container.settingsRepository.update { it.copy(hasSeenOnboarding = true) }
                        // The current app version is stored as the last seen what's-new version.
                        // Any exception from reading the version name or writing the preference is
                        // dropped, so navigation home still happens.
                        runCatching {
                            container.prefs.setLastSeenWhatsNewVersion(appVersionName(context))
                        }
                        // Drop the onboarding flow from the back stack
                        nav.navigate("home") {
                            // With inclusive set, every entry back to and including the welcome
                            // route is popped, so none of these steps remain on the back stack
                            // under home.
                            popUpTo("onboarding/welcome") { inclusive = true }
                            // A second tap can launch a second coroutine. launchSingleTop then
                            // reuses the home entry already on top instead of pushing a duplicate.
                            launchSingleTop = true
                        }
                    }
                },
            )
        },
    ) {
        SuccessMarkIllustration()
    }
}

/**
 * The caller owns the selection state; the row only draws it and reports taps through onClick.
 */
@Composable
private fun LevelRow(
    level: CEFRLevel,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    val shape = RoundedCornerShape(18.dp)
    // One interaction source feeds both studioPress and clickable, so studioPress sees exactly the
    // presses that clickable handles, while indication = null turns off the default ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val levelColor = LevelColors.of(level)
    // Modifier order matters: clip precedes background so the tint is cut to the rounded shape.
    // padding comes last, so it only insets the content and the whole row stays tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .studioPress(interactionSource, 0.98f)
            .heightIn(min = 60.dp)
            .clip(shape)
            .background(if (selected) colors.primary.copy(alpha = 0.12f) else colors.card)
            .border(1.5.dp, if (selected) colors.primary else colors.border, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .semantics { this.selected = selected }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge takes its background and text colours from LevelColors for this level, chosen
        // per light or dark theme through colors.isDark.
        Box(
            modifier = Modifier
                .size(width = 52.dp, height = 32.dp)
                .background(levelColor.bg(colors.isDark), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = level.value,
                style = appFont(15, FontWeight.Bold),
                color = levelColor.text(colors.isDark),
            )
        }
        Text(
            text = levelCaption(level),
            modifier = Modifier.weight(1f),
            style = appFont(15, FontWeight.SemiBold),
            color = colors.foreground,
        )
        // The trailing indicator is a filled circle with a check when selected and an empty
        // outlined circle otherwise; the two share the same border width so the row does not
        // shift.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(if (selected) colors.primary else Color.Transparent, CircleShape)
                .border(1.5.dp, if (selected) colors.primary else colors.border, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Icon(
                    imageVector = OnboardingIcons.Check,
                    contentDescription = null,
                    tint = colors.primaryForeground,
                    modifier = Modifier.size(14.dp),
                )
            }
        }
    }
}

/**
 * The card has no click handling. Icon colours are passed in, so each caller picks its own accent.
 */
@Composable
private fun PermissionCard(
    icon: ImageVector,
    iconTint: Color,
    iconBackground: Color,
    title: String,
    subtitle: String,
) {
    val colors = WortkesselTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth().studioCard(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(iconBackground, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = iconTint, modifier = Modifier.size(22.dp))
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = appFont(17, FontWeight.Bold), color = colors.foreground)
            Text(subtitle, style = appFont(14, lineHeight = 20.sp), color = colors.mutedForeground)
        }
    }
}

/**
 * Used as an expression, this when must cover every CEFRLevel value, so a new level needs a
 * caption here before the code compiles.
 */
private fun levelCaption(level: CEFRLevel): String = when (level) {
    CEFRLevel.A1 -> tr(R.string.ui_auto_43da41bea2fb)
    CEFRLevel.A2 -> tr(R.string.ui_auto_11bda8d8cbe1)
    CEFRLevel.B1 -> tr(R.string.ui_auto_a8fa6aa52099)
    CEFRLevel.B2 -> tr(R.string.ui_auto_98b443711e32)
    CEFRLevel.C1 -> tr(R.string.ui_auto_5401b2aad2e5)
    CEFRLevel.C2 -> tr(R.string.ui_auto_b45386251c4f)
}

/**
 * The illustration is a square sized to the smaller of the available width and height. Every inner
 * size is a fraction of that side, so the mark scales with the space it gets.
 */
@Composable
private fun SuccessMarkIllustration() {
    val colors = WortkesselTheme.colors
    BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Example: with 360 by 500 dp available, side is 360 dp. That gives a 79.2 dp outer
        // corner, a 129.6 dp check tile inset 57.6 dp from the left and bottom, and a 64.8 dp
        // check icon.
        val side = minOf(maxWidth, maxHeight)
        Box(
            modifier = Modifier.size(side).clip(RoundedCornerShape(side * 0.22f)).background(colors.lilacDeep),
            contentAlignment = Alignment.BottomStart,
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // s is measured in pixels. The first oval, s wide, starts 0.8 s left of the right
                // edge and 0.25 s above the top. The second, 0.9 s wide, starts 0.25 s left of the
                // card. Both overflow the square and are trimmed by the parent's clip.
                val s = size.minDimension
                drawOval(Color.White.copy(alpha = 0.10f), topLeft = Offset(size.width - s * 0.8f, -s * 0.25f), size = Size(s, s))
                drawOval(colors.lime.copy(alpha = 0.35f), topLeft = Offset(-s * 0.25f, s * 0.25f), size = Size(s * 0.9f, s * 0.9f))
            }
            Box(
                modifier = Modifier.padding(start = side * 0.16f, bottom = side * 0.16f).size(side * 0.36f).clip(RoundedCornerShape(side.value * 0.3f)).background(colors.primary),
                contentAlignment = Alignment.Center,
            ) {
                Icon(OnboardingIcons.Check, contentDescription = null, tint = colors.primaryForeground, modifier = Modifier.size(side * 0.18f))
            }
        }
    }
}
