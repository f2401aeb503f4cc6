/*
 * A no-argument callback that holds only a mode and, on each call, returns what one of thirty
 * static factories produces. The factories cover showcase no-op actions and initial states, the
 * dictionary filter state, placeholder and clear action, serializers for the word submission
 * types, grammar icons and a report-error action. Nothing is cached here, so every invoke calls
 * the factory again and returns its result directly. Whether two calls share an object depends on
 * that factory.
 */
package com.alveno.wortkessel.ui.screens.debug;

public final class ShowcaseValueFactory implements ia.a_2 {

    /**
     * Modes 0 to 28 each map to one factory. Any other value, including negatives, returns the
     * report-error action.
     */
    public final int mode;

    public ShowcaseValueFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Modes 0 to 10 cover the showcase screen. The no-op actions sit at 0, 1, 2, 5, 9
                // and 10 and the state factories at 3, 4, 6, 7 and 8, so the numbering follows
                // neither group.
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.noOpAction4();
            case 1:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.noOpAction5();
            case 2:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.noOpAction6();
            case 3:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.createOptionState();
            case 4:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.createMascotFlagState();
            case 5:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.noOpAction12();
            case 6:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.createWordScopeState();
            case 7:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.createPeriodState();
            case 8:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.createChipState();
            case 9:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.noOpAction7();
            case 10:
                return com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt.noOpAction11();
            case 11:
                // Modes 11 to 13 reach the dictionary screen, and 14 to 16 the serializer
                // factories of the submission types.
                return com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt.rememberFilterState();
            case 12:
                return com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt.placeholderContent();
            case 13:
                return com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt.onClearFilters();
            case 14:
                return com.alveno.wortkessel.ui.screens.dictionary.WordSubmission.childSerializer();
            case 15:
                return com.alveno.wortkessel.ui.screens.dictionary.WordSubmissionStatus.createSerializer();
            case 16:
                return com.alveno.wortkessel.ui.screens.dictionary.WordSubmissionsListResponse.createItemsSerializer();
            case 17:
                // Modes 17 to 28 each return one grammar icon. Because 29 and above already land
                // on the report-error default, a new explicit case at 29 would take that value
                // away from it.
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.bookmarkIcon();
            case 18:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.alertTriangleIcon();
            case 19:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.trash2Icon();
            case 20:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.pauseIcon();
            case 21:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.rotateCcwIcon();
            case 22:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.bookmarkFilledIcon();
            case 23:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.bookmarkXIcon();
            case 24:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.settings2Icon();
            case 25:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.listIcon();
            case 26:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.graduationCapIcon();
            case 27:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.linkIcon();
            case 28:
                return com.alveno.wortkessel.ui.screens.grammar.GrammarIcons.refreshCwIcon();
            default:
                return com.alveno.wortkessel.ui.screens.grammar.ReportErrorSheetKt.reportErrorSheetAction();
        }
    }
}
