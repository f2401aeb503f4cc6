package com.alveno.wortkessel.ui.screens.debug

import com.alveno.wortkessel.ui.components.KesselMotion
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Лаборатория 3D-модели котла: запрос на показ экрана [Kessel3DLabScreen].
 */
object Kessel3DLab {
    /**
     * Запрос на показ: источник модели (`model` или `still`), сторона холста в dp и движение.
     */
    data class Request(val source: String, val side: Int, val motion: KesselMotion)

    /**
     * null means no lab screen is requested; a non-null value carries the parameters to show.
     */
    val request = MutableStateFlow<Request?>(null)
}
