/*
 * Reads the installed app's version name, falling back to "0.0.0" when the lookup throws or
 * returns null.
 */
package com.alveno.wortkessel.ui.screens.whatsnew

import android.content.Context

fun appVersionName(context: Context): String {
    return try {
        context.packageManager
            .getPackageInfo(context.packageName, 0)
            .versionName
    } catch (error: Throwable) {
        null
    } ?: "0.0.0"
}
