/*
 * Copies the picked image through copyAvatarToFiles and returns the stored path, or null, which
 * onAvatarUriPicked treats as failure.
 */
package com.alveno.wortkessel.ui.screens.profile

import android.content.Context
import android.net.Uri

internal fun storeAvatarFile(
    context: Context,
    uri: Uri,
): String? =
    copyAvatarToFiles(
        context = context,
        uri = uri
    )
