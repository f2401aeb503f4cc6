/*
 * Builds a new word set from a form holding a name, an optional description and a CEFR level, plus
 * a list of repository words that the user ticks on or off. A search box filters that list, and an
 * inline form can create a custom word that is stored and selected at once. All screen state lives
 * in remembered local variables. The selection is a LinkedHashSet that is copied and reassigned on
 * every change, so Compose sees a new value and the tick order becomes the order of wordIds on
 * save. Saving checks the name and then the selection, writes the set in a coroutine, and then
 * calls onClose.
 */
package com.alveno.wortkessel.ui.screens.sets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.CustomWordTranslation
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.SearchBar
import com.alveno.wortkessel.ui.components.StudioChip
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.components.StudioHeaderLeading
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.studioField
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WkSize
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch
import java.util.LinkedHashSet

@Composable
fun CreateSetScreen(onClose: () -> Unit, modifier: Modifier = Modifier) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors
    // Collected as Compose state, so the list below recomposes whenever the repository emits a new
    // word list.
    val words by container.wordRepository.words.collectAsState()
    val learningLocale by container.localeRepository.learningLocale.collectAsState()

    var name by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var level by remember { mutableStateOf(CEFRLevel.A1) }
    // Never mutated in place: mutableStateOf only notifies when a different, unequal value is
    // assigned, so every change builds a copy and reassigns it. LinkedHashSet keeps insertion
    // order, which is then passed to addCustomSet through toList().
    var selectedIds by remember { mutableStateOf<LinkedHashSet<String>>(LinkedHashSet()) }
    var showCustomForm by remember { mutableStateOf(false) }
    var customGerman by remember { mutableStateOf("") }
    var customTranslation by remember { mutableStateOf("") }
    var searchQuery by remember { mutableStateOf("") }
    var alert by remember { mutableStateOf<AlertInfo?>(null) }
    // Set to true once saving starts and not reset on this screen, so further taps on the save
    // button are ignored until the screen closes.
    var isSaving by remember { mutableStateOf(false) }

    // Recomputed only when words or searchQuery change. The match is a case-insensitive substring
    // test on the German text or the translation, and a blank or whitespace-only query returns
    // every word. For example, the query "  Haus " becomes "haus" and matches both "Haus" and
    // "Hausaufgabe".
    val filteredWords = remember(words, searchQuery) {
        val query = searchQuery.trim().lowercase()
        if (query.isEmpty()) words
        else words.filter {
            it.german.lowercase().contains(query) ||
                it.translation.lowercase().contains(query)
        }
    }

    // Turns the inline form into a stored custom word and ticks it. If either field is blank after
    // trimming, it returns without a message and leaves the form open with its text.
    fun submitCustomWord() {
        val de = customGerman.trim()
        val translation = customTranslation.trim()
        if (de.isEmpty() || translation.isEmpty()) return

        // The id is the "custom-w-" prefix followed by the current clock time in milliseconds.
        val wordId = "custom-w-${System.currentTimeMillis()}"
        // The translation is keyed by the current learning locale's value. It is also kept as
        // translation, so it is reachable under any locale.
        val languageTranslations = mapOf(
            learningLocale.value to CustomWordTranslation(text = translation),
        )
        // Every word created here is stored as a NOUN with no tags. The russian field is filled
        // only while the learning locale is RUSSIAN, and stays an empty string otherwise.
        val newWord = Word(
            id = wordId,
            german = de,
            russian = if (learningLocale == LearningLocale.RUSSIAN) translation else "",
            level = level,
            partOfSpeech = PartOfSpeech.NOUN,
            tags = emptyList(),
            translations = languageTranslations,
            translation = translation,
        )

        // The repository write runs in a coroutine. The selection and the form reset below happen
        // right away and do not wait for the write to finish.
        scope.launch {
            container.wordRepository.addCustomWord(newWord)
        }

        // Copies the set before adding so that the reassignment is a new value and triggers
        // recomposition.
        selectedIds = LinkedHashSet(selectedIds).apply { add(newWord.id) }
        customGerman = ""
        customTranslation = ""
        showCustomForm = false
    }

    // Checks run in a fixed order: the save-in-progress flag, then a blank name, then an empty
    // selection. Only the first failing check sets an alert, so a form with neither a name nor any
    // words reports only the name.
    fun save() {
        if (isSaving) return
        if (name.trim().isEmpty()) {
            alert = AlertInfo(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_5493a9065520))
            return
        }

        if (selectedIds.isEmpty()) {
            alert = AlertInfo(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_2a175c679b3b))
            return
        }

        // Set before the coroutine is launched, so a second tap that arrives while addCustomSet is
        // still running returns at the isSaving check.
        isSaving = true
        scope.launch {
            // The name and description are trimmed. A description that is blank after trimming is
            // passed as null, not as an empty string.
            container.wordRepository.addCustomSet(
                name = name.trim(),
                description = description.trim().ifEmpty { null },
                level = level,
                wordIds = selectedIds.toList(),
            )
            // Runs only after addCustomSet returns normally. If the call throws, the screen stays
            // open and isSaving stays true.
            onClose()
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding(),
    ) {
        StudioHeaderBar(
            title = tr(R.string.ui_auto_e73087a7e79c),
            leading = StudioHeaderLeading.Close,
            onBack = onClose,
        )

        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            FieldInput(
                value = name,
                onValueChange = { name = it },
                label = tr(R.string.ui_auto_c9eb348f52b2),
                textStyle = appFont(18, FontWeight.SemiBold),
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().studioField(),
            )

            FieldInput(
                value = description,
                onValueChange = { description = it },
                label = tr(R.string.ui_auto_2aff1d0b27e9),
                textStyle = appFont(15),
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().studioField(),
            )

            // One chip for each CEFRLevel entry. The row scrolls sideways when the chips are wider
            // than the screen, and exactly one chip shows as selected: the one equal to level.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                CEFRLevel.entries.forEach { item ->
                    StudioChip(
                        text = item.value,
                        selected = level == item,
                        onClick = { level = item },
                    )
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count comes from selectedIds, not from the filtered list, so it includes ticked
            // words that the current search hides.
            Text(
                text = tr(R.string.ui_format_a26ec809f20d, Pluralizer.formatWordCount(selectedIds.size)),
                modifier = Modifier.weight(1f),
                color = colors.foreground,
                style = appFont(15, FontWeight.SemiBold),
            )

            // Toggles the inline form for adding a custom word
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .testTag("sets.create.customWord")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.Button,
                    ) { showCustomForm = !showCustomForm },
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = MainIcons.plus,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = colors.primary,
                )
                Text(
                    text = tr(R.string.ui_auto_48132f7894b3),
                    color = colors.primary,
                    style = appFont(15, FontWeight.SemiBold),
                )
            }
        }

        // Hiding the form only removes it from the layout. customGerman and customTranslation live
        // above it, so typed text is still there when the form is shown again.
        if (showCustomForm) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val shape = RoundedCornerShape(16.dp)
                // Shared by both text fields. weight(1f) makes them split equally the width left
                // over after the 46dp add button and the 8dp gaps.
                val fieldModifier = Modifier
                    .weight(1f)
                    .heightIn(min = 46.dp)
                    .clip(shape)
                    .background(colors.card)
                    .border(WkSize.fieldBorder, colors.border, shape)
                    .padding(horizontal = 12.dp)

                FieldInput(
                    value = customGerman,
                    onValueChange = { customGerman = it },
                    label = tr(R.string.ui_auto_79c7568c22b9),
                    textStyle = appFont(15),
                    modifier = fieldModifier.testTag("sets.create.customWord.german"),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                )

                // The placeholder names the target language for RUSSIAN and ENGLISH_BRITISH. Every
                // other locale gets a generic translation label.
                val translationPlaceholder = when (learningLocale) {
                    LearningLocale.RUSSIAN -> tr(R.string.language_russian)
                    LearningLocale.ENGLISH_BRITISH -> tr(R.string.language_english_british)
                    else -> tr(R.string.dictionary_translation)
                }

                FieldInput(
                    value = customTranslation,
                    onValueChange = { customTranslation = it },
                    label = translationPlaceholder,
                    textStyle = appFont(15),
                    modifier = fieldModifier.testTag("sets.create.customTranslation"),
                )

                // The same interaction source goes to both studioPress and clickable, so the press
                // modifier sees the presses that this clickable reports.
                val addInteraction = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .studioPress(addInteraction, 0.92f)
                        .size(46.dp)
                        .clip(CircleShape)
                        .background(colors.action)
                        .clickable(
                            interactionSource = addInteraction,
                            indication = null,
                            role = Role.Button,
                            onClick = ::submitCustomWord,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = MainIcons.plus,
                        contentDescription = tr(R.string.dictionary_add_word),
                        modifier = Modifier.size(18.dp),
                        tint = colors.onAction,
                    )
                }
            }
        }

        SearchBar(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            placeholder = tr(R.string.ui_auto_827acd37ce5c),
        )

        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 20.dp),
        ) {
            // Rows are keyed by word id so each row keeps its identity while the filter changes.
            // LazyColumn requires the keys to be unique, so two words with the same id in
            // filteredWords would fail here.
            items(filteredWords.size, key = { filteredWords[it].id }) { index ->
                val word = filteredWords[index]
                // Read during composition and captured by the click handler below. A click
                // therefore toggles based on the state this row was last drawn with.
                val isSelected = selectedIds.contains(word.id)

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            role = Role.Checkbox,
                        ) {
                            // Copy, toggle, reassign. For example, with {a, b} selected, clicking
                            // b produces {a} and clicking c produces {a, b, c}, with c placed last
                            // in the save order.
                            val next = LinkedHashSet(selectedIds)
                            if (isSelected) next.remove(word.id) else next.add(word.id)
                            selectedIds = next
                        }
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SelectionCheckbox(checked = isSelected)
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(1.dp),
                    ) {
                        Text(
                            text = word.german,
                            color = colors.foreground,
                            style = appFont(17, FontWeight.SemiBold),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            text = word.translation,
                            color = colors.mutedForeground,
                            style = appFont(14),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // Shows the word's CEFR level as a small pill, independent of the level chosen
                    // for the new set.
                    Text(
                        text = word.level.value,
                        modifier = Modifier
                            .background(colors.surfaceRaised, CircleShape)
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        color = colors.mutedForeground,
                        style = appFont(12, FontWeight.SemiBold),
                    )
                }
            }
        }

        // Shows the same selection count as the header. Tapping it runs save, which may show an
        // alert instead of saving.
        StudioPrimaryButton(
            text = tr(R.string.ui_format_87272a564ca8, Pluralizer.formatWordCount(selectedIds.size)),
            onClick = ::save,
            modifier = Modifier
                .background(colors.background)
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 12.dp)
                .testTag("sets.create.save"),
        )
    }

    // Receives the current alert state. The dismiss lambda clears it, which allows save to set a
    // new one later.
    SimpleAlert(alert) { alert = null }
}

/**
 * Single-line text field used for every input on this screen. The text is always drawn in the
 * theme foreground colour whatever textStyle carries, and the cursor uses the primary colour.
 * label serves as a placeholder, not as a floating label.
 */
@Composable
private fun FieldInput(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    val colors = WortkesselTheme.colors

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle.copy(color = colors.foreground),
        keyboardOptions = keyboardOptions,
        singleLine = true,
        cursorBrush = SolidColor(colors.primary),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The placeholder is drawn only while the value is empty, in the same Box under
                // the inner field and in the muted colour, so it disappears as soon as the first
                // character is typed.
                if (value.isEmpty()) {
                    Text(
                        text = label,
                        color = colors.mutedForeground,
                        style = textStyle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // BasicTextField shows no editable text unless its decorationBox calls
                // innerTextField, so this call must stay inside the box.
                innerTextField()
            }
        },
    )
}
