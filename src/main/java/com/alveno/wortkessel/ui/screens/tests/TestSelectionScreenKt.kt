/*
 * Renders two test-selection screens: a catalog of tests grouped by level, and a list of personal
 * tests built from the user's learned words. Both share one scaffold and one content composable,
 * which switches on TestSelectionMode. The content collects words, stored test scores and a
 * progress version from the app container as lifecycle-aware state. In personal mode it recomputes
 * learned words from a progress snapshot, then buildGroups keeps only levels that have at least
 * one test with enough available questions. Each surviving test becomes a TestCard showing its
 * best stored score, and a tap reports the test id plus, in personal mode, the group's level.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.TestDefinition
import com.alveno.wortkessel.core.model.TestScore
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.getTestScoreKey
import com.alveno.wortkessel.ui.components.StudioAlwaysLight
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.heroShape
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.LevelColors
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlin.math.roundToInt

/**
 * Catalog entry point; it also offers the personal-tests card, which leads to the screen opened by
 * onOpenPersonalTests.
 */
@Composable
fun TestsCatalogScreen(
    onSelectTest: (String) -> Unit,
    onOpenPersonalTests: () -> Unit,
    onClose: () -> Unit
) {
    TestSelectionScaffold(tr(R.string.ui_auto_d15959f229ca), onClose) {
        // The content reports an id and a level, but in catalog mode that level is always null, so
        // the adapter drops it and forwards the id alone.
        TestSelectionContent(
            mode = TestSelectionMode.Catalog,
            onSelectTest = { testId, _ -> onSelectTest(testId) },
            onOpenPersonalTests = onOpenPersonalTests
        )
    }
}

@Composable
fun PersonalTestsScreen(
    onSelectTest: (String, CEFRLevel) -> Unit,
    onClose: () -> Unit
) {
    TestSelectionScaffold(tr(R.string.ui_auto_31949340d9ed), onClose) {
        // Passing null for onOpenPersonalTests keeps the entry card off this screen; the content
        // also shows that card only in catalog mode.
        TestSelectionContent(
            mode = TestSelectionMode.Personal,
            onSelectTest = { testId, level ->
                // Personal tests are only started for a concrete level
                if (level != null) {
                    onSelectTest(testId, level)
                }
            },
            onOpenPersonalTests = null
        )
    }
}

/**
 * Vertical-only safe-drawing insets keep the header and list clear of the status and navigation
 * bars, while horizontal spacing comes from the content's own padding.
 */
@Composable
private fun TestSelectionScaffold(
    title: String,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    val colors = WortkesselTheme.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Vertical))
    ) {
        TestSessionHeader(title, onClose)
        content()
    }
}

/**
 * Collects the data needed to decide which tests are shown, groups them by level and lays out one
 * card per test inside a single vertical scroll.
 */
@Composable
private fun TestSelectionContent(
    mode: TestSelectionMode,
    onSelectTest: (String, CEFRLevel?) -> Unit,
    onOpenPersonalTests: (() -> Unit)?
) {
    val context = LocalContext.current
    val container = rememberTestsAppContainer()
    // Keyed on context, so the catalog definitions are rebuilt only when the context changes, not
    // on every recomposition.
    val catalogTests = remember(context) { TestRegistry.catalogTests(context) }
    val words by container.wordRepository.words.collectAsStateWithLifecycle()
    // Starting from an empty map means cards show the chevron instead of a score pill until the
    // first stored scores arrive.
    val testScores by container.prefs.testScoresFlow.collectAsStateWithLifecycle(initialValue = emptyMap())
    // The value is never read here; it only serves as a produceState key, so each new progress
    // version triggers a fresh learned-words computation.
    val progressVersion by container.progressRepository.progressVersion.collectAsStateWithLifecycle()
    // The producer restarts whenever words, progressVersion or mode changes. In catalog mode it
    // always yields an empty list, so no progress snapshot is read. In personal mode the initial
    // empty list makes the empty-groups card appear briefly until the snapshot result is assigned.
    val learnedWords = produceState(
        initialValue = emptyList<Word>(),
        words,
        progressVersion,
        mode
    ) {
        value = if (mode == TestSelectionMode.Personal) {
            TestRegistry.learnedWords(words, container.progressRepository.getProgressSnapshot())
        } else {
            emptyList()
        }
    }.value

    // Memoised on all four inputs, so grouping and eligibility counting rerun only when one of
    // them changes. testScores is not a key because scores are looked up per card, not used for
    // grouping.
    val groups = remember(mode, catalogTests, words, learnedWords) {
        buildGroups(mode, catalogTests, words, learnedWords)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        if (mode == TestSelectionMode.Catalog && onOpenPersonalTests != null) {
            PersonalTestsEntryCard(onOpenPersonalTests)
        }
        // Each mode has its own empty message. In personal mode this covers both having no learned
        // words and having too few learned words per level to fill any test.
        if (groups.isEmpty()) {
            EmptyGroupsCard(
                if (mode == TestSelectionMode.Personal) tr(R.string.ui_auto_5c0de73c8175)
                else tr(R.string.ui_auto_ce698884fc04)
            )
        }
        groups.forEach { group ->
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Personal groups get a formatted heading built from the level value; catalog
                // groups get the bare level plus a coloured dot.
                if (mode == TestSelectionMode.Personal) {
                    Text(
                        text = tr(R.string.ui_format_6bf3bbb4a14c, group.level.value),
                        color = WortkesselTheme.colors.foreground,
                        style = appFont(24, FontWeight.Bold)
                    )
                } else {
                    GroupLevelHeader(group.level)
                }
                group.tests.forEach { definition ->
                    val levelForStart = if (mode == TestSelectionMode.Personal) group.level else null
                    // The level is part of the key only in personal mode, so the same personal
                    // definition listed under several levels looks up a separate score for each
                    // level. Catalog cards pass null.
                    val scoreKey = getTestScoreKey(definition.id, levelForStart)
                    // level receives the same value as levelForStart, so the level badge appears
                    // only on personal cards.
                    TestCard(
                        definition = definition,
                        score = testScores[scoreKey],
                        level = if (mode == TestSelectionMode.Personal) group.level else null,
                        onClick = { onSelectTest(definition.id, levelForStart) }
                    )
                }
            }
        }
    }
}

@Composable
private fun EmptyGroupsCard(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().studioCard(18.dp),
        color = WortkesselTheme.colors.mutedForeground,
        style = appFont(15, FontWeight.Normal, 21.sp)
    )
}

/**
 * The dot colour comes from LevelColors for this level and switches with the theme's dark flag.
 */
@Composable
private fun GroupLevelHeader(level: CEFRLevel) {
    val colors = WortkesselTheme.colors
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = level.value,
            color = colors.foreground,
            style = appFont(24, FontWeight.Bold)
        )
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(LevelColors.of(level).text(colors.isDark), CircleShape)
        )
    }
}

/**
 * Walks TestEngine.TEST_LEVELS in order and returns one group per level that keeps at least one
 * test, so the screen order follows that list. In catalog mode a test counts only under its own
 * level. For example, an A1 test needing 10 questions with only 7 available is dropped. In
 * personal mode every PERSONAL_TESTS definition is checked against that level's learned words
 * only, so it appears under B1 only if B1 words alone can fill it.
 */
private fun buildGroups(
    mode: TestSelectionMode,
    catalogTests: List<TestDefinition>,
    words: List<Word>,
    learnedWords: List<Word>
): List<TestGroup> {
    return TestEngine.TEST_LEVELS.mapNotNull { level ->
        if (mode == TestSelectionMode.Catalog) {
            val eligibleTests = catalogTests.filter { definition ->
                definition.level == level && availableQuestionCount(definition, words) >= definition.questionCount
            }
            // Returning null makes mapNotNull omit the level entirely, so no empty header is
            // drawn.
            if (eligibleTests.isEmpty()) null else TestGroup(level, eligibleTests)
        } else {
            val wordsForLevel = learnedWords.filter { it.level == level }
            val eligibleTests = TestEngine.PERSONAL_TESTS.filter { definition ->
                availableQuestionCount(definition, wordsForLevel) >= definition.questionCount
            }
            if (eligibleTests.isEmpty()) null else TestGroup(level, eligibleTests)
        }
    }
}

/**
 * Generator-backed tests count the words TestEngine deems eligible for that test id; a null result
 * becomes 0, which hides the test. Tests with fixed questions count their stored list, ignore the
 * words entirely, and count as 0 when the list is null.
 */
private fun availableQuestionCount(definition: TestDefinition, words: List<Word>): Int {
    return if (definition.hasGenerator) {
        TestEngine.countEligibleQuestionWords(definition.id, words) ?: 0
    } else {
        definition.questions?.size ?: 0
    }
}

/**
 * Promotional card that opens the personal-tests screen. colors is read inside StudioAlwaysLight
 * so it uses the theme that wrapper provides rather than the surrounding one.
 */
@Composable
private fun PersonalTestsEntryCard(onClick: () -> Unit) {
    StudioAlwaysLight {
        val colors = WortkesselTheme.colors
        val pressInteraction = remember { MutableInteractionSource() }
        val shape = heroShape(26.dp, 46.dp)
        // studioPress comes before clip so its press effect applies to the whole shaped card.
        // indication is null, so press feedback comes only from studioPress through the shared
        // interaction source. padding follows clickable, so the padded area is tappable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .studioPress(pressInteraction, 0.985f)
                .clip(shape)
                .background(colors.cardLime)
                .clickable(
                    interactionSource = pressInteraction,
                    indication = null,
                    role = Role.Button,
                    onClick = onClick
                )
                .padding(start = 16.dp, top = 18.dp, end = 20.dp, bottom = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .background(colors.ink, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The icons here have no content description because the two texts already convey
                // what the card does.
                Icon(
                    imageVector = TestsIcons.ClipboardCheck,
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                    tint = colors.lime
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                Text(
                    text = tr(R.string.ui_auto_31949340d9ed),
                    color = colors.onCardLime,
                    style = appFont(22, FontWeight.Bold)
                )
                Text(
                    text = tr(R.string.ui_auto_251bdca00c41),
                    color = colors.onCardLime.copy(alpha = 0.8f),
                    style = appFont(14, FontWeight.Normal, 19.sp)
                )
            }
            Icon(
                imageVector = WkIcons.ArrowRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.onCardLime
            )
        }
    }
}

/**
 * Card for one test. A tap anywhere on it calls onClick. The top right shows the best score when
 * one exists and a chevron otherwise, and the footer lists the question count plus attempts when a
 * score exists.
 */
@Composable
private fun TestCard(
    definition: TestDefinition,
    score: TestScore?,
    level: CEFRLevel?,
    onClick: () -> Unit
) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    // The pressed state drives pressedTint on the background, alongside studioPress, because the
    // default ripple is disabled.
    val isPressed by interactionSource.collectIsPressedAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .studioPress(interactionSource, 0.985f)
            .clip(RoundedCornerShape(WkRadius.card))
            .background(pressedTint(colors.card, isPressed))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .padding(16.dp)
    ) {
        Row {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill = false lets a long title shrink so the level badge stays
                    // visible, without stretching a short title across the row.
                    Text(
                        text = definition.title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = colors.foreground,
                        style = appFont(17, FontWeight.SemiBold)
                    )
                    if (level != null) {
                        Text(
                            text = level.value,
                            modifier = Modifier
                                .background(colors.surfaceRaised, CircleShape)
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = colors.mutedForeground,
                            style = appFont(11, FontWeight.SemiBold)
                        )
                    }
                }
                Text(
                    text = definition.subtitle,
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.Normal)
                )
            }
            // A stored score replaces the chevron with a pill; the check icon is added only when
            // the best attempt passed.
            if (score != null) {
                Row(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .heightIn(min = 28.dp)
                        .background(colors.surfaceRaised, CircleShape)
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (score.passed) {
                        Icon(
                            imageVector = TestsIcons.CircleCheck,
                            contentDescription = null,
                            modifier = Modifier.size(15.dp),
                            tint = colors.gameCorrect
                        )
                    }
                    // bestScore is scaled by 100 and rounded, so 0.873 shows as 87 followed by the
                    // grade's enum name. fontFeatureSettings is cleared from the appFont style for
                    // this label.
                    Text(
                        text = "${(score.bestScore * 100).roundToInt()}% ${score.bestGrade.name}",
                        color = colors.foreground,
                        style = appFont(13, FontWeight.SemiBold).copy(fontFeatureSettings = null)
                    )
                }
            } else {
                Icon(
                    imageVector = TestsIcons.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 4.dp)
                        .size(16.dp),
                    tint = colors.mutedForeground
                )
            }
        }
        // The description is capped at two lines and ends with an ellipsis, so long descriptions
        // do not change the card height beyond that.
        Text(
            text = definition.description,
            modifier = Modifier.padding(top = 8.dp),
            color = colors.mutedForeground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = appFont(14, lineHeight = 20.sp)
        )
        // The attempts phrase is formatted only when a score exists; otherwise orEmpty passes an
        // empty argument, so untried tests show the question count alone.
        Text(
            text = tr(
                R.string.ui_format_7df30b0b6d35,
                definition.questionCount,
                score?.let { tr(R.string.ui_format_f7ec94c3208d, it.attempts) }.orEmpty()
            ),
            modifier = Modifier.padding(top = 8.dp),
            color = colors.mutedForeground,
            style = appFont(13, FontWeight.Medium)
        )
    }
}
