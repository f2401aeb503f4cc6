/*
 * Outcomes of TrialBannerPolicy: hidden, expired, or active with days left.
 */
package com.alveno.wortkessel.core.model

sealed interface TrialBannerPresentation {
  data object HIDDEN : TrialBannerPresentation
  data object EXPIRED : TrialBannerPresentation
  data class Active(val days: Int) : TrialBannerPresentation
}
