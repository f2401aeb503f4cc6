/*
 * Builds the day key as a local date's ISO text, defaulting to today.
 */
package com.alveno.wortkessel.data

import java.time.LocalDate

fun getLocalDayKey(date: LocalDate = LocalDate.now()): String = date.toString()
