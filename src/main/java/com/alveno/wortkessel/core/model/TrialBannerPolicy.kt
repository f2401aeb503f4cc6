/*
 * Chooses the trial banner from an entitlement: a countdown during a trial, an expired notice for
 * free users whose trial has ended, otherwise hidden.
 */
package com.alveno.wortkessel.core.model

import java.time.Instant

object TrialBannerPolicy {
  fun presentation(
    entitlement: Entitlement,
    now: Instant,
  ): TrialBannerPresentation {
    val days = entitlement.trialDaysLeft
    // Only 0 to 7 days left shows a countdown, so 3 gives Active(3); 8 days or a null count falls
    // through and is hidden below.
    if (entitlement.source == EntitlementSource.TRIAL && days != null && days in 0..7) {
      return TrialBannerPresentation.Active(days)
    }

    if (entitlement.tier != EntitlementTier.FREE || entitlement.source != EntitlementSource.NONE) {
      return TrialBannerPresentation.HIDDEN
    }

    // An absent or unparseable end time hides the banner instead of throwing; an end at or before
    // now means expired.
    val endsAt = entitlement.trialEndsAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
    return when {
      endsAt == null -> TrialBannerPresentation.HIDDEN
      endsAt <= now -> TrialBannerPresentation.EXPIRED
      else -> TrialBannerPresentation.HIDDEN
    }
  }
}
