/*
 * Decodes an avatar from a stored path string by passing it unchanged to decodeAvatar as its uri.
 */
package com.alveno.wortkessel.ui.screens.profile

import android.content.Context

internal fun loadAvatarBitmap(
    context: Context,
    path: String,
) =
    decodeAvatar(
        context = context,
        uri = path
    )
