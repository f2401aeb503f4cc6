@file:JvmName("ApiErrorKt")

package com.alveno.wortkessel.core.net

import com.alveno.wortkessel.core.model.AccessFeature

/** True when [e] is a sync / neural-audio / offline-pack [AccessFeature] feature-locked error. */
fun isFeatureLockedApiError(e: Throwable): Boolean =
    if (e is ApiError) {
        // Only these three features count; other features, other codes and non-ApiError throwables
        // give false.
        e.code == ApiError.CODE_FEATURE_LOCKED &&
            (e.feature == AccessFeature.SYNC ||
                e.feature == AccessFeature.NEURAL_AUDIO ||
                e.feature == AccessFeature.OFFLINE_AUDIO_PACKS)
    } else false
