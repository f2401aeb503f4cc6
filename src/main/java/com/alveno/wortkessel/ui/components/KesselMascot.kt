package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.components.kessel3d.KesselLive
import kotlin.math.roundToInt

/**
 * The brand mascot.
 *
 * [style] resolves, via [KesselMascotPolicy.rendering], against the system
 * reduce-motion setting:
 *
 *  * [KesselMascotPolicy.Rendering.Live] — the animated model driven by
 *    [motion] / [animated] and [ripeningCount], with the still image as its
 *    fallback content.
 *  * [KesselMascotPolicy.Rendering.Clip] and
 *    [KesselMascotPolicy.Rendering.Still] — the per-motion still image.
 *
 * The mascot is decorative, so it carries no semantics.
 *
 * @param modifier Layout modifier.
 * @param size The mascot's width; the mascot is a [KesselMascotFrame.side]
 *   square, centred horizontally in a box of [KesselMascotFrame.layoutHeight].
 * @param motion The pose to show / the model animation to play.
 * @param animated Whether the model animation should play.
 * @param style Animated-vs-still choice; see [KesselMascotStyle].
 * @param ripeningCount Number of ripe words passed on to the live model.
 */
@Composable
fun KesselMascot(
    modifier: Modifier = Modifier,
    size: Dp = 200.dp,
    motion: KesselMotion = KesselMotion.Idle,
    animated: Boolean = true,
    style: KesselMascotStyle = KesselMascotStyle.Automatic,
    ripeningCount: Int = 0,
) {
    // The system reduce-motion setting can turn an animated style into a still.
    val reduceMotion = rememberReduceMotion()
    val rendering = KesselMascotPolicy.rendering(style, reduceMotion)

    Layout(
        modifier = modifier.clearAndSetSemantics {},
        content = {
            when (rendering) {
                // The still image doubles as the live model's fallback content.
                KesselMascotPolicy.Rendering.Live ->
                    KesselLive(motion, animated, ripeningCount) { KesselStill(motion) }
                // Clip and Still render identically here, as the per-motion still.
                KesselMascotPolicy.Rendering.Clip,
                KesselMascotPolicy.Rendering.Still,
                -> KesselStill(motion)
            }
        },
        // The incoming constraints are ignored: the box is always `size` wide
        // and the square sits at its bottom, shifted down by the frame's inset.
        measurePolicy =
            remember(size) {
                // Only the first child is measured, at a fixed square size, regardless of its own
                // preferences.
                MeasurePolicy { measurables, constraints ->
                    val design = size.toPx()
                    val side = KesselMascotFrame.side(design)
                    // Each dimension is rounded independently, so the square and the box can
                    // differ by a pixel from the exact design ratio.
                    val squareSide = side.roundToInt()
                    val squareSize = IntSize(squareSide, squareSide)
                    val layoutWidth = design.roundToInt()
                    val layoutHeight = KesselMascotFrame.layoutHeight(design).roundToInt()
                    // The child's own measurement is overridden, so its preferred size never
                    // changes the mascot's footprint.
                    val placeable = measurables.first().measure(Constraints.fixed(squareSize.width, squareSize.height))
                    // The box is sized from `size` alone, never from the parent's constraints.
                    layout(layoutWidth, layoutHeight) {
                        // Integer division drops an odd leftover pixel. For example, a 181px
                        // square in a 200px box gives x = 9.
                        placeable.place(
                            x = (layoutWidth - squareSize.width) / 2,
                            y = KesselMascotFrame.bottomInset(side).roundToInt() + (layoutHeight - squareSize.height),
                        )
                    }
                }
            },
    )
}

/**
 * The image has a null description because the mascot is decorative. Fit keeps its aspect ratio
 * inside the fixed square.
 */
@Composable
private fun KesselStill(motion: KesselMotion) {
    Image(
        painter = painterResource(KesselMascotPolicy.still(motion)),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}
