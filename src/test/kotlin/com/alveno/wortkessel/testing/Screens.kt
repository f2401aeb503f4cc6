// Shared test helpers for looking at the screen: the texts a semantics node carries, and a drawing of a view as PNG.
package com.alveno.wortkessel.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File

object Screens {
    /** The texts of [node] itself: its text and the content of a text field. */
    fun ownTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf(String::isNotEmpty))

    /** Software-draws [view] (needs @GraphicsMode(NATIVE), else the bitmap stays blank). */
    fun draw(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    fun writePng(bitmap: Bitmap, file: File): File {
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        return file
    }
}
