/*
 * Renders one vocabulary word as a lime study card in Compose, with a second card-shaped backdrop
 * tilted behind it and a button below that toggles whether translations are hidden. FlashCard
 * loads FlashcardPrefs when it enters composition and reads its translationHidden flag. While that
 * flag is set, tapping the card flips a per-word reveal state, and hiddenUnless blurs or hides
 * every translation until the word is revealed. The card shows the level and part of speech, the
 * article, a self-shrinking headline, the translation, verb forms, an optional example sentence
 * with audio, and card actions when allowed. AdaptiveGermanTitle is a separate headline that
 * shrinks its own font after any layout that overflows.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import android.os.Build

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Examples
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.StudioAlwaysLight
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.StudioSecondaryTone
import com.alveno.wortkessel.ui.components.VerbFormsBox
import com.alveno.wortkessel.ui.components.posFullLabel
import com.alveno.wortkessel.ui.components.rememberReduceMotion
import com.alveno.wortkessel.ui.screens.learn.games.AutoShrinkText
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Draws the word with its article as one centred bold title of up to two lines, shrinking the font
 * after layout until it fits.
 */
@Composable
fun AdaptiveGermanTitle(
    word: Word,
    modifier: Modifier = Modifier
) {
    val colors = WortkesselTheme.colors
    // Keyed by word.id, so each new word starts again at full size instead of inheriting the
    // previous word's shrunken scale.
    var fontScale by remember(word.id) { mutableFloatStateOf(1f) }
    val article = word.article
    // Without an article the title is the plain word; otherwise the article is tinted with its
    // article colour for the current light or dark theme, followed by a space and the uncoloured
    // word.
    val germanTitle = if (article == null) {
        AnnotatedString(word.german)
    } else {
        buildAnnotatedString {
            withStyle(SpanStyle(color = ArticleColors.color(article, colors.isDark))) {
                append(article.value)
            }
            append(' ')
            append(word.german)
        }
    }
    // Font size and line height both scale by fontScale, so the 38:44 ratio between them holds at
    // every step.
    Text(
        text = germanTitle,
        modifier = modifier.fillMaxWidth().padding(top = 20.dp),
        style = TextStyle(
            color = colors.foreground,
            fontSize = (38f * fontScale).sp,
            fontWeight = FontWeight.Bold,
            fontFamily = WortkesselTheme.nunito,
            lineHeight = (44f * fontScale).sp,
            letterSpacing = (-0.025).em,
            textAlign = TextAlign.Center
        ),
        maxLines = 2,
        onTextLayout = { layout ->
            // Shrink step by step until the title fits, but never below 72 %
            if (
                (layout.hasVisualOverflow || layout.lineCount > 2) &&
                fontScale > 0.72f
            ) {
                // Each overflowing layout lowers the scale, which triggers recomposition and a new
                // layout pass: 1.0 → 0.94 → 0.88 → 0.82 → 0.76 → 0.70, clamped to 0.72. The title
                // therefore settles after at most five passes, even if it still overflows.
                fontScale = (fontScale - 0.06f).coerceAtLeast(0.72f)
            }
        }
    )
}

/**
 * allowReveal decides whether CardActions appear at the bottom of the card, and onPaywall is
 * passed to them unchanged.
 */
@Composable
fun FlashCard(
    word: Word,
    container: AppContainer,
    modifier: Modifier = Modifier,
    allowReveal: Boolean = true,
    onPaywall: (FreeLimitPaywallTrigger) -> Unit = {}
) {
    val context = LocalContext.current
    val reduceMotion = rememberReduceMotion()
    // Keyed on Unit, so the preferences load once each time the card enters composition, not on
    // every recomposition or word change.
    LaunchedEffect(Unit) {
        FlashcardPrefs.load(context)
    }
    val globalHideTranslation = FlashcardPrefs.translationHidden
    // Keyed by word and by the global flag, so moving to another word or toggling the preference
    // puts the card back to unrevealed.
    var sessionRevealed by remember(word.id, globalHideTranslation) { mutableStateOf(false) }
    // Translations show whenever hiding is off; when hiding is on, they show only after the card
    // has been tapped for this word.
    val visibleTranslation = !globalHideTranslation || sessionRevealed
    val cardShape = RoundedCornerShape(28.dp)

    Column(
        modifier = modifier.fillMaxSize().padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp)
    ) {
        // weight(1f) gives the card all the column height left over after the toggle button below.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Tilted backdrop peeking out below the card
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .offset(y = 11.dp)
                    .rotate(if (!reduceMotion) -1.2f else 0f)
                    .clip(cardShape)
                    .background(Color(0xFF8C9C76))
            )
            // Colours read inside this block come from the always-light scope, so the card keeps
            // the same look in dark mode.
            StudioAlwaysLight {
                val colors = WortkesselTheme.colors
                val interactionSource = remember { MutableInteractionSource() }
                // The tap target has no ripple and is enabled only while translations are globally
                // hidden, so taps do nothing when everything is already visible. Scrolling is
                // applied before the padding, so the padding scrolls with the content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(cardShape)
                        .background(colors.cardLime)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = globalHideTranslation,
                            onClick = { sessionRevealed = !sessionRevealed }
                        )
                        .verticalScroll(rememberScrollState())
                        .padding(22.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "${word.level.value} \u00b7 ${posFullLabel(word)}",
                            modifier = Modifier.weight(1f),
                            color = colors.onCardLime.copy(alpha = 0.78f),
                            style = appFont(14, FontWeight.SemiBold)
                        )
                        // The pronunciation button stays at the right edge, because the label
                        // beside it takes the remaining width.
                        ModeAudioButton(container, word, size = AudioButtonSize.Md)
                    }

                    // When there is an article, it carries the 54 dp top gap above the headline.
                    // Otherwise the headline takes that gap itself, so the headline starts at the
                    // same height either way. False is passed as the dark flag to match the
                    // always-light card.
                    val article = word.article
                    if (article != null) {
                        Text(
                            text = article.value,
                            modifier = Modifier.padding(top = 54.dp),
                            color = ArticleColors.color(article, false),
                            style = appFont(24, FontWeight.Bold).copy(letterSpacing = (-0.033).em)
                        )
                    }

                    // ── Auto-shrinking German headline ──
                    AutoShrinkText(
                        word.german,
                        appFont(46, FontWeight.ExtraBold, 50.sp).copy(
                            color = colors.onCardLime,
                            letterSpacing = (-0.039).em
                        ),
                        Modifier.padding(top = if (article == null) 54.dp else 0.dp),
                        0.45f,
                        2
                    )

                    // A 9 dp blur radius is used when the translation is hidden.
                    Text(
                        text = word.translation,
                        modifier = Modifier.padding(top = 10.dp).hiddenUnless(visibleTranslation, 9.dp),
                        color = colors.onCardLime,
                        style = appFont(24, FontWeight.SemiBold)
                    )

                    // VerbFormsBox receives a slot that builds one audio button for each clip type
                    // it asks for.
                    VerbFormsBox(word, Modifier.padding(top = 18.dp)) { clipType ->
                        FormClipAudioButton(container, word, clipType)
                    }

                    // No example means neither the divider line nor the example row is drawn.
                    val example = Examples.selectWordExample(word)
                    if (example != null) {
                        Box(
                            modifier = Modifier
                                .padding(top = 22.dp)
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(colors.onCardLime.copy(alpha = 0.22f))
                        )
                        Row(
                            modifier = Modifier.padding(top = 14.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(5.dp)
                            ) {
                                Text(
                                    text = example.example.german,
                                    color = colors.onCardLime,
                                    style = appFont(18, FontWeight.Medium)
                                )
                                // The example translation follows the same visibility rule as the
                                // main translation, with a smaller 7 dp blur.
                                Text(
                                    text = example.example.translation,
                                    modifier = Modifier.hiddenUnless(visibleTranslation, 7.dp),
                                    color = colors.onCardLime.copy(alpha = 0.72f),
                                    style = appFont(15)
                                )
                            }
                            // If ClipType.example returns null for this index, the button falls
                            // back to the EX0 clip type but still passes the real example index.
                            FormClipAudioButton(
                                container,
                                word,
                                ClipType.example(example.index) ?: ClipType.EX0,
                                exampleIndex = example.index
                            )
                        }
                    }

                    // Card actions sit inside the scrolling column, so they scroll with the card
                    // content rather than staying pinned.
                    if (allowReveal) {
                        CardActions(word, container, onOpenPaywall = onPaywall)
                    }
                }
            }
        }

        // ── Secondary controls ──────────────────────────────────────────────
        StudioSecondaryButton(
            text = tr(if (globalHideTranslation) R.string.studio_card_show else R.string.studio_card_hide),
            onClick = { FlashcardPrefs.toggle(context) },
            modifier = Modifier.testTag("flashcard.toggleTranslation"),
            leadingIcon = if (globalHideTranslation) ModeIcons.Eye else ModeIcons.EyeOff,
            tone = StudioSecondaryTone.Lilac
        )
    }
}

// Blurs (API 31+) or fully hides the content and drops its semantics unless visible.
private fun Modifier.hiddenUnless(visible: Boolean, shimmerOffset: Dp): Modifier {
    // When visible, the modifier chain is returned unchanged, so revealed text keeps its normal
    // semantics and rendering.
    if (visible) return this
    // Blur only renders from Android 12 (S) onward, so there the text stays as a faint blurred
    // shape at 55 % alpha. Semantics are cleared so accessibility services cannot read the hidden
    // translation.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this
            .blur(shimmerOffset)
            .alpha(0.55f)
            .clearAndSetSemantics {}
    } else {
        // Alpha 0 keeps the text's layout space, so revealing it does not shift the rest of the
        // card; semantics are cleared here too.
        this.alpha(0f).clearAndSetSemantics {}
    }
}
