/*
 * Navigates by href, removing one leading '/' so '/sets' equals 'sets'.
 */
@file:JvmName("RoutesKt")

package com.alveno.wortkessel.ui.navigation

import androidx.navigation.NavController

fun NavController.navigateToHref(href: String) {
    navigate(href.removePrefix("/"))
}
