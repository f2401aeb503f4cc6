package com.alveno.wortkessel.ui.screens.debug

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Запрос на показ studio-showcase; открывается и закрывается из любого места.
 */
object StudioShowcase {
    // Ненулевое значение и есть запрос на показ.
    data class Request(val dark: Boolean? = null)
    val request = MutableStateFlow<Request?>(null)

    /**
     * Открыть showcase.
     */
    fun open(dark: Boolean? = null) {
        val req = Request(dark)
        /**
         * This replaces any current request; an equal Request does not re-emit, because StateFlow
         * skips equal values.
         */
        request.value = req
    }

    /**
     * Закрыть showcase.
     */
    fun close() {
        request.value = null
    }
}
