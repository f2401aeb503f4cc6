package com.alveno.wortkessel.ui.screens.debug

import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// job 73: the design-system showcase renders inside the app theme, light and dark, with its sections
@RunWith(RobolectricTestRunner::class)
class StudioShowcaseScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsItsSectionsInLightAndDark() {
        var dark by mutableStateOf(false)
        compose.setContent { key(dark) { WortkesselTheme(dark = dark) { StudioShowcaseScreen(onClose = {}, initialDark = dark) } } }
        for (theme in listOf(false, true)) {
            compose.runOnIdle { dark = theme }
            for (section in listOf("Тема", "Кнопки", "Цвета", "Маскот", "Шрифт")) {
                compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(section))
                compose.onNodeWithText(section).assertExists()
            }
        }
    }
}
