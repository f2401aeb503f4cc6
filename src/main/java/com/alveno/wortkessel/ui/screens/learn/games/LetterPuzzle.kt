/*
 * Runs a spelling game in which the player rebuilds a word's target form by tapping keys from a
 * letter pool into ordered slots, under the word's translation. Two remembered lists hold the
 * state, keyed on word.id so that a new word starts fresh: placedPositions maps each slot to the
 * pool index of its tile or to null, and tileUsed marks which pool tiles are in a slot.
 * KeyboardTray key taps go to handleTapAvailable, and SlotTile taps go to handleTapPlaced. Once
 * every slot is filled, the built string is graded, answered is set and onAnswer is called. The
 * answered layout hides the tray and shows the solution, an example sentence and a continue
 * button.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GameEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.ExampleAlign
import com.alveno.wortkessel.ui.components.GermanWordText
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * "Build the word" - key tray plus slots.
 *
 * A tap has three outcomes:
 *   - free key -> its letter goes into the next free slot
 *   - placed slot -> its tile goes back to the tray
 *   - word completed -> grade and auto-reveal
 */
@Composable
fun LetterPuzzle(
    word: Word,
    audio: GameAudio,
    haptics: Haptics,
    onAnswer: (Boolean) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = WortkesselTheme.colors

    // Remembered per word.id, so recompositions reuse the same target; its length fixes how many
    // slots exist.
    val targetWord = remember(word.id) { GameEngine.getLetterPuzzleTarget(word) }
    val targetLength = targetWord.length

    val letterPool = remember(word.id) { GameEngine.generateLetterPool(word) }
    // Invariant: size always equals targetLength, and a non-null entry p means tileUsed[p] is
    // true. For a four-letter target it starts as [null, null, null, null].
    val placedPositions = remember(word.id) { mutableStateListOf<Int?>().also { list -> repeat(targetLength) { list.add(null) } } }
    // Parallel to letterPool by index. True while that tile sits in a slot, which disables its key
    // and draws an empty pit instead.
    val tileUsed = remember(word.id) { mutableStateListOf<Boolean>().also { list -> repeat(letterPool.size) { list.add(false) } } }
    // Every handler returns early once this is set, so onAnswer runs at most once per word,
    // whether through skip or grading.
    var answered by remember(word.id) { mutableStateOf(false) }
    var isCorrect by remember(word.id) { mutableStateOf(false) }

    fun handleSkip() {
        if (answered) return
        answered = true
        isCorrect = false
        // Clearing every slot makes the wrong-answer view show each target letter as a red ghost.
        // tileUsed is left as it is because the tray is no longer shown after answering.
        for (i in placedPositions.indices) {
            placedPositions[i] = null
        }
        onAnswer(false)
    }

    fun handleTapAvailable(i: Int) {
        if (answered || tileUsed[i]) return
        // Always the leftmost empty slot, so a gap left by handleTapPlaced is refilled first. With
        // slots [2, null, 4, null], the next key lands in slot 1.
        val placeIdx = placedPositions.indexOf(null)
        // Returning here keeps a tap from overwriting a slot if all slots are somehow full without
        // an answer.
        if (placeIdx < 0) return
        haptics.light()
        placedPositions[placeIdx] = i
        tileUsed[i] = true
        // Grading happens only when the last slot fills, by exact string equality with the target.
        // With pool ['N','H','D','U'] and placements [1, 3, 0, 2], the built string is "HUND".
        if (placedPositions.all { it != null }) {
            val built = buildString(targetWord.length) {
                for (p in placedPositions) {
                    // The non-null assertion is backed by the all-non-null check just above.
                    append(letterPool[p!!])
                }
            }
            val ok = built == targetWord
            answered = true
            isCorrect = ok
            if (ok) haptics.success() else haptics.error()
            // The word is played aloud only after a correct build. A wrong build gets just the
            // error haptic.
            if (ok) audio.playWord(word)
            onAnswer(ok)
        }
    }

    fun handleTapPlaced(i: Int) {
        if (answered) return
        // Tapping an empty slot does nothing. The tile is freed in the tray before the slot is
        // cleared, which restores both sides of the invariant.
        val tileIdx = placedPositions[i] ?: return
        haptics.light()
        tileUsed[tileIdx] = false
        placedPositions[i] = null
    }

    Column(modifier = modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
            val availableWidth = maxWidth
            // No slot is highlighted once the answer is in.
            val activeSlot = if (answered) -1 else placedPositions.indexOf(null)

            // A local composable so both layouts share one slot configuration and differ only in
            // the top padding.
            @Composable
            fun slots(topPadding: Dp) {
                SlotsBlock(
                    word = word,
                    targetWord = targetWord,
                    availableWidth = availableWidth,
                    letterAt = { slot ->
                        val idx = placedPositions[slot]
                        if (idx == null) null else letterPool[idx]
                    },
                    answered = answered,
                    isCorrect = isCorrect,
                    activeSlot = activeSlot,
                    onTap = ::handleTapPlaced,
                    modifier = Modifier.padding(top = topPadding)
                )
            }

            // After answering, the content scrolls as a whole, because the solution and example
            // can exceed the height that the tray used to take.
            if (answered) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 16.dp)
                ) {
                    QuestionBlock(word = word, shrinkToFit = false, modifier = Modifier.padding(top = 20.dp))
                    slots(28.dp)
                    // The correct spelling in full is shown only after a wrong answer or skip. A
                    // correct build already displays it in the slots.
                    if (!isCorrect) {
                        GermanWordText(
                            word,
                            Modifier.fillMaxWidth().padding(top = 18.dp),
                            appFont(24, FontWeight.Bold).copy(color = colors.gameCorrect, textAlign = TextAlign.Center)
                        )
                    }
                    WordExampleSentence(
                        word,
                        audio,
                        Modifier.fillMaxWidth().padding(top = 18.dp),
                        align = ExampleAlign.Left
                    )
                }
            } else {
                // While playing, the title may shrink, and the tray takes the leftover height
                // without being forced to fill it.
                Column(modifier = Modifier.fillMaxSize()) {
                    QuestionBlock(word = word, shrinkToFit = true, modifier = Modifier.padding(top = 20.dp))
                    slots(24.dp)
                    KeyboardTray(
                        pool = letterPool,
                        used = tileUsed,
                        availableWidth = availableWidth,
                        onKey = ::handleTapAvailable,
                        onSkip = ::handleSkip,
                        modifier = Modifier.padding(top = 20.dp).weight(1f, fill = false)
                    )
                }
            }
        }
        // Placed outside BoxWithConstraints, so the button stays pinned below the scrolling answer
        // content.
        if (answered) {
            GamePrimaryButton(
                tr(R.string.ui_auto_a42aee58d60a),
                onContinue,
                Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp)
            )
        }
    }
}

/**
 * Shows the prompt label above the word's translation. shrinkToFit switches the title from plain
 * Text to AutoShrinkText, which the play layout uses to save height for the tray.
 */
@Composable
private fun QuestionBlock(word: Word, shrinkToFit: Boolean, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    Column(modifier = modifier.fillMaxWidth()) {
        Text(text = tr(R.string.studio_game_buildWord), color = colors.mutedForeground, style = appFont(17, FontWeight.Medium))
        val titleStyle = appFont(34, FontWeight.ExtraBold, 38.sp)
            .copy(color = colors.foreground, letterSpacing = (-0.035).em)
        if (shrinkToFit) {
            AutoShrinkText(word.translation, titleStyle, Modifier.padding(top = 10.dp), 0.55f, 3)
        } else {
            Text(text = word.translation, modifier = Modifier.padding(top = 10.dp), style = titleStyle)
        }
    }
}

/**
 * Lays out one tile per target character in the rows given by LetterPuzzleLayout.slotPlan, with
 * the word's article, if any, above them in its article color. Each slot index is used both to
 * read placedPositions through letterAt and to look up targetWord.
 */
@Composable
private fun SlotsBlock(
    word: Word,
    targetWord: String,
    availableWidth: Dp,
    letterAt: (Int) -> Char?,
    answered: Boolean,
    isCorrect: Boolean,
    activeSlot: Int,
    onTap: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = WortkesselTheme.colors
    // Length-aware: long words wrap onto more rows.
    val plan = remember(targetWord, availableWidth) { LetterPuzzleLayout.slotPlan(targetWord, availableWidth.value) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        word.article?.let {
            Text(
                text = it.value,
                color = ArticleColors.color(it, colors.isDark),
                style = appFont(22, FontWeight.Bold).copy(letterSpacing = (-0.032).em)
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each row lists slot indices, so col addresses the same position in targetWord and in
            // placedPositions.
            for (r in plan.rows) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (col in r) {
                        val letter = letterAt(col)
                        // After a wrong answer, empty slots show the missing letter.
                        val showGhost = letter == null && answered && !isCorrect
                        // A ghost takes the letter from targetWord at the same index. An empty
                        // slot after a correct answer cannot occur, because grading requires every
                        // slot to be filled.
                        val displayChar: Char? = if (letter != null) letter else if (showGhost) targetWord[col] else null
                        // A space is drawn as a blank tile, but filled stays true, so a placed
                        // space can still be tapped back to the tray.
                        SlotTile(
                            letter = if (displayChar != null && displayChar != ' ') displayChar else null,
                            slotSize = plan.slot.dp,
                            filled = letter != null,
                            active = col == activeSlot,
                            answered = answered,
                            isCorrect = isCorrect,
                            ghost = showGhost,
                            onClick = { onTap(col) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one slot as a glyph box above an underline bar. For the text color, ghost wins over the
 * answer color. The underline goes by answered first, then active, then filled, then empty.
 */
@Composable
private fun SlotTile(
    letter: Char?,
    slotSize: Dp,
    filled: Boolean,
    active: Boolean,
    answered: Boolean,
    isCorrect: Boolean,
    ghost: Boolean,
    onClick: () -> Unit
) {
    val colors = WortkesselTheme.colors
    val textColor = when {
        ghost -> colors.gameIncorrect
        answered -> if (isCorrect) colors.gameCorrect else colors.gameIncorrect
        else -> colors.foreground
    }
    val underline = when {
        answered -> if (isCorrect) colors.gameCorrect else colors.gameIncorrect
        active -> colors.gameProgress
        filled -> colors.foreground.copy(alpha = 0.55f)
        else -> colors.mutedForeground.copy(alpha = 0.35f)
    }
    val interaction = remember { MutableInteractionSource() }
    // Tappable only while the game is unanswered and the slot holds a tile, which matches the
    // early returns in handleTapPlaced.
    Column(
        modifier = Modifier
            .studioPress(interaction, 0.92f)
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = !answered && filled,
                role = Role.Button,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.size(slotSize, 40.dp), contentAlignment = Alignment.Center) {
            if (letter != null) {
                Text(
                    text = letter.toString(),
                    maxLines = 1,
                    style = TextStyle(
                        color = textColor,
                        fontSize = with(LocalDensity.current) { minOf(30.dp, slotSize * 0.8f).toSp() },
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = WortkesselTheme.brand.display
                    )
                )
            }
        }
        // The active slot's underline is 1dp thicker than the others, marking where the next key
        // goes.
        Box(
            modifier = Modifier
                .size(slotSize, if (active) 4.dp else 3.dp)
                .clip(CircleShape)
                .background(underline)
        )
    }
}

/**
 * Arranges the pool keys into the rows from LetterPuzzleLayout.keyRows and sizes every key from
 * the widest row, so all keys share one width. The skip control sits under the keys, outside their
 * scroll area, so it stays reachable.
 */
@Composable
private fun KeyboardTray(
    pool: List<Char>,
    used: List<Boolean>,
    availableWidth: Dp,
    onKey: (Int) -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = WortkesselTheme.colors
    val rows = remember(pool.size) { LetterPuzzleLayout.keyRows(pool.size) }
    // If there are no rows, a width of one key is used so that keyWidth still gets a valid count.
    val widest = rows.maxOfOrNull { it.size } ?: 1
    val keyWidth = LetterPuzzleLayout.keyWidth(availableWidth.value, widest).dp
    // 44dp is the same threshold at which Key switches to its larger glyph.
    val keyHeight = if (keyWidth >= 44.dp) 54.dp else 46.dp
    // Each key is drawn keyHeight + depth tall. Row spacing subtracts depth, so the visible gap
    // between rows stays about 8dp.
    val depth = 3.dp
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(26.dp))
            .background(colors.lilac)
            .padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this inner column scrolls when many rows do not fit the height the tray is given.
        Column(
            modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp - depth),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            for (r in rows) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (i in r) {
                        Key(
                            letter = pool[i],
                            used = used[i],
                            keyWidth = keyWidth,
                            keyHeight = keyHeight,
                            depth = depth,
                            onClick = { onKey(i) }
                        )
                    }
                }
            }
        }
        val skipInteraction = remember { MutableInteractionSource() }
        // The test tag gives UI tests a stable handle on the skip action, which calls handleSkip.
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth()
                .heightIn(min = 46.dp)
                .testTag("learn.game.skip")
                .clickable(
                    interactionSource = skipInteraction,
                    indication = null,
                    role = Role.Button,
                    onClick = onSkip
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = tr(R.string.ui_auto_ea78ca4661ff),
                color = colors.ink.copy(alpha = 0.78f),
                style = appFont(15, FontWeight.SemiBold)
            )
        }
    }
}

/**
 * Draws a raised key. An edge-colored box sits at the bottom of a box that is depth taller, and
 * the face box sits at the top, leaving the edge visible as a lip. A used key draws only a dark
 * pit and is not clickable.
 */
@Composable
private fun Key(
    letter: Char,
    used: Boolean,
    keyWidth: Dp,
    keyHeight: Dp,
    depth: Dp,
    onClick: () -> Unit
) {
    val colors = WortkesselTheme.colors
    val isSpace = letter == ' '
    val shape = RoundedCornerShape(14.dp)
    // The accessibility label uses a localized name for a space, because a bare space character
    // would not be read out.
    val label = if (isSpace) tr(R.string.studio_game_spaceKey) else letter.toString()
    val interaction = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .studioPress(interaction, 0.94f)
            .size(keyWidth, keyHeight + depth)
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = !used,
                role = Role.Button,
                onClick = onClick
            )
            .semantics { contentDescription = label }
    ) {
        if (used) {
            // Empty pit where the key was taken from.
            Box(
                modifier = Modifier
                    .size(keyWidth, keyHeight)
                    .clip(shape)
                    .background(Color.Black.copy(alpha = 0.26f))
            )
        } else {
            // Aligned to the bottom, this box shows depth of edge color beneath the face.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .size(keyWidth, keyHeight)
                    .clip(shape)
                    .background(KeyEdge)
            )
            Box(
                modifier = Modifier
                    .size(keyWidth, keyHeight)
                    .clip(shape)
                    .background(KeyFace),
                contentAlignment = Alignment.Center
            ) {
                // Same 44dp threshold as the tray's key height, so larger keys get larger glyphs.
                val large = keyWidth >= 44.dp
                val family = WortkesselTheme.brand.family(if (large) 22f else 18f)
                Text(
                    text = if (isSpace) "\u2423" else letter.toString(),
                    modifier = Modifier.alpha(1f),
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.ink,
                        fontSize = with(LocalDensity.current) { (if (large) 22.dp else 18.dp).toSp() },
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = family
                    )
                )
            }
        }
    }
}

/**
 * Fixed key colors, not taken from WortkesselTheme, so keys look the same in dark mode.
 */
private val KeyFace = Color(0xFFFBF8FE)
private val KeyEdge = Color(0xFFA688D2)
