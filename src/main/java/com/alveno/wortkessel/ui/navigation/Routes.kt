/*
 * Holds route patterns whose {name} placeholders mark navigation arguments, plus builder functions
 * that produce concrete routes for them. Builders hand their arguments to query, which drops null
 * or empty values, URL-encodes the rest through encode and adds '?' only if something is left.
 * Boolean flags such as alphabetical and full are sent as '1' or left out entirely. AUTH_ROUTES
 * and TAB_ROUTES group some of the patterns into a set and an ordered list.
 */
package com.alveno.wortkessel.ui.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object Routes {
    const val HOME = "home"
    const val SETS = "sets"
    /**
     * setId is a path segment here rather than a query parameter; setDetail fills it through
     * encode, so a '/' inside an id becomes %2F and stays one segment.
     */
    const val SET_DETAIL = "sets/{setId}"
    const val SETS_CREATE = "sets/create"
    const val LEARN_TESTS = "learn/tests"
    const val LEARN_TEST_RUNNER = "learn/test-runner?testId={testId}&level={level}"
    const val PROFILE = "profile"

    /**
     * paywall() with no trigger gives the bare route 'paywall', because query returns an empty
     * string.
     */
    const val PAYWALL = "paywall?trigger={trigger}"

    // Screens (Statistik, Einstellungen, Wörterbuch, …).
    const val STATISTICS = "statistics"
    const val WORDS_LIST = "words/list?filter={filter}"
    const val DICTIONARY = "dictionary"
    const val SETTINGS = "settings"
    const val WHATSNEW = "whats-new?full={full}"
    const val REVIEW = "review"
    const val TRAINERS = "trainers"

    const val LEARN_REVIEW_CARDS = "learn/review-cards?category={category}&freeLimit={freeLimit}"
    const val LEARN_REVIEW = "learn/review"
    const val LEARN_DICTIONARY_PICK = "learn/dictionary-pick?filter={filter}"

    // Sub-Screens.
    const val LEARN_FLASHCARDS = "learn/flashcards?cardType={cardType}&title={title}"
    const val LEARN_BLOCKS = "learn/blocks"
    const val LEARN_LID = "learn/lid"
    const val LEARN_YESNO = "learn/yesno"
    const val LEARN_PRATERITUM = "learn/prateritum?setId={setId}&levels={levels}&source={source}&freeLimit={freeLimit}"
    const val LEARN_PRATERITUM_GROUPS = "learn/prateritum-groups"
    const val LEARN_STARKE = "learn/starke?setId={setId}&levels={levels}&source={source}&freeLimit={freeLimit}"
    const val LEARN_STARKE_GROUPS = "learn/starke-groups"
    const val LEARN_PARTIZIP = "learn/partizip?setId={setId}&levels={levels}&source={source}&freeLimit={freeLimit}"
    const val LEARN_PARTIZIP_GROUPS = "learn/partizip-groups"
    const val LEARN_VERBS_A = "learn/verbs-a"
    const val LEARN_VERBS_D = "learn/verbs-d"
    const val LEARN_REKTION_CARDS = "learn/rektion-cards?source={source}&case={case}&freeLimit={freeLimit}&setId={setId}&levels={levels}"
    const val LEARN_PERSONAL_TESTS = "learn/personal-tests"
    /**
     * The placeholder names here are the keys learnWordList passes to query, so a renamed argument
     * must change in both places.
     */
    const val LEARN_WORD_LIST = "learn/word-list?title={title}&setId={setId}&levels={levels}&reviewCategory={reviewCategory}&addKind={addKind}&cardType={cardType}&setIds={setIds}&alphabetical={alphabetical}"
    const val LEARN_AUDIO_REPEAT = "learn/audio-repeat?title={title}&cardMode={cardMode}"

    // Onboarding.
    const val ONBOARDING_WELCOME = "onboarding/welcome"
    const val ONBOARDING_PERMISSIONS = "onboarding/permissions"
    const val ONBOARDING_LEVEL = "onboarding/level"
    const val ONBOARDING_TUTORIAL = "onboarding/tutorial"
    const val ONBOARDING_SUCCESS = "onboarding/success"

    // Pfad-Präfix der Lernmodus-Screens.
    const val LEARN_PREFIX = "learn/"

    /** Pfad-Präfix der Onboarding-Screens. */
    const val ONBOARDING_PREFIX = "onboarding/"

    // Auth-Screens.
    const val LOGIN = "login"
    const val SIGNUP = "signup"
    const val FORGOT_PASSWORD = "forgot-password"
    const val RESET_PASSWORD = "reset-password?token={token}"
    const val VERIFY_EMAIL = "verify-email?email={email}"

    /** Routen der Auth-Screens. */
    val AUTH_ROUTES: Set<String> = setOf(LOGIN, SIGNUP, FORGOT_PASSWORD, RESET_PASSWORD, VERIFY_EMAIL)

    /** Tab-Stamm-Routen. */
    val TAB_ROUTES: List<String> = listOf(HOME, REVIEW, DICTIONARY, SETS)

    // URL-kodiert einen Wert; Leerzeichen werden zu "%20" statt "+".
    fun encode(value: String): String =
        URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20")

    // Baut den Query-String aus allen nicht-leeren Parametern.
    private fun query(vararg params: Pair<String, String?>): String {
        // Null and empty strings are both dropped, so an empty title produces no 'title=' at all.
        val active = params.filter { !it.second.isNullOrEmpty() }
        // Keys are written as they are and only values are encoded; the !! rests on the filter
        // above having removed nulls. Example: query("cardType" to "de en", "title" to null) gives
        // '?cardType=de%20en'.
        val joined = active.joinToString("&") { (key, value) ->
            "$key=${encode(value!!)}"
        }
        // With no active parameters the result is empty, so a builder returns just its path.
        return if (joined.isEmpty()) "" else "?$joined"
    }

    /**
     * wordsList() gives 'words/list' with no filter; wordsList("due") gives
     * 'words/list?filter=due'.
     */
    fun wordsList(filter: String? = null): String =
        "words/list${query("filter" to filter)}"

    /**
     * filter defaults to "all", so unlike wordsList this route carries '?filter=all' unless an
     * empty string is passed.
     */
    fun learnDictionaryPick(filter: String = "all"): String =
        "learn/dictionary-pick${query("filter" to filter)}"

    fun setDetail(setId: String): String =
        "sets/${encode(setId)}"

    fun learnFlashcards(cardType: String? = null, title: String? = null): String =
        "learn/flashcards${query("cardType" to cardType, "title" to title)}"

    /**
     * alphabetical = true becomes 'alphabetical=1'; false leaves the key out. Example:
     * learnWordList(title = "A B", alphabetical = true) gives
     * 'learn/word-list?title=A%20B&alphabetical=1'.
     */
    fun learnWordList(
        title: String? = null,
        setId: String? = null,
        levels: String? = null,
        reviewCategory: String? = null,
        addKind: String? = null,
        cardType: String? = null,
        setIds: String? = null,
        alphabetical: Boolean = false,
    ): String = "learn/word-list${query(
        "title" to title,
        "setId" to setId,
        "levels" to levels,
        "reviewCategory" to reviewCategory,
        "addKind" to addKind,
        "cardType" to cardType,
        "setIds" to setIds,
        "alphabetical" to if (alphabetical) "1" else null,
    )}"

    fun resetPassword(token: String?): String =
        "reset-password${query("token" to token)}"

    fun verifyEmail(email: String?): String =
        "verify-email${query("email" to email)}"

    fun paywall(trigger: String? = null): String =
        "paywall${query("trigger" to trigger)}"

    /**
     * The parameters match LEARN_PRATERITUM, LEARN_STARKE and LEARN_PARTIZIP; base is used as
     * given, without encoding. freeLimit = 0 stays as 'freeLimit=0', since only null or empty
     * values are dropped.
     */
    fun learnGrammarCards(
        base: String,
        setId: String? = null,
        levels: String? = null,
        source: String? = null,
        freeLimit: Int? = null,
    ): String = "$base${query(
        "setId" to setId,
        "levels" to levels,
        "source" to source,
        "freeLimit" to freeLimit?.toString(),
    )}"

    fun learnRektionCards(
        source: String? = null,
        case: String? = null,
        freeLimit: Int? = null,
        setId: String? = null,
        levels: String? = null,
    ): String = "learn/rektion-cards${query(
        "source" to source,
        "case" to case,
        "freeLimit" to freeLimit?.toString(),
        "setId" to setId,
        "levels" to levels,
    )}"

    /**
     * category is required, yet an empty string is still dropped: learnReviewCards("", 5) gives
     * 'learn/review-cards?freeLimit=5'.
     */
    fun learnReviewCards(category: String, freeLimit: Int? = null): String =
        "learn/review-cards${query("category" to category, "freeLimit" to freeLimit?.toString())}"

    fun learnAudioRepeat(title: String? = null, cardMode: String? = null): String =
        "learn/audio-repeat${query("title" to title, "cardMode" to cardMode)}"

    /**
     * An empty testId is dropped like any other value, leaving only level, if one is given.
     */
    fun learnTestRunner(testId: String, level: String? = null): String =
        "learn/test-runner${query("testId" to testId, "level" to level)}"

    /**
     * whatsNew(true) gives 'whats-new?full=1'; whatsNew() gives 'whats-new'.
     */
    fun whatsNew(full: Boolean = false): String =
        "whats-new${query("full" to if (full) "1" else null)}"
}
