/*
 * Holds a chip's display label and a ClipType that may be null.
 */
package com.alveno.wortkessel.ui.components

import com.alveno.wortkessel.core.model.ClipType

data class FormChip(val label: String, val clipType: ClipType?)
