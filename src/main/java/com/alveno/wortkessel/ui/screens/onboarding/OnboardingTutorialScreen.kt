/*
 * Runs the onboarding tutorial. A horizontal pager steps through the slide list while a segmented
 * progress bar and a bottom button follow the same pager state. Both the button on the final page
 * and the skip link navigate to the "onboarding/level" route. Each page shows a rounded stage with
 * the mascot, a step counter and a small animated mock of an app screen, followed by the slide's
 * title and description. The slide's emotion value picks both the mascot motion and which mock is
 * drawn. Each looping mock keeps a remembered counter that a coroutine delay loop advances, and
 * every visual in it is derived from that counter.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.heroShape
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used in two places. It is the padding inside the stage, and it is the amount taken off the hero
 * corner radii for the inner preview clip. This keeps the inner corners concentric with the
 * stage's outer corners, at the same distance all round.
 */
private val STAGE_INSET = 12.dp

/**
 * Swipe-deck slides. Built on every read so the texts follow the current app language.
 * Each slide carries a ui visual in a mini stage + caption.
 */
internal val TUTORIAL_SLIDES: List<TutorialSlide>
    get() = listOf(
        TutorialSlide(
            emotion = TutorialEmotion.CARDS,
            title = tr(R.string.ui_auto_a7420e08ac7d),
            description = "${tr(R.string.ui_auto_e817d903adf8)} ${tr(R.string.ui_auto_575e18595fa5)}",
        ),
        TutorialSlide(
            emotion = TutorialEmotion.GAME_MODE,
            title = tr(R.string.ui_auto_86f77476e948),
            description = "${tr(R.string.ui_auto_8946f7d8355b)} ${tr(R.string.ui_auto_d19c3c7a0351)}",
        ),
        TutorialSlide(
            emotion = TutorialEmotion.INTERVAL,
            title = tr(R.string.ui_auto_332ff68d0417),
            description = "${tr(R.string.ui_auto_1b4fc398bbe0)} ${tr(R.string.ui_auto_10ec9a8a8ed3)}",
        ),
        TutorialSlide(
            emotion = TutorialEmotion.AUDIO,
            title = tr(R.string.ui_auto_d51c8794df18),
            description = "${tr(R.string.ui_auto_6fee50eaf642)} ${tr(R.string.ui_auto_d4aefe048936)}",
        ),
        TutorialSlide(
            emotion = TutorialEmotion.PRONUNCIATION,
            title = tr(R.string.ui_auto_b7595584e3df),
            description = "${tr(R.string.ui_auto_6e9f771f49b5)} ${tr(R.string.ui_auto_f42840106b8f)}",
        ),
        TutorialSlide(
            emotion = TutorialEmotion.REVIEW_CAROUSEL,
            title = tr(R.string.ui_auto_aad90d6a69a8),
            description = "${tr(R.string.ui_auto_526668bc49b4)} ${tr(R.string.ui_auto_2036d3a2a438)}",
        ),
        TutorialSlide(
            emotion = TutorialEmotion.LID,
            title = "Leben in Deutschland",
            description = "${tr(R.string.ui_auto_98922cad7004)} ${tr(R.string.ui_auto_573013081973)}",
        ),
    )

/**
 * Entry composable of the tutorial. Its only input is the NavController, so the next step is
 * reached purely by route string.
 */
@Composable
fun OnboardingTutorialScreen(nav: NavController) {
    val colors = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    // The page count is a lambda, so the pager reads the slide count lazily. The state is
    // remembered, so the current page survives recomposition.
    val pagerState = rememberPagerState(pageCount = { TUTORIAL_SLIDES.size })
    // Recomputed on each recomposition from the pager's current page. With seven slides it is true
    // only on page index 6, and it switches both the button label and the button's action below.
    val isLast = pagerState.currentPage == TUTORIAL_SLIDES.size - 1
    Column(Modifier.fillMaxSize().background(colors.background)) {
        // step progress bar
        Row(
            Modifier.fillMaxWidth().padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 4.dp).clearAndSetSemantics { },
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // One segment per slide. A segment is filled when its index is at or before the
            // current page, so on page 2 the first three segments are filled. Each colour change
            // is animated, so a swipe fills or empties one segment smoothly. The row's semantics
            // are cleared, so screen readers skip the bar.
            for (index in TUTORIAL_SLIDES.indices) {
                val fill by animateColorAsState(
                    if (index <= pagerState.currentPage) colors.gameProgress else colors.surfaceRaised,
                    label = "stepFill",
                )
                // Equal weights split the row width evenly, whatever the slide count.
                Box(Modifier.weight(1f).height(6.dp).background(fill, CircleShape))
            }
        }
        // The weight gives the pager all the height left between the progress bar and the button
        // column, so the buttons stay pinned at the bottom.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            TutorialSlideContent(TUTORIAL_SLIDES[page], page)
        }
        Column(
            Modifier.fillMaxWidth().padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Uses the same flag as the click handler, so the label always matches what a tap will
            // do.
            val label = if (isLast) tr(R.string.ui_auto_1c4ed320a8b7) else tr(R.string.ui_auto_dc9450d2c273)
            OnboardingCta(label, {
                // On the last page a tap leaves the tutorial; otherwise it advances exactly one
                // page. animateScrollToPage suspends while the animation runs, so it has to be
                // launched in the remembered composition scope rather than called directly from
                // the click lambda.
                if (isLast) {
                    nav.navigate("onboarding/level")
                } else {
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                }
            })
            // The skip link is hidden on the last page, where the main button already goes to the
            // same route.
            if (!isLast) {
                OnboardingSkipButton(onClick = { nav.navigate("onboarding/level") })
            }
        }
    }
}

// ── Mini UI previews (one per slide) ──────────

@Composable
private fun PreviewCaption(text: String, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) {
    // Shared caption style for the previews: muted colour and 14sp medium text. Alignment defaults
    // to start and is centred only where a caller passes it.
    Text(
        text,
        modifier,
        color = WortkesselTheme.colors.mutedForeground,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = WortkesselTheme.nunito,
        textAlign = textAlign,
    )
}

/** Cards slide preview · add-words button with a tap cue. */
@Composable
private fun AddWordsPreview() {
    // The previews emit their rows straight into the Column in TutorialPreview. Their vertical
    // spacing therefore comes from that Column's 12dp arrangement, not from here.
    val colors = WortkesselTheme.colors
    PreviewCaption(tr(R.string.ui_auto_29fa2be4c2b1))
    // A Box is used so the tap cue can be drawn over the row; a later Box child draws above
    // earlier ones.
    Box(Modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(58.dp).background(OnboardingPalette.green, CircleShape), contentAlignment = Alignment.Center) {
                Icon(OnboardingIcons.Plus, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color.White)
            }
            Column {
                Text(tr(R.string.ui_auto_7b0ee5138562), color = colors.foreground, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
                Text(tr(R.string.ui_auto_32027e14b2bb), color = colors.mutedForeground, fontSize = 14.sp, fontFamily = WortkesselTheme.nunito)
            }
        }
        // Aligned to the top end with inset padding, so the cue sits on the right side of the row,
        // away from the plus button.
        TapPulse(Modifier.align(Alignment.TopEnd).padding(top = 14.dp, end = 14.dp))
    }
}

/** Audio slide preview · settings header, voice row and download button. */
@Composable
private fun AudioPreview() {
    // Emits three siblings: a header row, a voice row and a full-width button mock, all spaced by
    // the parent Column.
    val colors = WortkesselTheme.colors
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(34.dp).background(Color(0x1F8A4BC7), RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
            Icon(OnboardingIcons.Settings, contentDescription = null, modifier = Modifier.size(18.dp), tint = OnboardingPalette.purple)
        }
        Text(tr(R.string.ui_auto_985b5e0f2ccf), color = colors.foreground, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(OnboardingIcons.Volume2, contentDescription = null, modifier = Modifier.size(22.dp), tint = OnboardingPalette.lime)
        Column {
            Text(tr(R.string.ui_auto_132d48992b3f), color = colors.foreground, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
            Text(tr(R.string.ui_auto_ded351de256e), color = colors.mutedForeground, fontSize = 12.sp, fontFamily = WortkesselTheme.nunito)
        }
    }
    // The Box lets the tap cue overlay the button, and centre-end alignment puts the cue near the
    // button's right edge.
    Box(Modifier.fillMaxWidth()) {
        // heightIn keeps the button at least 44dp tall while letting longer translated text make
        // it taller. Its content is centred with 8dp gaps.
        Row(
            Modifier.fillMaxWidth().heightIn(min = 44.dp).background(OnboardingPalette.purple, RoundedCornerShape(14.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(OnboardingIcons.Download, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
            Text(tr(R.string.ui_auto_5b52709f206d), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
        }
        TapPulse(Modifier.align(Alignment.CenterEnd).padding(end = 12.dp))
    }
}

/** Interval-Phase preview · two home status cards. */
@Composable
private fun IntervalPreview() {
    // Two cards with fixed sample counts, 12 and 3. Only the colours, icon and translated texts
    // differ between them.
    MiniStatusCard(
        Color(0xFFD9EC9E), OnboardingIcons.Sparkles, Color(0xFF4E7214), 12,
        tr(R.string.ui_auto_bd9de21a98b6), tr(R.string.ui_auto_29b1f0469274),
    )
    MiniStatusCard(
        Color(0xFFEEF0AC), OnboardingIcons.Bell, Color(0xFF669317), 3,
        tr(R.string.ui_auto_35cfff30a8fc), tr(R.string.ui_auto_fe514ba4dafc),
    )
}

/**
 * Draws one status card: an icon tile, then a column with the count and label on one line and the
 * sub text below.
 */
@Composable
private fun MiniStatusCard(background: Color, icon: ImageVector, tint: Color, count: Int, label: String, sub: String) {
    Row(
        Modifier.fillMaxWidth().background(background, RoundedCornerShape(16.dp)).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A half-transparent white tile drawn over the card colour, so the tile takes on a tint
        // from whichever background is passed.
        Box(Modifier.size(36.dp).background(Color(0x66FFFFFF), RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
        }
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(count.toString(), color = Color(0xFF241035), fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
                Spacer(Modifier.width(8.dp))
                Text(label, color = Color(0xFF241035), fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
            }
            // Uses the same ink as the count and label at 65% alpha, so the sub text reads as
            // secondary.
            Text(sub, color = Color(0xFF241035).copy(alpha = 0.65f), fontSize = 12.sp, fontFamily = WortkesselTheme.nunito)
        }
    }
}

/** Learning-mode slide preview · letter slots filling up from the letter bank. */
@Composable
private fun LetterPuzzlePreview() {
    // Animates a word being spelled. A row of slots fills left to right while the matching tiles
    // in the letter bank below fade out.
    val colors = WortkesselTheme.colors
    val word = "SPIEL"
    // Number of slots shown filled, from 0 to word.length. The value is remembered, so a preview
    // that leaves and re-enters composition starts again from 0.
    var filledCount by remember { mutableIntStateOf(0) }
    // Keyed on Unit, so the loop starts once when the preview enters composition and is cancelled
    // when it leaves. Every 520ms the count rises by one, and once it has reached the word length
    // the next tick resets it. For the five letters that gives 0, 1, 2, 3, 4, 5, 0: the loop lasts
    // six ticks (about 3.1s), and the fully spelled word shows for one tick.
    LaunchedEffect(Unit) {
        while (true) {
            delay(520)
            filledCount = if (filledCount >= word.length) 0 else filledCount + 1
        }
    }
    PreviewCaption(tr(R.string.ui_auto_6444d87ffb5c), Modifier.fillMaxWidth(), TextAlign.Center)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
        // A slot is filled when its index is below the count. With filledCount 2, only the first
        // two slots show their letters and the stronger border.
        word.forEachIndexed { index, letter ->
            val filled = index < filledCount
            Box(
                Modifier.size(38.dp, 42.dp)
                    .border(2.dp, if (filled) Color(0xB88A4BC7) else Color(0x388A4BC7), RoundedCornerShape(12.dp))
                    .background(Color(if (filled) 0x1F8A4BC7 else 0x14FFFFFF), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                if (filled) {
                    Text(letter.toString(), color = colors.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
                }
            }
        }
    }
    // letter bank: used letters fade out
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
        // Uses the same index test as the slots, so the tile faded at index i is always the letter
        // just placed in slot i.
        word.forEachIndexed { index, letter ->
            val used = index < filledCount
            // Alpha is applied in a graphics layer, so a used tile and its background fade
            // together to 36%.
            Box(
                Modifier.size(34.dp).graphicsLayer { alpha = if (used) 0.36f else 1f }
                    .background(Color(0xD1E3CBF3), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(letter.toString(), color = if (used) Color.Gray else Color(0xFF241035), fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
            }
        }
    }
}

/** LiD slide preview · one question with three answer choices, the correct one highlighted. */
@Composable
private fun LidPreview() {
    // A static mock with no state: a header with a fixed counter chip, one question, three answers
    // and a footnote.
    val colors = WortkesselTheme.colors
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("Leben in Deutschland", color = colors.foreground, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
        Spacer(Modifier.weight(1f))
        Text(
            "1 / 33",
            Modifier.background(Color(0x1F8A4BC7), CircleShape).padding(horizontal = 9.dp, vertical = 5.dp),
            color = colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito,
        )
    }
    Text(
        "Was ist die Hauptstadt von Deutschland?",
        color = colors.foreground, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito, lineHeight = 20.sp,
    )
    // Only the second answer is passed as correct, so exactly one row is highlighted.
    LidAnswerPreview("München", false)
    LidAnswerPreview("Berlin", true)
    LidAnswerPreview("Frankfurt", false)
    Text(tr(R.string.ui_auto_4850dd64b590), color = colors.mutedForeground, fontSize = 12.sp, fontFamily = WortkesselTheme.nunito)
}

@Composable
private fun LidAnswerPreview(text: String, correct: Boolean) {
    // The correct flag drives every difference between rows: background, badge colour, check icon,
    // text colour and weight.
    val colors = WortkesselTheme.colors
    Row(
        Modifier.fillMaxWidth().background(if (correct) Color(0xFFD9EC9E) else Color(0x0FFFFFFF), RoundedCornerShape(11.dp))
            .padding(horizontal = 10.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(20.dp).background(if (correct) colors.success else colors.muted, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (correct) Icon(OnboardingIcons.Check, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White)
        }
        Text(
            text,
            color = if (correct) Color(0xFF241035) else colors.foreground,
            fontSize = 13.sp,
            fontWeight = if (correct) FontWeight.Bold else FontWeight.Normal,
            fontFamily = WortkesselTheme.nunito,
        )
    }
}

/** Review-Carousel slide preview · stacked word cards auto-rotating through three review actions. */
@Composable
private fun ReviewCarouselPreview() {
    // Rotates three word cards through front, right and left positions and pulses the audio icons
    // in step.
    val colors = WortkesselTheme.colors
    // Rebuilt on every recomposition, so the meanings follow the current language. Only the list's
    // size and order matter to the rotation below.
    val cards = listOf(
        Triple("wiederholen", tr(R.string.ui_auto_7c2c9c273709), Color(0xFFE3CBF3)),
        Triple("die Sprache", tr(R.string.ui_auto_d113688dbe66), Color(0xFFCEE2F6)),
        Triple("üben", tr(R.string.ui_auto_50da1ecb0f88), Color(0xFFEEF0AC)),
    )
    // Index of the card currently in front, remembered across recompositions.
    var activeIndex by remember { mutableIntStateOf(0) }
    // Moves a new card to the front every 1600ms, wrapping at the card count: 0, 1, 2, 0 and so
    // on.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1600)
            activeIndex = (activeIndex + 1) % cards.size
        }
    }
    // The target alternates with the parity of the front index: 0 gives 1.08, 1 gives 0.96, 2
    // gives 1.08. Going from 2 back to 0 keeps the target at 1.08, so no pulse happens on that
    // step. The 420ms tween finishes well inside each 1600ms step.
    val audioScale by animateFloatAsState(
        if (activeIndex % 2 == 0) 1.08f else 0.96f,
        tween(420),
        label = "reviewAudioScale",
    )
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        PreviewCaption(tr(R.string.ui_auto_06cebbfdc4ca))
        Spacer(Modifier.weight(1f))
        Text(tr(R.string.ui_auto_8adcee226cb5), color = colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
    }
    // The fixed 126dp height holds the card stack. Cards are centred in it and moved with offset,
    // so their motion does not change the Box size.
    Box(Modifier.fillMaxWidth().height(126.dp), contentAlignment = Alignment.Center) {
        for (index in cards.indices) {
            // 0 = front card, 1 = right, 2 = left
            val position = (cards.size + index - activeIndex) % cards.size
            // Side cards sit 78dp right or left of centre. Each label includes the card index, so
            // every card's animation can be told apart.
            val offsetX by animateDpAsState(
                when (position) {
                    1 -> 78.dp
                    2 -> (-78).dp
                    else -> 0.dp
                },
                spring(dampingRatio = 0.78f, stiffness = 240f),
                label = "carouselX$index",
            )
            // Side cards drop 8dp. All four position animations use the same spring, so offset,
            // scale and rotation settle together.
            val offsetY by animateDpAsState(
                if (position == 0) 0.dp else 8.dp,
                spring(dampingRatio = 0.78f, stiffness = 240f),
                label = "carouselY$index",
            )
            // Side cards shrink to 82% so they read as sitting behind the front card.
            val scale by animateFloatAsState(
                if (position == 0) 1f else 0.82f,
                spring(dampingRatio = 0.78f, stiffness = 240f),
                label = "carouselScale$index",
            )
            // Side cards tilt 7 degrees: the right card clockwise and the left card
            // counter-clockwise.
            val rotation by animateFloatAsState(
                when (position) {
                    1 -> 7f
                    2 -> -7f
                    else -> 0f
                },
                spring(dampingRatio = 0.78f, stiffness = 240f),
                label = "carouselRotation$index",
            )
            // Modifier order matters here. Offset moves the card before the graphics layer, and
            // the border and the card's own background come after the layer, so both rotate and
            // scale with it. zIndex puts the front card above the right card and the right card
            // above the left, regardless of list order.
            ReviewCarouselCard(
                cards[index].first,
                cards[index].second,
                cards[index].third,
                position == 0,
                audioScale,
                Modifier.size(178.dp, 112.dp).offset(offsetX, offsetY)
                    .graphicsLayer { rotationZ = rotation; scaleX = scale; scaleY = scale }
                    .zIndex(
                        when (position) {
                            0 -> 3f
                            1 -> 2f
                            else -> 1f
                        },
                    )
                    .border(1.dp, Color.White.copy(alpha = 0.44f), RoundedCornerShape(16.dp)),
            )
        }
    }
    // Footer row: a speaker icon that pulses with the same audioScale as the front card, two text
    // lines, and a page indicator.
    Row(
        Modifier.fillMaxWidth().background(Color(0x1F8A4BC7), RoundedCornerShape(12.dp)).padding(horizontal = 10.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            OnboardingIcons.Volume2,
            contentDescription = null,
            modifier = Modifier.size(18.dp).graphicsLayer { scaleX = audioScale; scaleY = audioScale },
            tint = colors.primary,
        )
        Column(Modifier.weight(1f)) {
            Text(tr(R.string.ui_auto_8bf2e097aab9), color = colors.foreground, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito)
            Text(tr(R.string.ui_auto_d8f0bfdf46a5), color = colors.mutedForeground, fontSize = 10.sp, fontFamily = WortkesselTheme.nunito)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // One dot per card; the dot for the front card widens to an 18dp pill in the primary
            // colour.
            for (index in cards.indices) {
                Box(
                    Modifier.size(if (index == activeIndex) 18.dp else 6.dp, 6.dp)
                        .background(if (index == activeIndex) colors.primary else colors.muted, CircleShape),
                )
            }
        }
    }
}

/**
 * Draws one carousel card: the word on a single line, its meaning below, and a speaker icon only
 * when showAudio is set. The caller's modifier comes first, so its size, offset and transforms
 * apply before this card's background and padding.
 */
@Composable
private fun ReviewCarouselCard(
    word: String,
    meaning: String,
    background: Color,
    showAudio: Boolean = false,
    audioScale: Float = 1f,
    modifier: Modifier,
) {
    Column(
        modifier.background(background, RoundedCornerShape(16.dp)).padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Limited to one line with an ellipsis, so a long word stays on one line inside the
        // fixed-size card. The meaning line has no such limit.
        Text(
            word,
            color = Color(0xFF241035), fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
        )
        Text(meaning, color = Color(0xFF241035).copy(alpha = 0.68f), fontSize = 13.sp, fontFamily = WortkesselTheme.nunito)
        // Only the front card shows the icon, because the caller passes position == 0.
        if (showAudio) {
            Icon(
                OnboardingIcons.Volume2,
                contentDescription = null,
                modifier = Modifier.size(17.dp).graphicsLayer { scaleX = audioScale; scaleY = audioScale },
                tint = OnboardingPalette.purple,
            )
        }
    }
}

/**
 * Pronunciation slide preview · the speak → result loop.
 * Tap-to-talk becomes a passing mic cue while the score rises to 86/100.
 */
@Composable
private fun PronunciationPreview() {
    // Cycles through four phases of a speak-and-check loop. Each phase picks a label, an icon and
    // the badge text.
    val colors = WortkesselTheme.colors
    // Phase runs from 0 to 3, advanced every 1250ms modulo 4, so a full cycle takes 5s.
    var phase by remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        while (true) {
            delay(1250)
            phase = (phase + 1) % 4
        }
    }
    // Both lists are indexed by phase and must keep four entries to match the modulo-4 cycle; a
    // shorter list would fail on the higher phases.
    val label = listOf(
        tr(R.string.ui_auto_5d85c37bdb94), tr(R.string.ui_auto_6c37a9a13382),
        tr(R.string.ui_auto_b59ab8752a4a), tr(R.string.ui_auto_e2ecc25ac46f),
    )[phase]
    val icon = listOf(OnboardingIcons.Volume2, OnboardingIcons.Mic, OnboardingIcons.Sparkles, OnboardingIcons.Check)[phase]
    // The button is enlarged during the first two phases and eased back to 98% for the last two,
    // over 350ms.
    val actionScale by animateFloatAsState(
        if (phase < 2) 1.08f else 0.98f,
        tween(350),
        label = "pronunciationActionScale",
    )
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        PreviewCaption(tr(R.string.ui_auto_17d015ce40a0))
        Spacer(Modifier.weight(1f))
        // For phases 0 to 2 the badge counts steps, "1 / 4" through "3 / 4". Phase 3 replaces the
        // count with the fixed score.
        Text(
            if (phase == 3) "86 / 100" else "${phase + 1} / 4",
            Modifier.background(Color(0xFFD9EC9E), CircleShape).padding(horizontal = 9.dp, vertical = 5.dp),
            color = Color(0xFF241035), fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito,
        )
    }
    Text(
        "Entschuldigung",
        Modifier.fillMaxWidth(),
        color = colors.foreground, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito,
        textAlign = TextAlign.Center,
    )
    // The Box centres the button and lets the tap cue overlay it.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(
            Modifier.size(54.dp).graphicsLayer { scaleX = actionScale; scaleY = actionScale }
                .background(OnboardingPalette.purple, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.White)
        }
        // The cue appears only in phases 0 and 1. It is offset 28dp right and 22dp up from the
        // centre, which places it near the top right of the 54dp button.
        if (phase < 2) {
            TapPulse(Modifier.align(Alignment.Center).offset(28.dp, (-22).dp))
        }
    }
    Text(
        label,
        Modifier.fillMaxWidth(),
        color = colors.foreground, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito,
        textAlign = TextAlign.Center,
    )
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The check badge never changes; only the text and chip beside it do.
        Box(Modifier.size(20.dp).background(colors.success, CircleShape), contentAlignment = Alignment.Center) {
            Icon(OnboardingIcons.Check, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White)
        }
        // Phase 3 switches both the feedback text and the chip content; every other phase shows
        // the same pair.
        Text(
            if (phase == 3) tr(R.string.ui_auto_8c8bdfa7594d) else tr(R.string.ui_auto_54cec7d01525),
            color = colors.foreground, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = WortkesselTheme.nunito,
        )
        Spacer(Modifier.weight(1f))
        Text(
            if (phase == 3) "ch" else "e · n · t",
            Modifier.background(Color(0x1F8A4BC7), CircleShape).padding(horizontal = 9.dp, vertical = 4.dp),
            color = colors.primary, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = WortkesselTheme.nunito,
        )
    }
}

/** Routes to the preview composable matching the [TutorialEmotion] of this slide. */
@Composable
private fun TutorialPreview(emotion: TutorialEmotion) {
    // Wraps each mock in a clipped panel with 14dp padding and 12dp gaps, which is the spacing the
    // preview composables rely on. The corner radii are the stage's hero radii minus STAGE_INSET,
    // so the panel nests inside the stage's padding.
    val colors = WortkesselTheme.colors
    Column(
        Modifier.fillMaxWidth()
            .clip(heroShape(WkRadius.hero - STAGE_INSET, WkRadius.heroDrop - STAGE_INSET))
            .background(colors.background)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The mock is chosen by the slide's emotion alone, independent of slide order.
        when (emotion) {
            TutorialEmotion.CARDS -> AddWordsPreview()
            TutorialEmotion.GAME_MODE -> LetterPuzzlePreview()
            TutorialEmotion.INTERVAL -> IntervalPreview()
            TutorialEmotion.REVIEW_CAROUSEL -> ReviewCarouselPreview()
            TutorialEmotion.AUDIO -> AudioPreview()
            TutorialEmotion.PRONUNCIATION -> PronunciationPreview()
            TutorialEmotion.LID -> LidPreview()
        }
    }
}

@Composable
internal fun TutorialSlideContent(slide: TutorialSlide, index: Int) {
    // index only feeds the step label; everything else on the page comes from the slide.
    val colors = WortkesselTheme.colors
    // Mascot motion per emotion band.
    val motion = when (slide.emotion) {
        // Maps seven emotions to five motions: interval and review carousel share one, as do audio
        // and pronunciation. Because this when is an expression, any new TutorialEmotion constant
        // needs a branch here.
        TutorialEmotion.CARDS -> KesselMotion.Cards
        TutorialEmotion.GAME_MODE -> KesselMotion.GameMode
        TutorialEmotion.INTERVAL, TutorialEmotion.REVIEW_CAROUSEL -> KesselMotion.Review
        TutorialEmotion.AUDIO, TutorialEmotion.PRONUNCIATION -> KesselMotion.Audio
        TutorialEmotion.LID -> KesselMotion.Puzzled
    }
    // Each page scrolls vertically inside the horizontal pager, so a long description or a large
    // font stays reachable on short screens.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
    ) {
        // mini stage: mascot, step label and the slide's preview
        Column(
            Modifier.align(Alignment.CenterHorizontally).widthIn(max = 440.dp).fillMaxWidth()
                .clip(heroShape())
                .background(colors.lilacDeep)
                .padding(STAGE_INSET)
                .clearAndSetSemantics { },
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The stage is capped at 440dp wide and centred. Its semantics are cleared, so screen
            // readers skip the mascot, counter and mock and go straight to the title and
            // description. This row aligns to the bottom so the step chip lines up with the
            // mascot's base.
            Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.Bottom) {
                KesselMascot(size = 62.dp, motion = motion)
                // The spacer pushes the step chip to the far end. The chip shows the 1-based index
                // over the slide count, so page 0 reads "1 / 7". Tabular figures keep its width
                // steady as the digits change.
                Spacer(Modifier.weight(1f))
                // step label
                Text(
                    "${index + 1} / ${TUTORIAL_SLIDES.size}",
                    Modifier.padding(bottom = 6.dp).background(Color.White.copy(alpha = 0.55f), CircleShape)
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = colors.ink,
                    style = appFont(13, FontWeight.ExtraBold).copy(fontFeatureSettings = "tnum"),
                )
            }
            // Uses the same slide emotion as the mascot mapping above.
            TutorialPreview(slide.emotion)
        }
        // Marked as a heading so accessibility navigation can jump between slide titles.
        Text(
            slide.title,
            Modifier.padding(top = 22.dp).semantics { heading() },
            color = colors.foreground,
            style = appFont(28, FontWeight.Black, 32.sp),
        )
        // Each description is two translated sentences joined by a space in TUTORIAL_SLIDES.
        Text(
            slide.description,
            Modifier.padding(top = 10.dp),
            color = colors.mutedForeground,
            style = appFont(16, lineHeight = 23.sp),
        )
    }
}
