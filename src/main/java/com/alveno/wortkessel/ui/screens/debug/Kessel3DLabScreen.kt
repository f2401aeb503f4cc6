/*
 * Renders a `Kessel3DLab.Request` as a full-screen lilacDeep column under the system bars. The
 * column shows a caption echoing source, side and motion key, then a square box `side` dp wide
 * with the mascot centered in it. While this composable stays in composition, a DisposableEffect
 * on the host view keeps the display on.
 */
package com.alveno.wortkessel.ui.screens.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMascotStyle
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Экран лаборатории: подпись с параметрами запроса и маскот котла в квадрате `side` dp.
 */
@Composable
fun Kessel3DLabScreen(request: Kessel3DLab.Request) {
    val wk = WortkesselTheme.colors
    // `LocalView` supplies the Android view hosting this composition, and `keepScreenOn` is set on
    // that view.
    val view = LocalView.current
    // Пока экран открыт, дисплей не гаснет.
    DisposableEffect(view) {
        view.keepScreenOn = true
        // Resetting the flag on dispose lets the display sleep again after leaving the screen;
        // keying on `view` repeats the setup if the host view changes.
        onDispose { view.keepScreenOn = false }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(wk.lilacDeep).systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Маскот 3D · ${request.source} · ${request.side} dp · ${request.motion.key}", color = wk.ink, style = appFont(14, FontWeight.Medium))
        // The box side is `request.side` in dp, and the mascot inside is scaled to 604/768 of it:
        // side 768 gives 604 dp, and side 384 gives 302 dp.
        Box(modifier = Modifier.size(request.side.dp), contentAlignment = Alignment.Center) {
            // Маскот занимает 604/768 стороны холста.
            val chromePx = request.side * 604f / 768f
            // Only the strings "model" and "still" draw a mascot; any other source leaves the box
            // empty without an error.
            when (request.source) {
                "model" -> KesselMascot(size = chromePx.dp, motion = request.motion)
                "still" -> KesselMascot(size = chromePx.dp, motion = request.motion, style = KesselMascotStyle.Still)
            }
        }
    }
}
