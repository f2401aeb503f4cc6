/*
 * Checks that WortkesselTheme exposes the palette for its dark flag both as WortkesselTheme.colors
 * and as MaterialTheme's background, and that flipping the flag swaps both. The content lambda
 * copies the current values into local variables on every composition. assertSame requires the
 * exact light or dark palette object, not an equal copy.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WortkesselThemeTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun themeProvidesThePaletteOfItsDarknessToWortkesselAndMaterial() {
        var dark by mutableStateOf(false)
        var colors: WortkesselColors? = null
        var materialBackground = Color.Unspecified
        compose.setContent {
            WortkesselTheme(dark = dark) {
                colors = WortkesselTheme.colors
                materialBackground = MaterialTheme.colorScheme.background
            }
        }
        compose.runOnIdle {
            assertSame(lightWortkesselColors, colors)
            assertEquals(lightWortkesselColors.background, materialBackground)
            // Changing the flag inside runOnIdle means the next runOnIdle block runs only after
            // the recomposition this change triggers.
            dark = true
        }
        compose.runOnIdle {
            assertSame(darkWortkesselColors, colors)
            assertEquals(darkWortkesselColors.background, materialBackground)
        }
    }
}
