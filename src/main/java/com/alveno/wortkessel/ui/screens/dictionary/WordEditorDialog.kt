/*
 * Shows a full-screen Compose dialog that creates a new dictionary word or edits an existing one.
 * Its fields are the article, the German form, the translation for the current learning locale,
 * the CEFR level and one example sentence. The form state lives in remembered local variables that
 * are keyed on the word, so a different word re-seeds them; the example fields are seeded from the
 * example that Examples.selectWordExample picks. Save stays disabled until the German form and the
 * translation are both non-blank. Pressing it trims every field, builds a Word (a copy of the
 * existing one, or a new one with a generated id) and passes it to onSave. EditorSection puts a
 * muted label above each group of fields.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Examples
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.CustomWordTranslation
import com.alveno.wortkessel.core.model.Example
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.StudioChip
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.WkInput
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import java.util.Locale
import java.util.UUID

/**
 * A null word means create mode: the title, the id and the way the saved Word is built all branch
 * on it, while learningLocale decides which translation slot is read and written.
 */
@Composable
fun WordEditorDialog(word: Word?, learningLocale: LearningLocale, onDismiss: () -> Unit, onSave: (Word) -> Unit) {
    val colors = WortkesselTheme.colors
    val isDark = colors.isDark
    val isEditing = word != null
    // Recomputed only when the word changes; it is null in create mode or when selectWordExample
    // finds nothing, and then both example fields start empty.
    val selectedExample = remember(word) {
        if (word != null) Examples.selectWordExample(word)?.example else null
    }
    // Keying remember on word resets typed text when the dialog is reused for a different word,
    // while ordinary recompositions keep the user's edits.
    var article by remember(word) { mutableStateOf(word?.article) }
    var german by remember(word) { mutableStateOf(word?.german.orEmpty()) }
    // Prefers the word's entry for the current locale and falls back to the plain translation
    // field, then to an empty string; it is also keyed on learningLocale, so a locale switch
    // re-seeds the field.
    var translation by remember(word, learningLocale) {
        mutableStateOf(word?.translations?.get(learningLocale.value)?.text ?: word?.translation.orEmpty())
    }
    // New words default to A1.
    var level by remember(word) { mutableStateOf(word?.level ?: CEFRLevel.A1) }
    var exampleGerman by remember(word) { mutableStateOf(selectedExample?.german.orEmpty()) }
    // Uses the same fallback order as the word translation: the locale entry first, then the
    // example's plain translation, then an empty string.
    var exampleTranslation by remember(learningLocale, word) {
        mutableStateOf(selectedExample?.translations?.get(learningLocale.value) ?: selectedExample?.translation.orEmpty())
    }
    // Whitespace-only input counts as empty, so a German field of "  " keeps Save disabled; this
    // flag drives both the clickable's enabled state and the pill colours.
    val canSave = german.trim().isNotEmpty() && translation.trim().isNotEmpty()

    // Turning off the platform default width lets the dialog content fill the whole screen;
    // onDismissRequest routes back presses to the same onDismiss as the close button.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The dialog() semantics mark this column as a dialog for accessibility services, and
        // systemBarsPadding keeps the full-screen content clear of the status and navigation bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .semantics { dialog() }
                .testTag("dictionary.editor.screen")
                .systemBarsPadding(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StudioRoundButton(
                    icon = WkIcons.Close,
                    contentDescription = tr(R.string.studio_common_close),
                    onClick = onDismiss,
                )
                // weight(1f) gives the title whatever width is left between the two buttons, and
                // long titles are cut to one line with an ellipsis.
                Text(
                    text = if (isEditing) tr(R.string.ui_auto_ced692ec10c7) else tr(R.string.ui_auto_34d1dc36b0b0),
                    modifier = Modifier.weight(1f),
                    color = colors.foreground,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = appFont(18, FontWeight.SemiBold),
                )
                // The same interaction source feeds studioPress and clickable, so studioPress sees
                // exactly the presses clickable handles; indication = null turns off the default
                // ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // Outer box keeps the touch target at least 44dp tall around the 40dp pill.
                Box(
                    modifier = Modifier
                        .studioPress(interactionSource)
                        .heightIn(min = 44.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = canSave,
                            role = Role.Button,
                            onClick = {
                                val id = word?.id ?: "custom-${UUID.randomUUID().toString().lowercase(Locale.ROOT)}"
                                val existingExample = word?.examples?.firstOrNull()
                                val nextExamples = if (exampleGerman.trim().isNotEmpty() && exampleTranslation.trim().isNotEmpty()) {
                                    // The single example reuses the id of the word's first stored
                                    // example, or else derives one from the word id, so an id of
                                    // "custom-ab12" gives "custom-ab12:custom-ex:0". Its russian
                                    // field is overwritten only for the Russian locale, and the +
                                    // on the map replaces the current locale's entry while keeping
                                    // the other locales.
                                    listOf(
                                        Example(
                                            id = existingExample?.id ?: "$id:custom-ex:0",
                                            german = exampleGerman.trim(),
                                            translation = exampleTranslation.trim(),
                                            russian = if (learningLocale == LearningLocale.RUSSIAN) exampleTranslation.trim() else existingExample?.russian.orEmpty(),
                                            translations = (existingExample?.translations.orEmpty() + (learningLocale.value to exampleTranslation.trim())),
                                        ),
                                    )
                                } else {
                                    // If either example field is blank, the saved word gets no
                                    // examples at all. Clearing one field on an existing word
                                    // therefore removes its examples, and when both are filled at
                                    // most one example is kept.
                                    emptyList()
                                }
                                val saved = if (word != null) {
                                    // copy keeps the id and every field not listed. The part of
                                    // speech is NOUN when an article is chosen. A former noun
                                    // whose article was cleared becomes PHRASE, and any other
                                    // part, such as a verb, is left as it was. The translations
                                    // map is merged, so other locales survive.
                                    word.copy(
                                        german = german.trim(),
                                        russian = if (learningLocale == LearningLocale.RUSSIAN) translation.trim() else word.russian,
                                        article = article,
                                        level = level,
                                        partOfSpeech = if (article != null) PartOfSpeech.NOUN else if (word.partOfSpeech == PartOfSpeech.NOUN) PartOfSpeech.PHRASE else word.partOfSpeech,
                                        examples = nextExamples,
                                        translations = word.translations + (learningLocale.value to CustomWordTranslation(translation.trim())),
                                        translation = translation.trim(),
                                    )
                                } else {
                                    // A new word's id is "custom-" plus a random UUID lowercased
                                    // with Locale.ROOT, so the result does not depend on the
                                    // device locale. Its russian field is empty unless the
                                    // learning locale is Russian, and its translations map holds
                                    // only the current locale.
                                    Word(
                                        id = id,
                                        german = german.trim(),
                                        russian = if (learningLocale == LearningLocale.RUSSIAN) translation.trim() else "",
                                        level = level,
                                        partOfSpeech = if (article != null) PartOfSpeech.NOUN else PartOfSpeech.PHRASE,
                                        article = article,
                                        examples = nextExamples,
                                        translations = mapOf(learningLocale.value to CustomWordTranslation(translation.trim())),
                                        translation = translation.trim(),
                                    )
                                }
                                onSave(saved)
                            },
                        )
                        .testTag("dictionary.editor.save"),
                    contentAlignment = Alignment.Center,
                ) {
                    // The inner 40dp pill shows the enabled state by colour alone: action colours
                    // when saving is possible, raised surface and muted text when it is not.
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .background(if (canSave) colors.action else colors.surfaceRaised, CircleShape)
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = tr(R.string.common_save),
                            color = if (canSave) colors.onAction else colors.mutedForeground,
                            style = appFont(15, FontWeight.SemiBold),
                        )
                    }
                }
            }

            // weight(1f) lets the scrolling form take all the height below the header. Because
            // verticalScroll comes before padding, the padding scrolls along with the fields.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The first chip clears the article (null), which makes the saved word a non-noun;
                // the row scrolls sideways in case the chips are wider than the screen.
                EditorSection(tr(R.string.ui_auto_b44c85d06b83)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        StudioChip(
                            text = tr(R.string.ui_auto_dc9337ff5b42),
                            selected = article == null,
                            onClick = { article = null },
                        )
                        // Each article chip takes its colour from ArticleColors for the current
                        // light or dark theme, with a selected background of that colour at 22%
                        // alpha.
                        listOf(Article.DER, Article.DIE, Article.DAS).forEach { value ->
                            val color = ArticleColors.color(value, isDark)
                            StudioChip(
                                text = value.value,
                                selected = article == value,
                                onClick = { article = value },
                                selectedColor = color.copy(alpha = 0.22f),
                                selectedForeground = color,
                            )
                        }
                    }
                }

                // Capitalization is set to None so the keyboard does not capitalize the first
                // letter automatically; the user types the word exactly as it should be stored.
                EditorSection(tr(R.string.ui_auto_79c7568c22b9)) {
                    WkInput(
                        value = german,
                        onValueChange = { german = it },
                        modifier = Modifier.testTag("dictionary.editor.german"),
                        placeholder = "Wort eingeben...",
                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                        textStyle = appFont(18, FontWeight.Medium).copy(color = colors.foreground),
                        singleLine = true,
                    )
                }

                // The label names the translation language: Russian for the Russian locale, and
                // British English for every other locale.
                EditorSection(
                    if (learningLocale == LearningLocale.RUSSIAN) {
                        tr(R.string.language_russian)
                    } else {
                        tr(R.string.language_english_british)
                    },
                ) {
                    WkInput(
                        value = translation,
                        onValueChange = { translation = it },
                        modifier = Modifier.testTag("dictionary.editor.translation"),
                        placeholder = tr(R.string.ui_auto_60f20f2db626),
                        textStyle = appFont(18, FontWeight.Medium).copy(color = colors.foreground),
                        singleLine = true,
                    )
                }

                // One chip for each CEFRLevel entry in declaration order, with exactly one
                // selected because level is never null.
                EditorSection(tr(R.string.ui_auto_7f67af3d6cd9)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        CEFRLevel.entries.forEach { item ->
                            StudioChip(item.value, level == item, onClick = { level = item })
                        }
                    }
                }

                // The example is saved only when both of these fields are non-blank after
                // trimming.
                EditorSection(tr(R.string.ui_auto_27ff9b2e24f5)) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        WkInput(
                            value = exampleGerman,
                            onValueChange = { exampleGerman = it },
                            modifier = Modifier.testTag("dictionary.editor.example.german"),
                            placeholder = "Beispielsatz auf Deutsch...",
                            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                            textStyle = appFont(16).copy(color = colors.foreground),
                            singleLine = true,
                        )
                        WkInput(
                            value = exampleTranslation,
                            onValueChange = { exampleTranslation = it },
                            modifier = Modifier.testTag("dictionary.editor.example.translation"),
                            placeholder = tr(R.string.ui_auto_7f2c2926602f),
                            textStyle = appFont(16).copy(color = colors.foreground),
                            singleLine = true,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks a muted 14sp label 6dp above the given content, giving every group in the editor the same
 * heading style and spacing.
 */
@Composable
private fun EditorSection(label: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text = label,
            color = WortkesselTheme.colors.mutedForeground,
            style = appFont(14, FontWeight.Medium),
        )
        content()
    }
}
