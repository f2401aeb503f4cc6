/*
 * Decodes a PNG from the lid-visuals assets folder on the IO dispatcher into an ImageBitmap. It
 * returns null when the file cannot be opened or decoded.
 */
package com.alveno.wortkessel.ui.screens.lid

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLidVisualBitmap(context: Context, name: String) = withContext(Dispatchers.IO) {
    runCatching {
        context.assets.open("lid-visuals/$name.png").use { stream ->
            BitmapFactory.decodeStream(stream)?.asImageBitmap()
        }
    }.getOrNull()
}
