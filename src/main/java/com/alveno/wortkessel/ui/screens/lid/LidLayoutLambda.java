/*
 * Serves three unrelated two-argument bodies, selected by kind. Kind 0 renders the Lid home
 * through LidScreenKt.showLidHome and kind 1 renders MultipleChoiceOptions. Kind 2 measures and
 * places a scaffold with top bar, snackbar, floating action button, bottom bar and main content.
 * In kind 2 the pieces are measured in a fixed order: top bar, snackbar, FAB and bottom bar first,
 * then the content padding is computed and written to state, and only after that is the main
 * content measured. A placement block then receives every measured piece with the computed
 * offsets. Each constructor fixes its kind and reuses the same fields for different values.
 */
package com.alveno.wortkessel.ui.screens.lid;

import android.content.Context;

import app.dispatch.o_2;
import app.dispatch.q1_2;

import c0.a2_2;
import c0.y2_2;

import com.alveno.wortkessel.core.model.LidProgress;
import com.alveno.wortkessel.core.model.MultipleChoiceQuestion;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.tests.questions.MultipleChoiceViewKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionAudio;

import f4.r_2;

import ia.e_2;

import java.util.List;

import p2.e1_2;
import p2.o0_2;
import p2.r1_2;

import v9.m_2;
import v9.s_2;

import x0.c2_2;
import x0.d2_2;
import x0.e2_2;

public final class LidLayoutLambda implements e_2 {
    public final int kind;
    public final Object context;
    public final Object topBar;
    public final u9.e_2 snackbar;
    public final Object fab;
    public final Object bottomBar;
    public final Object state;
    public final Object mainContent;
    public final int fabAlignment;

    /**
     * Kind 0: progress is stored in topBar and the five actions in the other slots. fabAlignment
     * is only the int passed on to showLidHome.
     */
    public LidLayoutLambda(Context context, LidProgress progress, ia.a_2 snackbar, ia.a_2 fab, ia.a_2 bottomBar, ia.a_2 state, ia.a_2 mainContent, int fabAlignment) {
        this.kind = 0;
        this.context = context;
        this.topBar = progress;
        this.snackbar = snackbar;
        this.fab = fab;
        this.bottomBar = bottomBar;
        this.state = state;
        this.mainContent = mainContent;
        this.fabAlignment = fabAlignment;
    }

    /**
     * Kind 1 stores the option index in fabAlignment, the question in topBar, haptics in fab and
     * onNext in snackbar, matching the casts in case 1.
     */
    public LidLayoutLambda(List list, int index, MultipleChoiceQuestion question, Haptics haptics, QuestionAudio questionAudio, ia.c_2 onAnswer, ia.a_2 onNext, q1_2 selection) {
        this.kind = 1;
        this.context = list;
        this.fabAlignment = index;
        this.topBar = question;
        this.fab = haptics;
        this.bottomBar = questionAudio;
        this.state = onAnswer;
        this.snackbar = onNext;
        this.mainContent = selection;
    }

    /**
     * Kind 2: the five e_2 slots go to scope.r under the tags TopBar, Snackbar, Fab, BottomBar and
     * MainContent, and state receives the computed content padding.
     */
    public LidLayoutLambda(y2_2 insets, e_2 topBar, e_2 snackbar, e_2 fab, int fabAlignment, e_2 bottomBar, c2_2 state, e_2 mainContent) {
        this.kind = 2;
        this.context = insets;
        this.topBar = topBar;
        this.snackbar = snackbar;
        this.fab = fab;
        this.fabAlignment = fabAlignment;
        this.bottomBar = bottomBar;
        this.state = state;
        this.mainContent = mainContent;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.context;
                LidProgress lidProgress = (LidProgress) this.topBar;
                ia.a_2 onSnackbar = (ia.a_2) this.snackbar;
                ia.a_2 onFab = (ia.a_2) this.fab;
                ia.a_2 onBottomBar = (ia.a_2) this.bottomBar;
                ia.a_2 onState = (ia.a_2) this.state;
                ia.a_2 onMainContent = (ia.a_2) this.mainContent;
                o_2 composer = (o_2) object;
                int changed = (Integer) object2;
                return LidScreenKt.showLidHome(context, lidProgress, onSnackbar, onFab, onBottomBar, onState, onMainContent, this.fabAlignment, composer, changed);
            }
            case 1: {
                List list = (List) this.context;
                MultipleChoiceQuestion multipleChoiceQuestion = (MultipleChoiceQuestion) this.topBar;
                Haptics haptics = (Haptics) this.fab;
                QuestionAudio questionAudio = (QuestionAudio) this.bottomBar;
                ia.c_2 onAnswer = (ia.c_2) this.state;
                ia.a_2 onNext = (ia.a_2) this.snackbar;
                q1_2 selection = (q1_2) this.mainContent;
                o_2 composer = (o_2) object;
                int changed = (Integer) object2;
                return MultipleChoiceViewKt.MultipleChoiceOptions(list, this.fabAlignment, multipleChoiceQuestion, haptics, questionAudio, onAnswer, onNext, selection, composer, changed);
            }
            default: {
                y2_2 insets = (y2_2) this.context;
                e_2 topBar = (e_2) this.topBar;
                e_2 snackbar = (e_2) this.snackbar;
                e_2 fab = (e_2) this.fab;
                e_2 bottomBar = (e_2) this.bottomBar;
                c2_2 state = (c2_2) this.state;
                e_2 mainContent = (e_2) this.mainContent;
                // In this branch the first argument is the scope and the second the incoming
                // constraints, not a composer and flags as in the other branches.
                r1_2 scope = (r1_2) object;
                o3.a_2 constraints = (o3.a_2) object2;
                float fabSpacing = d2_2.a;
                int layoutWidth = o3.a_2.h(constraints.a);
                int layoutHeight = o3.a_2.g(constraints.a);
                // looseConstraints, derived from the incoming constraints by o3.a_2.a, is used to
                // measure the top bar, bottom bar and main content. Snackbar and FAB get it
                // adjusted further by the insets.
                long looseConstraints = o3.a_2.a(constraints.a, 0, 0, 0, 0, 10);
                int leftInset = insets.d(scope, scope.getLayoutDirection());
                int rightInset = insets.b(scope, scope.getLayoutDirection());
                int bottomInset = insets.a(scope);
                e1_2 topBarPlaceable = ((o0_2) m_2.m0(scope.r(topBar, e2_2.TopBar))).e(looseConstraints);
                o0_2 snackbarMeasurable = (o0_2) m_2.m0(scope.r(snackbar, e2_2.Snackbar));
                // Both offsets are negated inset sums. For example, insets of 0 left, 42 right and
                // 63 bottom give -42 and -63, applied through o3.b_2.i to the snackbar and FAB
                // constraints.
                int horizontalOffset = -leftInset - rightInset;
                int verticalOffset = -bottomInset;
                e1_2 snackbarPlaceable = snackbarMeasurable.e(o3.b_2.i(horizontalOffset, verticalOffset, looseConstraints));
                e1_2 fabPlaceable = ((o0_2) m_2.m0(scope.r(fab, e2_2.Fab))).e(o3.b_2.i(horizontalOffset, verticalOffset, looseConstraints));
                int fabWidth = fabPlaceable.f;
                int fabPosition = this.fabAlignment;
                r_2 fabPlacement;
                // A FAB measured at 0 by 0 counts as absent. fabPlacement then stays null, and
                // later steps fall back to the bottom bar or the bottom inset.
                if (fabWidth == 0 && fabPlaceable.g == 0) {
                    fabPlacement = null;
                } else {
                    int fabHeight = fabPlaceable.g;
                    int spacing;
                    int fabLeft;
                    // Position 0 aligns to the start edge, 2 and 3 to the end edge, anything else centers.
                    if (fabPosition == 0) {
                        if (scope.getLayoutDirection() == o3.m_2.Ltr) {
                            spacing = scope.Q(fabSpacing);
                            fabLeft = spacing + leftInset;
                        } else {
                            spacing = scope.Q(fabSpacing);
                            fabLeft = layoutWidth - spacing - fabWidth - rightInset;
                        }
                    } else if (fabPosition != 2 && fabPosition != 3) {
                        // Centered example: width 1080, FAB 168, left inset 0, right inset 42 give
                        // (1080 - 168 + 0 - 42) / 2 = 435, the middle of the span left between the
                        // insets.
                        fabLeft = (layoutWidth - fabWidth + leftInset - rightInset) / 2;
                    } else if (scope.getLayoutDirection() != o3.m_2.Ltr) {
                        spacing = scope.Q(fabSpacing);
                        fabLeft = spacing + leftInset;
                    } else {
                        spacing = scope.Q(fabSpacing);
                        // End edge in left-to-right: with spacing 48 the left edge is 1080 - 48 -
                        // 168 - 42 = 822. Its right edge, 990, then sits 48 + 42 = 90 from the
                        // border.
                        fabLeft = layoutWidth - spacing - fabWidth - rightInset;
                    }
                    fabPlacement = new r_2();
                    fabPlacement.a = fabLeft;
                    // fabPlacement keeps the left coordinate in a and the measured FAB height in
                    // b; the width is not stored.
                    fabPlacement.b = fabHeight;
                }
                e1_2 bottomBarPlaceable = ((o0_2) m_2.m0(scope.r(bottomBar, e2_2.BottomBar))).e(looseConstraints);
                int snackbarOffset = 0;
                // The same 0-by-0 rule as for the FAB: a bottom bar with no size is treated as
                // missing.
                boolean bottomBarEmpty = bottomBarPlaceable.f == 0 && bottomBarPlaceable.g == 0;
                Integer fabOffsetFromBottom;
                if (fabPlacement != null) {
                    int placedFabHeight = fabPlacement.b;
                    int offsetBase;
                    int offsetExtra;
                    // Without a bottom bar (or in position 3) the FAB sits above the bottom inset.
                    if (!bottomBarEmpty && fabPosition != 3) {
                        offsetBase = bottomBarPlaceable.g + placedFabHeight;
                        offsetExtra = scope.Q(fabSpacing);
                    } else {
                        offsetBase = scope.Q(fabSpacing) + placedFabHeight;
                        offsetExtra = insets.a(scope);
                    }
                    // With a bottom bar of height 200, FAB 168 and spacing 48 this is 200 + 168 +
                    // 48 = 416. Without a bottom bar, or in position 3, with bottom inset 63 it is
                    // 48 + 168 + 63 = 279.
                    fabOffsetFromBottom = offsetExtra + offsetBase;
                } else {
                    fabOffsetFromBottom = null;
                }
                int snackbarHeight = snackbarPlaceable.g;
                // A snackbar of height 0 leaves snackbarOffset at 0. Otherwise it stacks above the
                // FAB offset if there is a FAB, else above a nonempty bottom bar, else above the
                // bottom inset; a 144-high snackbar over a FAB offset of 416 gives 560.
                if (snackbarHeight != 0) {
                    int offset;
                    if (fabOffsetFromBottom != null) {
                        offset = fabOffsetFromBottom;
                    } else {
                        // The boxed height is set to null for an empty bottom bar so the single
                        // expression below picks the bottom inset instead.
                        Integer bottomBarHeight = bottomBarPlaceable.g;
                        if (bottomBarEmpty) {
                            bottomBarHeight = null;
                        }
                        offset = bottomBarHeight != null ? bottomBarHeight.intValue() : insets.a(scope);
                    }
                    snackbarOffset = offset + snackbarHeight;
                }
                // Top padding follows the top bar height, or the top inset from insets.c when the
                // top bar is 0 by 0. Every padding value here goes through scope.t0 before use.
                float topPadding = topBarPlaceable.f == 0 && topBarPlaceable.g == 0 ? scope.t0(insets.c(scope)) : scope.t0(topBarPlaceable.g);
                // Bottom padding uses the same choice: bottom bar height when present, bottom
                // inset otherwise.
                float bottomPadding = bottomBarEmpty ? scope.t0(insets.a(scope)) : scope.t0(bottomBarPlaceable.g);
                o3.m_2 layoutDirection = scope.getLayoutDirection();
                o3.m_2 ltr = o3.m_2.Ltr;
                // Start and end swap with layout direction. In left-to-right, start uses insets.d
                // and end uses insets.b; in right-to-left it is the reverse.
                float startPadding = layoutDirection == ltr ? scope.t0(insets.d(scope, layoutDirection))
                        : scope.t0(insets.b(scope, layoutDirection));
                o3.m_2 endLayoutDirection = scope.getLayoutDirection();
                float endPadding = endLayoutDirection == ltr ? scope.t0(insets.b(scope, endLayoutDirection))
                        : scope.t0(insets.d(scope, endLayoutDirection));
                a2_2 contentPadding = new a2_2(startPadding, topPadding, endPadding, bottomPadding);
                // Written before the main content is measured, so a body that reads state while
                // being measured sees this pass's padding.
                state.a.setValue(contentPadding);
                e1_2 bodyPlaceable = ((o0_2) m_2.m0(scope.r(mainContent, e2_2.MainContent))).e(looseConstraints);
                // Every measured piece and computed offset goes to the placement block. The FAB
                // placeable is passed even when fabPlacement is null.
                x0.a2_2 placementBlock = new x0.a2_2(bodyPlaceable, topBarPlaceable, snackbarPlaceable, layoutWidth, insets, scope, layoutHeight, snackbarOffset, bottomBarPlaceable, fabPlacement, fabPlaceable, fabOffsetFromBottom);
                // The layout always reports the full incoming width and height, whatever the
                // children measured.
                return scope.S(layoutWidth, layoutHeight, s_2.f, placementBlock);
            }
        }
    }
}
