/*
 * Evaluates the Bessel functions J0 and J1 of the first kind for any real argument, switching
 * between the two forms named in the KDoc at |x| = 8. Neither function keeps state. Both share the
 * same split point and the same amplitude-and-phase structure in the large-argument branch.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Bessel-Funktionen erster Art J₀ / J₁: rationale Näherung für |x| < 8,
 * asymptotische Entwicklung für größere Argumente.
 */
object Bessel {
    fun j0(x: Double): Double {
        val ax = abs(x)
        if (ax < 8.0) {
            // J0 is even, so the small branch only needs x squared. For x = 0 it returns
            // 57568490574 / 57568490411, about 1.0000000028.
            val y = x * x
            val p = 57568490574.0 + y * (-13362590354.0 + y * (651619640.7 +
                y * (-11214424.18 + y * (77392.33017 + y * (-184.9052456)))))
            val q = 57568490411.0 + y * (1029532985.0 + y * (9494680.718 +
                y * (59272.64853 + y * (267.8532712 + y))))
            return p / q
        }
        // s falls from 1 at |x| = 8 toward 0, so the correction polynomials in y shrink toward
        // their constant terms.
        val s = 8.0 / ax
        val y = s * s
        val xx = ax - 0.785398164
        val p = 1.0 + y * (-0.001098628627 + y * (0.00002734510407 +
            y * (-0.000002073370639 + y * 0.0000002093887211)))
        val q = -0.01562499995 + y * (0.0001430488765 +
            y * (-0.000006911147651 + y * (0.0000007621095161 + y * (-0.00000009349351520))))
        return sqrt(0.636619772 / ax) * (cos(xx) * p - s * sin(xx) * q)
    }

    fun j1(x: Double): Double {
        val ax = abs(x)
        if (ax < 8.0) {
            val y = x * x
            // The leading factor x makes this branch odd by itself and gives j1(0) = 0 exactly, so
            // no sign fix is needed here.
            val p = x * (72362614232.0 + y * (-7895059235.0 + y * (242396853.1 +
                y * (-2972611.439 + y * (15704.48260 + y * (-30.16036606))))))
            val q = 144725228442.0 + y * (2300535178.0 + y * (18583304.74 +
                y * (99447.43394 + y * (376.9991397 + y))))
            return p / q
        }
        val s = 8.0 / ax
        val y = s * s
        val xx = ax - 2.356194491
        val p = 1.0 + y * (0.00183105 + y * (-0.00003516396496 +
            y * (0.000002457520174 + y * (-0.000000240337019))))
        val q = 0.04687499995 + y * (-0.0002002690873 +
            y * (0.000008449199096 + y * (-0.00000088228987 + y * 0.000000105787412)))
        // This branch uses only the magnitude ax, so the result carries no sign until the line
        // below restores it.
        val result = sqrt(0.636619772 / ax) * (cos(xx) * p - s * sin(xx) * q)
        // J₁ ist ungerade: Vorzeichen für negative Argumente übernehmen
        return if (x < 0.0) -result else result
    }
}
