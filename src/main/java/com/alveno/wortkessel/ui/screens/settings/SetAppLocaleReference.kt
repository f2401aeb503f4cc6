/*
 * Function object that passes an app locale to LocaleRepository.setAppLocale, for use wherever an
 * (AppLocale) -> Unit is expected.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.core.model.AppLocale
import com.alveno.wortkessel.data.LocaleRepository

internal class SetAppLocaleReference(
    private val localeRepository: LocaleRepository,
) : (AppLocale) -> Unit {
    override fun invoke(locale: AppLocale) {
        localeRepository.setAppLocale(locale)
    }
}
