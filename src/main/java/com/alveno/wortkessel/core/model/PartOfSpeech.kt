/*
 * Lists the parts of speech a word can have, each carrying the same string that is used in
 * serialized data and for lookup.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PartOfSpeech(val value:String){

    /**
     * Every serial name below equals its constructor value.
     */
    @SerialName("noun")
    NOUN("noun"),
    @SerialName("verb")
    VERB("verb"),
    @SerialName("adjective")
    ADJECTIVE("adjective"),
    @SerialName("adjective/adverb")
    ADJECTIVE_ADVERB("adjective/adverb"),
    @SerialName("adverb")
    ADVERB("adverb"),
    @SerialName("preposition")
    PREPOSITION("preposition"),
    @SerialName("conjunction")
    CONJUNCTION("conjunction"),
    @SerialName("pronoun")
    PRONOUN("pronoun"),
    @SerialName("phrase")
    PHRASE("phrase"),
    @SerialName("numeral")
    NUMERAL("numeral"),
    @SerialName("prefix")
    PREFIX("prefix"),
    @SerialName("combining form")
    COMBINING_FORM("combining form");

    companion object{
        fun fromValue(value: String?): PartOfSpeech?{
            // Matching is exact and case-sensitive: "noun" gives NOUN, while "Noun", an unknown
            // string or null gives null.
            return entries.firstOrNull{it.value == value}
        }
    }
}
