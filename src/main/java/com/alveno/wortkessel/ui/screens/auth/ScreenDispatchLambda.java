/*
 * Packs up to six untyped arguments, an int of change bits and an $id into one object, and on
 * invoke casts the arguments back to the types the chosen target expects. Ids 0 to 4 route to the
 * login entry, grammar review edit modal, sets filter panel, cloze sentence and vocab-check bottom
 * content. Id 5 calls back into a captured l1.e_2, and any other id calls d2_2.b. Each constructor
 * fixes how its parameters map onto the arg fields, and invoke reads them back under the same
 * mapping, so a constructor and its switch case must change together.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.q1_2;
import app.dispatch.v_2;

import c0.y2_2;

import com.alveno.wortkessel.core.model.VocabCheckQuestion;
import com.alveno.wortkessel.core.net.ApiClient;
import com.alveno.wortkessel.data.AuthRepository;
import com.alveno.wortkessel.data.NetworkMonitor;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.grammar.GrammarReviewEditModalKt;
import com.alveno.wortkessel.ui.screens.sets.SetProgressFilter;
import com.alveno.wortkessel.ui.screens.sets.SetTypeFilter;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;
import com.alveno.wortkessel.ui.screens.tests.questions.ClozeQuestionViewKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionAudio;
import com.alveno.wortkessel.ui.screens.tests.questions.VocabCheckViewKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.a_2;
import ia.c_2;
import ia.e_2;

import java.util.List;
import java.util.Set;

import u9.z_2;

import x0.d2_2;

public final class ScreenDispatchLambda implements e_2 {
    // Selects which composable this lambda forwards to.
    public final int $id;
    /**
     * Forwarded to every target as its own parameter. In case 5 it also feeds v_2.M to build the
     * flags.
     */
    public final int changedBits;
    /**
     * Slots are typed Object so that one class can serve every id; what each slot holds depends
     * entirely on $id.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Most constructors store their fourth logical value in arg5 and their fifth in arg4. arg4 and
     * arg5 are therefore swapped relative to parameter order everywhere except the id 4
     * constructor.
     */
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;

    /**
     * Builds id 4. Unlike the other constructors it stores onChoice in arg4 and onContinue in arg5
     * directly, and case 4 reads them back from the same fields.
     */
    public ScreenDispatchLambda(int changedBits, VocabCheckQuestion question, Haptics haptics, QuestionAudio audio, c_2 onChoice, a_2 onContinue, q1_2 choiceState) {
        this.$id = 4;
        this.changedBits = changedBits;
        this.arg1 = question;
        this.arg2 = haptics;
        this.arg3 = audio;
        this.arg4 = onChoice;
        this.arg5 = onContinue;
        this.arg6 = choiceState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.$id) {
            case 0: {
                AuthRepository authRepository = (AuthRepository)this.arg1;
                ApiClient apiClient = (ApiClient)this.arg2;
                NetworkMonitor networkMonitor = (NetworkMonitor)this.arg3;
                // The generic constructor puts its fourth parameter into arg5, so firstAction is
                // that fourth parameter. For example, new ScreenDispatchLambda(repo, api, monitor,
                // x, y, z, bits, 0) stores x in arg5, y in arg4 and z in arg6, and
                // LoginScreenEntry receives x, y, z in that order.
                a_2 firstAction = (a_2)this.arg5;
                a_2 secondAction = (a_2)this.arg4;
                a_2 thirdAction = (a_2)this.arg6;
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return LoginScreenKt.LoginScreenEntry(authRepository, apiClient, networkMonitor, firstAction, secondAction, thirdAction, this.changedBits, currentComposer, changedFlags);
            }
            case 1: {
                String text = (String)this.arg1;
                List items = (List)this.arg2;
                Set selection = (Set)this.arg3;
                a_2 onDismiss = (a_2)this.arg5;
                c_2 onChange = (c_2)this.arg4;
                e_2 content = (e_2)this.arg6;
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return GrammarReviewEditModalKt.grammarReviewEditModal(text, items, selection, onDismiss, onChange, content, this.changedBits, currentComposer, changedFlags);
            }
            case 2: {
                List sets = (List)this.arg1;
                c_2 onSetClick = (c_2)this.arg2;
                SetProgressFilter progressFilter = (SetProgressFilter)this.arg3;
                // Reading arg5 before arg4 restores constructor order: the fourth value is the
                // progress-filter callback and the fifth is the type filter.
                c_2 onProgressFilterChange = (c_2)this.arg5;
                SetTypeFilter typeFilter = (SetTypeFilter)this.arg4;
                c_2 onTypeFilterChange = (c_2)this.arg6;
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return SetsListScreenKt.setsFilterPanel(sets, onSetClick, progressFilter, onProgressFilterChange, typeFilter, onTypeFilterChange, this.changedBits, currentComposer, changedFlags);
            }
            case 3: {
                WortkesselColors colors = (WortkesselColors)this.arg1;
                String text = (String)this.arg2;
                q1_2 inputState = (q1_2)this.arg3;
                List tokens = (List)this.arg5;
                String prefix = (String)this.arg4;
                String suffix = (String)this.arg6;
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                // changedBits goes second here, after colors, matching the id 3 constructor's own
                // parameter order.
                return ClozeQuestionViewKt.ClozeSentence(colors, this.changedBits, text, inputState, tokens, prefix, suffix, currentComposer, changedFlags);
            }
            case 4: {
                VocabCheckQuestion question = (VocabCheckQuestion)this.arg1;
                Haptics haptics = (Haptics)this.arg2;
                QuestionAudio audio = (QuestionAudio)this.arg3;
                c_2 onChoice = (c_2)this.arg4;
                a_2 onContinue = (a_2)this.arg5;
                q1_2 choiceState = (q1_2)this.arg6;
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return VocabCheckViewKt.renderChoiceBottom(this.changedBits, question, haptics, audio, onChoice, onContinue, choiceState, currentComposer, changedFlags);
            }
            case 5: {
                l1.e_2 lambda = (l1.e_2)this.arg1;
                Boolean flag = (Boolean)this.arg3;
                b1.o_2 currentComposer = (b1.o_2)composer;
                // This case ignores the changed argument and derives flags from the stored
                // changedBits through v_2.M. OR-ing with 1 guarantees the lowest bit is set.
                int changedFlags = v_2.M(this.changedBits) | 1;
                // Values go out as firstValue, flag, thirdValue, fourthValue, fifthValue, with
                // arg5 read before arg4 to undo the constructor's swap.
                lambda.f(this.arg2, flag, this.arg5, this.arg4, this.arg6, currentComposer, changedFlags);
                // The result of the l1.e_2 call is discarded, and the shared z_2.a value is
                // returned instead.
                return z_2.a;
            }
            // Reached for id 6 from its dedicated constructor, and for any other id not matched
            // above.
            default: {
                e_2 primarySlot = (e_2)this.arg1;
                l1.e_2 primaryBlock = (l1.e_2)this.arg2;
                e_2 secondarySlot = (e_2)this.arg3;
                e_2 tertiarySlot = (e_2)this.arg5;
                y2_2 insets = (y2_2)this.arg4;
                l1.e_2 secondaryBlock = (l1.e_2)this.arg6;
                b1.o_2 currentComposer = (b1.o_2)composer;
                // Flags come from v_2.M(1), independent of both the changed argument and
                // changedBits.
                int changedFlags = v_2.M(1);
                // changedBits goes first. tertiarySlot is read from arg5 and insets from arg4,
                // undoing the constructor's swap.
                d2_2.b(this.changedBits, primarySlot, primaryBlock, secondarySlot, tertiarySlot, insets, secondaryBlock, currentComposer, changedFlags);
                return z_2.a;
            }
        }
    }

    /**
     * Builds id 6, which is handled by the default branch. tertiarySlot lands in arg5 and insets
     * in arg4.
     */
    public ScreenDispatchLambda(int changedBits, e_2 primarySlot, l1.e_2 primaryBlock, e_2 secondarySlot, e_2 tertiarySlot, y2_2 insets, l1.e_2 secondaryBlock, int ignoredFlags) {
        this.$id = 6;
        this.changedBits = changedBits;
        this.arg1 = primarySlot;
        this.arg2 = primaryBlock;
        this.arg3 = secondarySlot;
        this.arg5 = tertiarySlot;
        this.arg4 = insets;
        this.arg6 = secondaryBlock;
    }

    /**
     * Builds id 3 for the cloze sentence. tokens is stored in arg5 and prefix in arg4, following
     * the usual swap.
     */
    public ScreenDispatchLambda(WortkesselColors colors, int changedBits, String text, q1_2 inputState, List tokens, String prefix, String suffix) {
        this.$id = 3;
        this.arg1 = colors;
        this.changedBits = changedBits;
        this.arg2 = text;
        this.arg3 = inputState;
        this.arg5 = tokens;
        this.arg4 = prefix;
        this.arg6 = suffix;
    }

    /**
     * The only constructor whose id comes from the caller, so ids 0, 1 and 2 are reachable only
     * through it. The runtime types of the arguments must match that case's casts, or invoke
     * throws ClassCastException.
     */
    public ScreenDispatchLambda(Object arg1, Object arg2, Object arg3, u9.e_2 arg5, Object arg4, u9.e_2 arg6, int changedBits, int id) {
        this.$id = id;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg5 = arg5;
        this.arg4 = arg4;
        this.arg6 = arg6;
        this.changedBits = changedBits;
    }

    /**
     * Builds id 5, which calls back into lambda. flag is stored in arg3, thirdValue in arg5 and
     * fourthValue in arg4.
     */
    public ScreenDispatchLambda(l1.e_2 lambda, Object firstValue, Boolean flag, Object thirdValue, Object fourthValue, Object fifthValue, int changedBits) {
        this.$id = 5;
        this.arg1 = lambda;
        this.arg2 = firstValue;
        this.arg3 = flag;
        this.arg5 = thirdValue;
        this.arg4 = fourthValue;
        this.arg6 = fifthValue;
        this.changedBits = changedBits;
    }
}
