/*
 * Renders a debug screen that lays out the design system in one scrolling column: theme and
 * text-scale toggles, mascot motions, typography samples, buttons, segments and chips, answer
 * options, input fields, cards, older components and a palette grid. The public screen holds the
 * two saveable toggles. When text scale is fixed it overrides LocalDensity, and it wraps
 * everything in WortkesselColorScope with the chosen dark flag, so every section reads its colors
 * inside that scope. Each section is a private composable built on the shared Section wrapper and
 * keeps only its own demo state. The caller hears from the screen only through onClose.
 * formatScale and hex are pure helpers that turn numbers into the labels shown under typography
 * samples and color swatches.
 */
package com.alveno.wortkessel.ui.screens.debug

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.ui.components.HeroShape
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMascotPolicy
import com.alveno.wortkessel.ui.components.KesselMascotStyle
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.StudioAlwaysLight
import com.alveno.wortkessel.ui.components.StudioChip
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.components.StudioHeaderLeading
import com.alveno.wortkessel.ui.components.StudioOptionCard
import com.alveno.wortkessel.ui.components.StudioOptionState
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.StudioSecondaryTone
import com.alveno.wortkessel.ui.components.StudioSectionHeader
import com.alveno.wortkessel.ui.components.StudioSegment
import com.alveno.wortkessel.ui.components.StudioSegments
import com.alveno.wortkessel.ui.components.StudioWordmark
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButton
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.WkInput
import com.alveno.wortkessel.ui.components.WkProgressBar
import com.alveno.wortkessel.ui.components.rememberReduceMotion
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.components.studioField
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.BrandFont
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselColors
import com.alveno.wortkessel.ui.theme.WortkesselColorScope
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import com.alveno.wortkessel.ui.theme.appTrackingEm
import java.util.Locale

// Полная палитра — пары name → цвет. hex выводится из самого цвета, значит правится только тема.
private val colorTokens: List<Pair<String, (WortkesselColors) -> Color>> = listOf(
    "background" to { it.background },
    "foreground" to { it.foreground },
    "card" to { it.card },
    "popover" to { it.popover },
    "surfaceRaised" to { it.surfaceRaised },
    "mutedForeground" to { it.mutedForeground },
    "primary" to { it.primary },
    "primaryForeground" to { it.primaryForeground },
    "action" to { it.action },
    "onAction" to { it.onAction },
    "selected" to { it.selected },
    "onSelected" to { it.onSelected },
    "border" to { it.border },
    "input" to { it.input },
    "destructive" to { it.destructive },
    "success" to { it.success },
    "ink" to { it.ink },
    "lime" to { it.lime },
    "lilac" to { it.lilac },
    "lilacDeep" to { it.lilacDeep },
    "cardLime" to { it.cardLime },
    "onCardLime" to { it.onCardLime },
    "gameCorrect" to { it.gameCorrect },
    "gameCorrectFill" to { it.gameCorrectFill },
    "gameIncorrect" to { it.gameIncorrect },
    "gameProgress" to { it.gameProgress },
    "toggleOn" to { it.toggleOn },
    "cardNew" to { it.cardNew },
    "cardRipe" to { it.cardRipe },
    "cardRipening" to { it.cardRipening },
    "cardDict" to { it.cardDict },
    "blue / audioBtn" to { it.audioButton },
    "chart1" to { it.chart1 },
    "chart2" to { it.chart2 },
    "chart3" to { it.chart3 },
    "chart4" to { it.chart4 },
    "chart5" to { it.chart5 },
)

/**
 * Витрина Studio: токены, шрифт, маскот и компоненты редизайна на одном экране.
 *
 * [initialDark] — стартовая тема витрины; null — как у текущей темы.
 */
@Composable
fun StudioShowcaseScreen(
    onClose: () -> Unit,
    initialDark: Boolean? = null,
) {
    // Read from the theme outside the color scope set up below, so it reflects the surrounding app
    // theme rather than the showcase toggle. It is used only to seed the initial value of dark.
    val systemDark = WortkesselTheme.colors.isDark
    // Keyed by initialDark, so a caller passing a different initialDark resets the toggle;
    // otherwise the choice survives recreation. Once set, it no longer follows systemDark.
    // Example: initialDark null with the app in dark mode starts the showcase dark.
    var dark by rememberSaveable(initialDark) { mutableStateOf(initialDark ?: systemDark) }
    // False means the system font scale is used unchanged; true forces text to scale one. The
    // value is saved across recreation.
    var fixedFontScale by rememberSaveable { mutableStateOf(false) }

    // Переключатель «Текст ×1» подменяет масштаб шрифта системы на единицу.
    val density = LocalDensity.current
    // Builds a new Density only when the toggle is on, keeping the pixel density and replacing
    // just fontScale. Example: with a system scale of 1.3, sp text renders at 1.0 while dp sizes
    // stay the same. Remembering on both keys avoids a new object on every recomposition.
    val effectiveDensity = remember(fixedFontScale, density) {
        if (fixedFontScale) Density(density.density, fontScale = 1f) else density
    }

    // System back calls onClose, the same as the header's close button. Removing the screen is
    // left to the caller.
    BackHandler(onBack = onClose)

    // Everything inside sees the overridden density, so TypeSection reads fontScale 1 when the
    // toggle is on. The density captured above this provider still holds the system value, which
    // is why the theme section's label keeps showing the real system scale.
    CompositionLocalProvider(LocalDensity provides effectiveDensity) {
        // Receives the local dark flag, so colors read below follow the toggle instead of the app
        // theme.
        WortkesselColorScope(dark) {
            // Read inside the scope, after the provider, so it reflects the toggle.
            val c = WortkesselTheme.colors
            Column(
                Modifier
                    .fillMaxSize()
                    .background(c.background)
                    .statusBarsPadding(),
            ) {
                // The trailing slot gets an empty 44 dp spacer, the same size the ButtonsSection
                // caption gives the round header buttons.
                StudioHeaderBar(
                    title = "Витрина Studio",
                    leading = StudioHeaderLeading.Close,
                    onBack = onClose,
                ) {
                    Spacer(Modifier.size(44.dp))
                }

                // Both padding calls sit after verticalScroll, so they belong to the scrolled
                // content. The 40 dp bottom padding lets the last section scroll clear of the
                // edge, and the 28 dp spacing separates sections.
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(28.dp),
                ) {
                    // Segment values are Booleans that map directly onto dark and fixedFontScale,
                    // so onSelect just assigns the picked value.
                    Section(title = "Тема") {
                        val themes = listOf(StudioSegment(false, "Светлая"), StudioSegment(true, "Тёмная"))
                        StudioSegments(themes, dark, onSelect = { dark = it })

                        // The first label uses the outer system density. Example: a system scale
                        // of 1.15 reads "Текст ×1,15 (система)", and 2.0 reads "Текст ×2".
                        val scales = listOf(
                            StudioSegment(false, "Текст ×" + formatScale(density.fontScale) + " (система)"),
                            StudioSegment(true, "Текст ×1"),
                        )
                        StudioSegments(scales, fixedFontScale, onSelect = { fixedFontScale = it })
                    }

                    // Sections are independent and appear on screen in call order. Each one wraps
                    // itself in Section and holds its own state.
                    MascotSection()
                    TypeSection()
                    ButtonsSection()
                    SegmentsAndChipsSection()
                    OptionsSection()
                    FieldsSection()
                    CardsSection()
                    LegacySection()
                    ColorsSection()
                }
            }
        }
    }
}

/**
 * Muted 13-size text used for explanatory lines across the sections. Colors are read at call time,
 * so captions follow the showcase theme.
 */
@Composable
private fun Caption(text: String) {
    Text(text, color = WortkesselTheme.colors.mutedForeground, style = appFont(13))
}

@Composable
private fun ButtonsSection() {
    // Plain remember rather than rememberSaveable, so the loading demo resets to false on
    // recreation, unlike the screen's toggles.
    var loading by remember { mutableStateOf(false) }
    Section(title = "Кнопки") {
        StudioPrimaryButton("Учить 5 из 12", onClick = {})
        // Each click flips loading, which swaps the label and the button's loading flag together.
        StudioPrimaryButton(
            text = if (loading) "Загружаю" else "С индикатором (нажмите)",
            onClick = { loading = !loading },
            loading = loading,
        )
        // Shows the disabled look of the primary button. Its click handler does nothing.
        StudioPrimaryButton("Выключенная главная", onClick = {}, enabled = false)

        // Both buttons take weight 1f, so they split the row width equally after the 10 dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            StudioSecondaryButton(
                "Слушать",
                onClick = {},
                modifier = Modifier.weight(1f),
                leadingIcon = WkIcons.Volume2,
                tone = StudioSecondaryTone.Lilac,
            )
            StudioPrimaryButton("Учить", onClick = {}, modifier = Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Pairs an enabled and a disabled secondary button at equal widths for side-by-side
            // comparison.
            StudioSecondaryButton("Нейтральная", onClick = {}, modifier = Modifier.weight(1f))
            StudioSecondaryButton("Выключена", onClick = {}, modifier = Modifier.weight(1f), enabled = false)
        }

        // All three round buttons have no-op clicks and exist only to show the icons at header
        // size. The row centres them vertically against the caption.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StudioRoundButton(icon = WkIcons.ChevronLeft, contentDescription = "Назад", onClick = {})
            StudioRoundButton(icon = WkIcons.Close, contentDescription = "Закрыть", onClick = {})
            StudioRoundButton(icon = WkIcons.Filter, contentDescription = "Фильтры", onClick = {})
            Caption("Круглые кнопки шапки 44 × 44")
        }
    }
}

@Composable
private fun CardsSection() {
    // Read outside StudioAlwaysLight, so the first card and the hero shape follow the showcase
    // theme.
    val c = WortkesselTheme.colors
    Section(title = "Карточки") {
        // The card's look comes from studioCard. The column only adds 6 dp spacing between its
        // lines.
        Column(
            Modifier.fillMaxWidth().studioCard(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text("studioCard", color = c.foreground, style = appFont(17, FontWeight.Bold))
            Text(
                "Карточка контента: фон card, радиус 22, без границы.",
                color = c.mutedForeground,
                style = appFont(15),
            )
            // clip comes before background so the fill takes the rounded shape, and padding comes
            // after background so the 12 dp inset sits inside the fill.
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(WkRadius.md))
                    .background(c.surfaceRaised)
                    .padding(12.dp),
            ) {
                Text(
                    "Плашка surfaceRaised внутри карточки",
                    color = c.foreground,
                    style = appFont(14, FontWeight.SemiBold),
                )
            }
        }
        // This caption introduces the second card, which is drawn inside StudioAlwaysLight.
        Caption("Всегда светлые карточки: в тёмной теме остаются светлыми, токены внутри — из светлой темы.")

        // Карточки всюду светлые — и в тёмной теме.
        StudioAlwaysLight {
            // Colors are read again inside the block to pick up the block's palette. Using c,
            // captured above, here would keep the showcase theme.
            val light = WortkesselTheme.colors
            Column(Modifier.fillMaxWidth().studioCard()) {
                Text("studioCard", color = light.foreground, style = appFont(17, FontWeight.Bold))
            }
        }

        // Fixed at 120 dp tall. HeroShape clips before the lime fill so the fill follows the drop
        // outline, and the text uses onLime from the same palette.
        Box(
            Modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(HeroShape)
                .background(c.lime)
                .padding(18.dp),
        ) {
            Text(
                "HeroShape — «капля»:\nуглы 30, нижний правый 58",
                color = c.onLime,
                style = appFont(17, FontWeight.Bold),
            )
        }
    }
}

@Composable
private fun ColorsSection() {
    // Read once here; each swatch applies its token's picker to this palette.
    val c = WortkesselTheme.colors
    Section(title = "Цвета") {
        // Три колонки, без LazyVerticalGrid — секция живёт внутри вертикального скролла.
        colorTokens.chunked(3).forEach { rowTokens ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Destructures each name-and-picker pair and evaluates the picker against the
                // current palette, so swatches and hex labels change with the theme toggle.
                rowTokens.forEach { (name, pick) ->
                    val value = pick(c)
                    // Each cell takes weight 1f. With the 37 tokens in colorTokens, chunked(3)
                    // gives 12 full rows and a last row of one swatch. The two spacers added after
                    // it keep that swatch one third wide.
                    Column(Modifier.weight(1f)) {
                        // The border uses the same rounded shape as the clip, so swatches close to
                        // the card background still show their edge.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(44.dp)
                                .clip(RoundedCornerShape(WkRadius.sm))
                                .background(value)
                                .border(1.dp, c.border, RoundedCornerShape(WkRadius.sm)),
                        )
                        Text(name, color = c.foreground, maxLines = 1, style = appFont(12, FontWeight.SemiBold))
                        // The label comes from hex, so translucent tokens also show their opacity.
                        Text(hex(value), color = c.mutedForeground, maxLines = 1, style = appFont(11))
                    }
                }
                // Ровняем последнюю недобитую строку, чтобы ячейки не растягивались.
                repeat(3 - rowTokens.size) { Spacer(Modifier.weight(1f)) }
            }
        }
        // Together with the column's 12 dp spacing on both sides, this 1 dp spacer leaves a 25 dp
        // gap above the footer text.
        Spacer(Modifier.size(1.dp))
        Text(
            "Этап 1 переноса редизайна на Android",
            modifier = Modifier.fillMaxWidth(),
            color = c.mutedForeground,
            textAlign = TextAlign.Center,
            style = appFont(13),
        )
    }
}

@Composable
private fun LegacySection() {
    val c = WortkesselTheme.colors
    // Plain remember, so an open dialog is not restored after recreation.
    var dialogOpen by remember { mutableStateOf(false) }
    Section(title = "Прежние детали на новых токенах") {
        // These older components still render through the same color scope as the rest of the
        // showcase.
        Caption("WkButton, WkProgressBar, WkDialog — ими пользуются ещё не перерисованные экраны.")
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One button per WkButtonVariant entry, labelled with the entry's name, so every
            // variant is covered. The row scrolls horizontally because the buttons can be wider
            // than the screen.
            WkButtonVariant.entries.forEach { variant ->
                WkButton(onClick = {}, variant = variant) { Text(variant.name) }
            }
        }
        // Default variant in its disabled state.
        WkButton(onClick = {}, enabled = false) { Text("Выключена") }
        // The first bar passes the gameProgress color explicitly; the second one uses the
        // component's own default color.
        WkProgressBar(62f, color = c.gameProgress)
        WkProgressBar(30f)
        // The only control that opens the dialog below.
        WkButton(onClick = { dialogOpen = true }, variant = WkButtonVariant.Outline) { Text("Выйти") }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Each article's color is chosen from the article and the scope's isDark flag, so the
            // labels switch with the showcase toggle.
            listOf(Article.DER to "der", Article.DIE to "die", Article.DAS to "das", Article.DER_DIE to "der/die")
                .forEach { (art, label) ->
                    Text(
                        label,
                        color = ArticleColors.color(art, c.isDark),
                        style = appFont(20, FontWeight.ExtraBold),
                    )
                }
        }
    }
    // The dialog is composed outside Section but inside this function. Confirm and dismiss both
    // only reset dialogOpen; nothing else happens.
    if (dialogOpen) {
        WkAlertDialog(
            onDismiss = { dialogOpen = false },
            title = "Выйти из занятия?",
            confirmLabel = "Выйти",
            onConfirm = { dialogOpen = false },
            message = "Прогресс этого занятия не сохранится.",
            cancelLabel = "Остаться",
        )
    }
}

// ---------------------------------------------------------------- Маскот

@Composable
private fun MascotSection() {
    // Colors come from the showcase scope; the drop uses lilacDeep and the outline uses ink or
    // primary.
    val c = WortkesselTheme.colors
    // Passed to the policy below so the caption shows what each style turns into under the current
    // reduce-motion setting.
    val reduceMotion = rememberReduceMotion()
    // Saved flag shared by every mascot in this section; the chip below toggles all outlines at
    // once.
    var outline by rememberSaveable { mutableStateOf(false) }

    Section(title = "Маскот") {
        // For each KesselMascotStyle, the caption lists the requested style and the style
        // KesselMascotPolicy.rendering returns, joined with the default ", " separator.
        // Locale.ROOT keeps lowercasing independent of the device language.
        Caption(
            "KesselMascot: восемь движений, стиль automatic / clip / still. Сейчас политика отдаёт: " +
                KesselMascotStyle.entries.joinToString { style ->
                    val requested = style.name.lowercase(Locale.ROOT)
                    val rendered = KesselMascotPolicy.rendering(style, reduceMotion).name.lowercase(Locale.ROOT)
                    "$requested → $rendered"
                } +
                ". Живая модель играет все восемь движений; неподвижная картинка одна — кадр покоя.",
        )

        // Большой маскот на «капле», как у hero. Рамка — способ проверить на экране,
        // что выделенный холст не завышает фактическую площадь видимого тела.
        Box(
            Modifier
                .fillMaxWidth()
                .clip(HeroShape)
                .background(c.lilacDeep)
                .padding(top = 12.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The Box's 12 dp top padding and BottomCenter alignment place the 200 dp mascot on
            // the lower edge of the drop.
            KesselMascot(
                modifier = if (outline) Modifier.border(1.dp, c.ink) else Modifier,
                size = 200.dp,
                motion = KesselMotion.Review,
            )
        }
        // Flips outline, adding or removing a 1 dp border on every mascot in the section.
        StudioChip("Рамка места в вёрстке", selected = outline, onClick = { outline = !outline })

        // Все восемь движений рядом.
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // One 62 dp mascot per KesselMotion entry, labelled with motion.key. Bottom alignment
            // lines up mascots of different heights at their base, and the row scrolls
            // horizontally.
            KesselMotion.entries.forEach { motion ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    KesselMascot(
                        modifier = if (outline) Modifier.border(1.dp, c.primary) else Modifier,
                        size = 62.dp,
                        motion = motion,
                    )
                    Text(motion.key, color = c.mutedForeground, style = appFont(12, FontWeight.SemiBold))
                }
            }
        }

        // Ветка still — один неподвижный кадр в нескольких размерах.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Three sizes, each requesting motion Success with style Still; the label under each
            // shows its dp size.
            listOf(150, 120, 96).forEach { s ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    KesselMascot(
                        modifier = if (outline) Modifier.border(1.dp, c.primary) else Modifier,
                        size = s.dp,
                        motion = KesselMotion.Success,
                        style = KesselMascotStyle.Still,
                    )
                    Text("$s", color = c.mutedForeground, style = appFont(12, FontWeight.SemiBold))
                }
            }
        }
    }
}

// ---------------------------------------------------------------- Варианты ответа

@Composable
private fun OptionsSection() {
    // Fixed sample answers. The state logic below treats index 0 as the correct one.
    val fake = listOf(
        "der Kessel — котёл",
        "die Würze — приправа",
        "das Rätsel — загадка",
        "der Dampf — пар",
    )
    // Null means no answer has been given yet. Saved as Int? so a pick survives recreation.
    var picked by rememberSaveable { mutableStateOf<Int?>(null) }

    Section(title = "Вариант ответа") {
        Caption("Живой пример: выберите ответ. Ниже — все состояния.")
        fake.forEachIndexed { index, text ->
            val state = when {
                picked == null -> StudioOptionState.Idle
                index == 0 -> StudioOptionState.Correct
                picked == index -> StudioOptionState.Wrong
                else -> StudioOptionState.Dimmed
            }
            // Clicks keep working after an answer, so tapping another card moves the Wrong state.
            StudioOptionCard(text = text, onClick = { picked = index }, state = state)
        }
        // Resets picked to null, returning every card to Idle.
        StudioChip("Сбросить ответ", selected = false, onClick = { picked = null })

        // One static card per StudioOptionState entry with a no-op click, independent of the live
        // example.
        StudioOptionState.entries.forEach { state ->
            StudioOptionCard(text = "Состояние: ${state.name}", onClick = {}, state = state)
        }
    }
}

// ---------------------------------------------------------------- Поле ввода

@Composable
private fun FieldsSection() {
    // The focused border and the cursor both use primary from this palette.
    val c = WortkesselTheme.colors
    var typedFake by rememberSaveable { mutableStateOf("") }
    var realWk by rememberSaveable { mutableStateOf("") }
    // Passed to BasicTextField, so focus changes in the field drive the studioField border color
    // above it.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()

    Section(title = "Поле ввода") {
        // В фокусе поле подсвечено primary вместо обычной рамки.
        Box(
            Modifier.fillMaxWidth().studioField(if (focused) c.primary else null),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Placeholder drawn only while the text is empty. The Box stacks children, so the text
            // field is drawn over it.
            if (typedFake.isEmpty()) {
                Text("studioField: введите слово", color = c.mutedForeground, style = appFont(17))
            }
            // The text color is set through copy on the app font style. singleLine keeps the field
            // one line high, and the cursor is painted in primary.
            BasicTextField(
                value = typedFake,
                onValueChange = { typedFake = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = appFont(17, FontWeight.SemiBold).copy(color = c.foreground),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(c.primary),
            )
        }
        // Static field with a gameCorrect border and no input, showing the right-answer state.
        Box(
            Modifier.fillMaxWidth().studioField(c.gameCorrect),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text("der Kessel — верно", color = c.foreground, style = appFont(17, FontWeight.SemiBold))
        }
        // Same layout with a gameIncorrect border, showing the wrong-answer state.
        Box(
            Modifier.fillMaxWidth().studioField(c.gameIncorrect),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text("der Kesel — неверно", color = c.foreground, style = appFont(17, FontWeight.SemiBold))
        }

        // Uses its own saveable text, realWk, separate from the studioField demo.
        WkInput(
            value = realWk,
            onValueChange = { realWk = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = "WkInput (прежнее поле на новых токенах)",
        )
    }
}

// ---------------------------------------------------------------- Примитивы

@Composable
private fun SegmentsAndChipsSection() {
    // Three saved selections; the three-option segments start at index 1 and the others at 0.
    var two by rememberSaveable { mutableIntStateOf(0) }
    var three by rememberSaveable { mutableIntStateOf(1) }
    var chip by rememberSaveable { mutableIntStateOf(0) }

    // Passing a subtitle makes Section give the header an action label.
    Section(title = "Сегменты и чипы", subtitle = "Все") {
        StudioSegments(
            options = listOf(StudioSegment(0, "Все слова"), StudioSegment(1, "Мои слова")),
            selected = two,
            onSelect = { two = it },
        )

        // The third option also carries an icon, so a segment with an icon appears next to plain
        // ones.
        StudioSegments(
            options = listOf(StudioSegment(0, "День"), StudioSegment(1, "Неделя"), StudioSegment(2, "Месяц", WkIcons.Clock3)),
            selected = three,
            onSelect = { three = it },
        )

        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A chip is selected when its list index equals chip; clicking stores that index. The
            // row scrolls horizontally.
            listOf("Все", "A1", "A2", "B1", "Глаголы", "Существительные").forEachIndexed { index, label ->
                StudioChip(label, selected = chip == index, onClick = { chip = index })
            }
        }
    }
}

@Composable
private fun Section(
    title: String,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Wraps a header and the section's content in a column with 12 dp spacing.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Действие у заголовка пока ни к чему не ведёт.
        val onAction: (() -> Unit)? = if (subtitle != null) ({ }) else null
        // The label and the action are given together: both are null without a subtitle, and both
        // are set with one. In this file only SegmentsAndChipsSection passes a subtitle.
        StudioSectionHeader(
            title = title,
            actionLabel = subtitle,
            onAction = onAction,
        )
        // Content runs in ColumnScope, so sections can use column modifiers such as weight.
        content()
    }
}

// ---------------------------------------------------------------- Типографика

@Composable
private fun TypeSection() {
    // Colors come from the showcase scope, so all samples follow the theme toggle.
    val c = WortkesselTheme.colors
    Section(title = "Шрифт") {
        StudioWordmark()

        Caption("Wix Madefor: Display от 20, Text мельче; ось насыщенности 400–800.")
        // Each triple is size in sp, weight, and sample text; sizes run from 34 down to 13.
        val specs = listOf(
            Triple(34, FontWeight.ExtraBold, "Сегодня · Heute"),
            Triple(30, FontWeight.ExtraBold, "Повторялка"),
            Triple(24, FontWeight.ExtraBold, "Заголовок секции"),
            Triple(20, FontWeight.Bold, "Wörterbuch · Словарь"),
            Triple(18, FontWeight.Bold, "Заголовок в шапке"),
            Triple(17, FontWeight.SemiBold, "Кнопки и варианты ответа"),
            Triple(15, FontWeight.SemiBold, "Сегменты, «Все ›»"),
            Triple(14, FontWeight.SemiBold, "Чипы и фильтры"),
            Triple(13, FontWeight.Medium, "Подписи и пояснения"),
        )
        // Read inside the density provider, so it is 1 when the fixed-scale toggle is on and the
        // system scale otherwise.
        val fontScale = LocalDensity.current.fontScale
        // onScreen is the sp size scaled by fontScale, and both the Display/Text choice and the
        // tracking take it. Example: 34 at scale 1.3 gives 44.2, and the caption appends "(на
        // экране 44,2 sp)"; at exactly 1f that suffix is left off.
        specs.forEach { (size, weight, sample) ->
            val onScreen = size * fontScale
            Column {
                Text(sample, color = c.foreground, style = appFont(size, weight))
                Caption(
                    "$size · ${weight.weight} · " +
                        (if (BrandFont.usesDisplay(onScreen)) "Display" else "Text") +
                        " · трекинг ${appTrackingEm(onScreen)}em" +
                        (if (fontScale == 1f) "" else " (на экране " + formatScale(onScreen) + " sp)"),
                )
            }
        }

        // Dense Cyrillic sentences at four sizes, each in the bold weight used for that size in
        // specs.
        Caption("Кириллица на плотном наборе (проверка трекинга):")
        Text(
            "Жёлтый щенок шьёт широкий шарф",
            color = c.foreground,
            style = appFont(34, FontWeight.ExtraBold),
        )
        Text(
            "Жёлтый щенок шьёт широкий шарф",
            color = c.foreground,
            style = appFont(24, FontWeight.ExtraBold),
        )
        Text(
            "Жёлтый щенок шьёт широкий шарф, съешь ещё этих булок",
            color = c.foreground,
            style = appFont(18, FontWeight.Bold),
        )
        Text(
            "Жёлтый щенок шьёт широкий шарф, съешь ещё этих мягких булок",
            color = c.foreground,
            style = appFont(15, FontWeight.SemiBold),
        )

        Caption("Насыщенности на 17:")
        // One line at size 17 per value in BrandFont.AXIS_WEIGHTS. FontWeight accepts only values
        // from 1 to 1000.
        BrandFont.AXIS_WEIGHTS.forEach { weight ->
            Text(
                "$weight  Die Würze der Kürze — Краткость",
                color = c.foreground,
                style = appFont(17, FontWeight(weight)),
            )
        }

        // The sample mixes repeated 1s and 0s so differences in digit width are visible.
        Caption("Цифры разной ширины (равноширинных в шрифте нет):")
        Text(
            "1111 · 0000 · 12/1113 слов · 83,88 €",
            color = c.foreground,
            style = appFont(17, FontWeight.SemiBold),
        )
    }
}

/** Масштаб с двумя знаками, без хвостовых нулей и с запятой: 1,15 или 2. */
private fun formatScale(value: Float): String =
    String.format(Locale.ROOT, "%.2f", value).trimEnd('0').trimEnd('.').replace('.', ',')

/** #RRGGBB, а для полупрозрачных цветов ещё и непрозрачность в процентах. */
private fun hex(color: Color): String {
    // Packs the color into a 32-bit ARGB int with alpha in the top byte.
    val argb = color.toArgb()
    // Masking with 0xFFFFFF drops alpha, and %06X pads to six uppercase hex digits, so pure blue
    // prints as #0000FF.
    val rgb = String.format("#%06X", argb and 0xFFFFFF)
    // Shifts alpha into the low byte; the mask clears any bits left after the shift.
    val alpha = argb ushr 24 and 0xFF
    // Opaque colors get only the six-digit code.
    if (alpha == 255) return rgb
    // Integer division truncates the percentage. Example: alpha 128 gives 12800 / 255 = 50, so the
    // label reads "#RRGGBB, 50 %"; alpha 254 gives 99 %.
    return rgb + ", " + alpha * 100 / 255 + " %"
}
