/*
 * Puts KesselLive on screen with a small tagged box as its still content and lets the test clock
 * run. It then checks that the still is present and walks the activity's view tree, counting the
 * Kessel3DTextureView instances it finds.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.components.KesselMotion
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KesselLiveTest {
    /**
     * The activity-backed rule gives access to the window's decor view, which the view-tree walk
     * needs.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    // job 72: without GL the live mascot's view is in place, and the still stays shown in front.
    @Test
    fun stillFallbackShowsWhereGlIsMissing() {
        rule.setContent {
            KesselLive(KesselMotion.Hello, playing = true, ripeWords = 3) {
                Box(Modifier.size(40.dp).testTag("still"))
            }
        }
        // Moves the test clock two seconds ahead, so time-driven work in the mascot has had its
        // chance before the checks.
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        rule.onNodeWithTag("still").assertExists()
        val views = textureViews(rule.activity.window.decorView)
        assertEquals(1, views.size)
    }

    /**
     * A depth-first walk: a texture view is returned as found, a ViewGroup contributes its
     * children's results in child order, and any other view adds none.
     */
    private fun textureViews(view: View): List<Kessel3DTextureView> = when (view) {
        is Kessel3DTextureView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textureViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
