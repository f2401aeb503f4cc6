/*
 * A two-argument callable that keeps a message, two a_2 values and a flag word, and passes them
 * with its invoke arguments to one of two functions in ReportErrorSheetKt. Branch 0 calls
 * recomposeReportErrorSheet and any other value calls recomposeReportErrorContent.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import ia.a_2;
import ia.e_2;

public final class ReportErrorSheetLambda implements e_2 {
    public final int branch;
    public final String message;
    public final a_2 first;
    public final a_2 second;
    public final int flags;

    public ReportErrorSheetLambda(String message, a_2 first, a_2 second, int flags, int branch) {
        this.branch = branch;
        this.message = message;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both arms pass the same five stored values in the same order and differ only in the
        // function they call.
        return switch (this.branch) {
            case 0 -> {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                yield ReportErrorSheetKt.recomposeReportErrorSheet(this.message, this.first, this.second, this.flags, composer, changed);
            }
            default -> {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                yield ReportErrorSheetKt.recomposeReportErrorContent(this.message, this.first, this.second, this.flags, composer, changed);
            }
        };
    }
}
