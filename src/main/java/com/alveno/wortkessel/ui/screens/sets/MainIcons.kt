/*
 * Gathers the icons of the main screens in one object. Most properties are getters that return
 * Feather icons, or icons from HomeIcons and GrammarIcons, on each read and hold nothing
 * themselves. sparkles is the one icon built here, once, from stroke paths.
 */
package com.alveno.wortkessel.ui.screens.sets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.screens.grammar.GrammarIcons
import com.alveno.wortkessel.ui.screens.home.HomeIcons
import compose.icons.FeatherIcons
import compose.icons.feathericons.BookOpen
import compose.icons.feathericons.Bookmark
import compose.icons.feathericons.Camera
import compose.icons.feathericons.CreditCard
import compose.icons.feathericons.Edit2
import compose.icons.feathericons.Layers
import compose.icons.feathericons.LogOut
import compose.icons.feathericons.Play
import compose.icons.feathericons.Plus
import compose.icons.feathericons.Send
import compose.icons.feathericons.Settings
import compose.icons.feathericons.Target
import compose.icons.feathericons.Trash2

// Stroke-Icons der Hauptbildschirme.
object MainIcons {
    /**
     * Custom getters keep no backing field, so each read goes back to the source property.
     */
    val plus: ImageVector get() = FeatherIcons.Plus
    val play: ImageVector get() = FeatherIcons.Play
    val layers: ImageVector get() = FeatherIcons.Layers
    val bookmark: ImageVector get() = FeatherIcons.Bookmark
    val bookOpen: ImageVector get() = FeatherIcons.BookOpen
    val settings: ImageVector get() = FeatherIcons.Settings
    val camera: ImageVector get() = FeatherIcons.Camera
    val logOut: ImageVector get() = FeatherIcons.LogOut
    val target: ImageVector get() = FeatherIcons.Target
    val creditCard: ImageVector get() = FeatherIcons.CreditCard
    val trash2: ImageVector get() = FeatherIcons.Trash2
    val pencil: ImageVector get() = FeatherIcons.Edit2
    val send: ImageVector get() = FeatherIcons.Send
    val bookA: ImageVector get() = HomeIcons.bookA
    val graduationCap: ImageVector get() = GrammarIcons.graduationCap

    /** Feather has no sparkles; the same 24-unit stroke paths the home icons draw. */
    val sparkles: ImageVector by lazy {
        // A default size of 24dp over a 24-unit viewport draws one path unit as one dp at the
        // default size.
        ImageVector.Builder(
            name = "Sparkles",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Each string is parsed on its own and added as a separate path, all with the same
            // stroke settings.
            for (path in listOf(
                "M9.937 15.5A2 2 0 0 0 8.5 14.063l-6.135-1.582a.5.5 0 0 1 0-.962L8.5 9.936A2 2 0 0 0 9.937 8.5l1.582-6.135a.5.5 0 0 1 .963 0L14.063 8.5A2 2 0 0 0 15.5 9.937l6.135 1.581a.5.5 0 0 1 0 .964L15.5 14.063a2 2 0 0 0-1.437 1.437l-1.582 6.135a.5.5 0 0 1-.963 0z",
                "M20 3v4",
                "M22 5h-4",
                "M4 17v2",
                "M5 18H3",
            )) {
                // Only a stroke is given, so the paths draw as 2-unit lines with round caps and
                // joins. When the icon is shown through Material's Icon, the tint replaces the
                // black.
                addPath(
                    pathData = PathParser().parsePathString(path).toNodes(),
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round,
                )
            }
        }.build()
    }
}
