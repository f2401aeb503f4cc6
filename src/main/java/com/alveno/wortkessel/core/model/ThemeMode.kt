/*
 * Theme choices; each constant serializes as the same lowercase string its value holds.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ThemeMode(val value: String) {
  @SerialName("system")
  SYSTEM("system"),

  @SerialName("light")
  LIGHT("light"),

  @SerialName("dark")
  DARK("dark"),
}
