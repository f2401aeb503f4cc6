/*
 * Holds one shared lambda object, created once in a static field and returned by its getter, plus
 * a static body method that emits no content and only decides whether its group can be skipped.
 */
package com.alveno.wortkessel.ui.screens.grammar;

public final class ComposableSingletons$GrammarGroupsScreensKt {
    public static final ComposableSingletons$GrammarGroupsScreensKt INSTANCE = new ComposableSingletons$GrammarGroupsScreensKt();
    private static ia.e_2 lambda465240331 = new l1.e_2(-465240331, new c3.a0_2(7), false);

    public static u9.z_2 callLambdaBody(b1.o_2 composer, int changed) {
        return lambdaBody(composer, changed);
    }

    private static final u9.z_2 lambdaBody(b1.o_2 composer, int changed) {
        // parametersChanged is true unless the low two bits of changed are exactly 2; for example,
        // changed 6 gives 2 and so false, while 7 gives 3 and so true.
        boolean parametersChanged = (changed & 3) != 2;
        int flags = changed & 1;
        b1.q0_2 composerImpl = (b1.q0_2) composer;
        // Empty content: only skip the group when nothing has to be recomposed
        if (!composerImpl.T(flags, parametersChanged)) {
            composerImpl.W();
        }
        // Returns the same constant u9.z_2.a whether or not the group was skipped.
        return u9.z_2.a;
    }

    public final ia.e_2 getLambda$_465240331$app_release() {
        return lambda465240331;
    }
}
