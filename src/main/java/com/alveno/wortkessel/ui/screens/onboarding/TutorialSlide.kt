/*
 * Holds one tutorial slide: an emotion plus title and description text.
 */
package com.alveno.wortkessel.ui.screens.onboarding

internal data class TutorialSlide(
    val emotion: TutorialEmotion,
    val title: String,
    val description: String,
)
