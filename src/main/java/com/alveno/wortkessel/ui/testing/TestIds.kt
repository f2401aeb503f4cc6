/*
 * Collects dot-separated string IDs for UI elements, grouped by screen area, so that each ID is
 * written in one place. Most members are fixed constants. SESSION_GAME_PREFIX and
 * PAYWALL_TIER_PREFIX are stems that callers complete with a suffix, and settingsAudioPackVoice
 * builds the one ID that needs a runtime argument. The object holds no mutable state and needs no
 * call order.
 */
package com.alveno.wortkessel.ui.testing

/**
 * A const val is inlined where it is used, so the string value is what ends up on an element.
 * Renaming a constant is harmless, but editing a value changes every lookup that relies on it.
 */
object TestIds {
    /**
     * Each tab value follows the pattern "tab." plus the destination name. Two tabs must never
     * share a value, or a lookup could match the wrong one.
     */
    const val TAB_HOME = "tab.home"
    const val TAB_SETS = "tab.sets"
    const val TAB_REVIEW = "tab.review"
    const val TAB_DICTIONARY = "tab.dictionary"
    const val TAB_PROFILE = "tab.profile"
    const val HOME_TRIAL_EXPIRED = "home.trial.expired"
    const val HOME_PICK_WORDS = "home.pickWords"
    /**
     * Both the name and the value spell the tense in plain ASCII as "prateritum", matching
     * GRAMMAR_CARD_PRATERITUM's suffix, so lookups must use this spelling.
     */
    const val HOME_GRAMMAR_PRATERITUM = "home.grammar.prateritum"
    const val HOME_GRAMMAR_PRESENT = "home.grammar.present"
    const val HOME_GRAMMAR_PARTIZIP = "home.grammar.partizip"
    const val HOME_GRAMMAR_AKKUSATIV = "home.grammar.akkusativ"
    const val HOME_GRAMMAR_DATIV = "home.grammar.dativ"
    const val GRAMMAR_GROUP_LIST = "grammar.group.list"
    const val GRAMMAR_GROUP_CARD = "grammar.group.card"
    const val GRAMMAR_SORT_TOGGLE = "grammar.sort.toggle"
    /**
     * The level values use lowercase codes such as "a1" and "c2", so they are not equal to the
     * CEFRLevel names and must be written out rather than taken from the enum.
     */
    const val GRAMMAR_LEVEL_ALL = "grammar.level.all"
    const val GRAMMAR_LEVEL_A1 = "grammar.level.a1"
    const val GRAMMAR_LEVEL_A2 = "grammar.level.a2"
    const val GRAMMAR_LEVEL_B1 = "grammar.level.b1"
    const val GRAMMAR_LEVEL_B2 = "grammar.level.b2"
    const val GRAMMAR_LEVEL_C1 = "grammar.level.c1"
    const val GRAMMAR_LEVEL_C2 = "grammar.level.c2"
    const val HOME_HERO = "home.hero"
    const val HOME_STATUS_REVIEW = "home.status.review"
    const val HOME_STATUS_NEW = "home.status.new"
    const val HOME_STATUS_RIPENING = "home.status.ripening"
    const val HOME_STATUS_RIPE = "home.status.ripe"
    const val HOME_STATUS_DICTIONARY = "home.status.dictionary"
    const val HOME_LID = "home.lid"
    const val HOME_TRAINERS = "home.trainers"
    const val HOME_GRAMMAR_TESTS = "home.grammar.tests"
    const val HOME_SETTINGS = "home.settings"

    const val PROFILE_STATISTICS = "profile.statistics"
    const val PROFILE_SETTINGS = "profile.settings"
    const val PROFILE_PAYWALL = "profile.paywall"
    const val PROFILE_LOGOUT = "profile.logout"

    /**
     * These values sit under "learn.yesno" even though the constant names lack a LEARN part. The
     * string, not the constant name, sets the namespace.
     */
    const val YESNO_CARD = "learn.yesno.card"
    const val YESNO_KNOW = "learn.yesno.know"
    const val YESNO_ADD = "learn.yesno.add"
    const val YESNO_CLOSE = "learn.yesno.close"

    const val ONBOARDING_SKIP = "onboarding.skip"
    const val ONBOARDING_CTA = "onboarding.cta"

    const val SESSION_INTRO_SCREEN = "learn.session.intro.screen"
    const val SESSION_INTRO_NEXT = "learn.session.intro.next"
    const val SESSION_COMPLETE_SCREEN = "learn.session.complete.screen"
    const val SESSION_COMPLETE_HOME = "learn.session.complete.home"
    /**
     * The stem ends in a dot, so a full ID is the stem plus a suffix with nothing in between; for
     * example, the suffix "3" gives "learn.session.game.3".
     */
    const val SESSION_GAME_PREFIX = "learn.session.game."

    const val LID_CONTINUE = "lid.continue"
    const val LID_STATE = "lid.state"
    const val LID_MODE_ALL = "lid.mode.all"
    const val LID_MODE_MISTAKES = "lid.mode.mistakes"
    const val LID_MODE_EXAM = "lid.mode.exam"
    const val LID_OPTION = "lid.option"
    const val LID_EXAM_DONE = "lid.exam.done"
    const val LID_EXAM_FINISH = "lid.exam.finish"

    const val SET_CARD = "sets.card"
    /**
     * In this group the names and the values differ: SET_START_CARDS is "sets.detail.cards" and
     * SET_ADD_REVIEW is "sets.detail.review". Match on the value, not on a form guessed from the
     * name.
     */
    const val SET_START_CARDS = "sets.detail.cards"
    const val SET_START_LEARNING = "sets.detail.learn"
    const val SET_START_AUDIO = "sets.detail.audio"
    const val SET_ADD_REVIEW = "sets.detail.review"
    const val SET_SELECT_ALL = "sets.detail.selectAll"

    const val PAYWALL_SCREEN = "paywall.screen"
    const val PAYWALL_PERIOD = "paywall.period"
    const val PAYWALL_COMPARISON = "paywall.comparison"
    const val PAYWALL_PURCHASE = "paywall.purchase"
    /**
     * As with SESSION_GAME_PREFIX, the trailing dot means a tier ID is this stem with the tier's
     * suffix appended directly.
     */
    const val PAYWALL_TIER_PREFIX = "paywall.tier."

    const val DIALOG_CANCEL = "dialog.cancel"
    const val DIALOG_CONFIRM = "dialog.confirm"
    const val HEADER_BACK = "header.back"
    const val HEADER_CLOSE = "header.close"

    const val SETTINGS_CLOSE = "settings.close"
    const val SETTINGS_DICTIONARY_UPDATE_STATUS = "settings.dictionary.updateStatus"
    /**
     * The value ends in "checkUpdates" rather than "updateButton", so it does not mirror the
     * constant name.
     */
    const val SETTINGS_DICTIONARY_UPDATE_BUTTON = "settings.dictionary.checkUpdates"

    const val LOGIN_EMAIL = "auth.login.email"
    const val LOGIN_PASSWORD = "auth.login.password"
    const val LOGIN_SHOW_EMAIL = "auth.login.showEmail"
    const val LOGIN_SUBMIT = "auth.login.submit"
    const val LOGIN_OPEN_SIGNUP = "auth.login.openSignup"
    const val SIGNUP_NAME = "auth.signup.name"
    const val SIGNUP_EMAIL = "auth.signup.email"
    const val SIGNUP_PASSWORD = "auth.signup.password"
    const val SIGNUP_SUBMIT = "auth.signup.submit"
    const val SIGNUP_OPEN_LOGIN = "auth.signup.openLogin"
    const val VERIFY_PENDING_BACK = "auth.verifyPending.back"
    const val VERIFY_PENDING_SIGN_IN = "auth.verifyPending.signIn"
    const val VERIFY_PENDING_RESEND = "auth.verifyPending.resend"
    const val VERIFY_PENDING_BODY = "auth.verifyPending.body"

    const val STATISTICS_PERIOD = "statistics.period"

    const val DICTIONARY_SEARCH = "dictionary.search"
    const val DICTIONARY_ADD_WORD = "dictionary.custom.add"
    const val DICTIONARY_CUSTOM_ROW = "dictionary.custom.row"
    const val DICTIONARY_CUSTOM_EDIT = "dictionary.custom.edit"
    const val WORD_EDITOR_SCREEN = "dictionary.editor.screen"
    const val WORD_EDITOR_GERMAN = "dictionary.editor.german"
    const val WORD_EDITOR_TRANSLATION = "dictionary.editor.translation"
    const val WORD_EDITOR_EXAMPLE_GERMAN = "dictionary.editor.example.german"
    const val WORD_EDITOR_EXAMPLE_TRANSLATION = "dictionary.editor.example.translation"
    const val WORD_EDITOR_SAVE = "dictionary.editor.save"
    const val WORDLIST_SEARCH = "wordlist.search"

    const val FLASHCARDS_SCREEN = "learn.flashcards.screen"
    const val GAME_CONTINUE = "learn.game.continue"
    const val GAME_SKIP = "learn.game.skip"
    const val GRAMMAR_CARDS_SCREEN = "grammar.cards.screen"
    const val GRAMMAR_CARD_PRATERITUM = "grammar.card.prateritum"
    const val GRAMMAR_CARD_PRESENT = "grammar.card.present"
    const val GRAMMAR_CARD_PARTIZIP = "grammar.card.partizip"
    const val GRAMMAR_CARD_REKTION = "grammar.card.rektion"

    /**
     * This value is the value of SET_CREATE_CUSTOM_WORD_TOGGLE plus ".german", so any prefix or
     * substring match on the toggle's ID would also hit this field.
     */
    const val SET_CREATE_GERMAN = "sets.create.customWord.german"
    const val SET_CREATE_CUSTOM_TRANSLATION = "sets.create.customTranslation"
    const val SET_CREATE_CUSTOM_WORD_TOGGLE = "sets.create.customWord"
    const val SET_CREATE_SAVE = "sets.create.save"

    /**
     * The locale IDs keep the hyphenated "en-GB" tag as their last segment, the same form that
     * LANGUAGE_SELECTION_EN_GB uses.
     */
    const val SETTINGS_APP_LOCALE_RU = "settings.locale.app.ru"
    const val SETTINGS_APP_LOCALE_EN_GB = "settings.locale.app.en-GB"
    const val SETTINGS_LEARNING_LOCALE_RU = "settings.locale.learning.ru"
    const val SETTINGS_LEARNING_LOCALE_EN_GB = "settings.locale.learning.en-GB"
    const val SETTINGS_LEARNING_LOCALE_CONFIRM = "settings.locale.learning.confirm"

    const val SETTINGS_AUDIO_PACK_STATUS = "settings.audio.pack.status"
    const val SETTINGS_AUDIO_PACK_DOWNLOAD = "settings.audio.pack.download"
    const val SETTINGS_AUDIO_PACK_DELETE = "settings.audio.pack.delete"
    /**
     * This value extends SETTINGS_AUDIO_PACK_DELETE's value with ".confirm", so the delete
     * button's ID is a prefix of the confirm button's ID.
     */
    const val SETTINGS_AUDIO_PACK_DELETE_CONFIRM = "settings.audio.pack.delete.confirm"

    const val LANGUAGE_SELECTION_SCREEN = "language.selection.screen"
    const val LANGUAGE_SELECTION_RU = "language.selection.ru"
    const val LANGUAGE_SELECTION_EN_GB = "language.selection.en-GB"
    const val LANGUAGE_SELECTION_CONFIRM = "language.selection.confirm"

    /**
     * Returns the fixed stem plus the alias unchanged; for example, the alias "x" gives
     * "settings.audio.pack.voice.x". The "voice" segment keeps these IDs apart from status,
     * download and delete.
     */
    fun settingsAudioPackVoice(storageAlias: String): String {
        return "settings.audio.pack.voice.$storageAlias"
    }
}
