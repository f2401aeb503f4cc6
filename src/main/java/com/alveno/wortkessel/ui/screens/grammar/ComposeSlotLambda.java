/*
 * A two-argument callable whose captured values are forwarded, with the two invoke arguments and
 * two int flag words, to one of five rendering functions picked by branch. The three typed
 * constructors fix branch to 3 (letter puzzle), 4 (field input) and 1 (looping pager). The generic
 * constructor takes branch from its caller and is the only route to branches 0 and 2. Six Object
 * fields are reused by every branch and cast back in invoke, so the field that holds a given role
 * changes from branch to branch.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.AudioButtonSize;
import com.alveno.wortkessel.ui.components.AudioButtonVariant;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.learn.games.LetterPuzzleKt;
import com.alveno.wortkessel.ui.screens.sets.CreateSetScreenKt;

import ia.a_2;
import ia.c_2;
import ia.e_2;
import ia.f_2;

import java.util.List;

public final class ComposeSlotLambda implements e_2 {
    /**
     * Stays fixed for the object's life; 0 through 3 each choose their own call, and 4 or any
     * other value goes to the field-input call.
     */
    public final int branch;
    /**
     * Generic slots whose types depend on branch; for example, first holds a Word in branches 0
     * and 3, a List in branch 1, an a_2 in branch 2 and a String in branch 4.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Both flag words are forwarded unchanged to whichever function is called; this class never
     * reads them.
     */
    public final int flagsA;
    public final int flagsB;

    public ComposeSlotLambda(Word first, GameAudio second, Haptics third, c_2 fourth, a_2 fifth, r1.o_2 sixth, int flagsA, int flagsB) {
        this.branch = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * The r1.o_2 parameter goes to sixth and the k0.t0_2 to fifth, which is the reverse of their
     * parameter order; the default arm of invoke reads them back from those same fields.
     */
    public ComposeSlotLambda(String first, c_2 second, String third, c3.o0_2 fourth, r1.o_2 sixth, k0.t0_2 fifth, int flagsA, int flagsB) {
        this.branch = 4;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.fifth = fifth;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Here too sixth takes the fourth parameter and fourth takes the fifth, which matches the
     * reads in the branch 1 arm.
     */
    public ComposeSlotLambda(List first, c_2 second, c_2 third, r1.o_2 sixth, LoopingPagerController fourth, f_2 fifth, int flagsA, int flagsB) {
        this.branch = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.sixth = sixth;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * The argument order (first, sixth, second, third, fourth, fifth) follows the reads in the
     * branch 0 and branch 2 arms; a caller passing values for another branch must match the casts
     * in that branch's arm.
     */
    public ComposeSlotLambda(Object first, Object sixth, Object second, Object third, Object fourth, Object fifth, int flagsA, int flagsB, int branch) {
        this.branch = branch;
        this.first = first;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each arm casts only the fields it needs, so a mismatch between branch and stored types
        // fails with ClassCastException at invoke time rather than at construction.
        switch (this.branch) {
            case 0 -> {
                Word word = (Word) this.first;
                // In branches 0, 1, 3 and 4, sixth holds an r1.o_2 that is forwarded as modifier;
                // branch 2 uses it for a c_2 callback instead.
                r1.o_2 modifier = (r1.o_2) this.sixth;
                ClipType clipType = (ClipType) this.second;
                // The value is kept boxed as an Integer and passed on without unboxing, so a null
                // stored here reaches redrawClipAudioButton as null.
                Integer index = (Integer) this.third;
                AudioButtonSize size = (AudioButtonSize) this.fourth;
                AudioButtonVariant variant = (AudioButtonVariant) this.fifth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return GrammarCardShellKt.redrawClipAudioButton(word, modifier, clipType, index, size, variant, this.flagsA, this.flagsB, composer, changed);
            }
            case 1 -> {
                List items = (List) this.first;
                c_2 onPageChange = (c_2) this.second;
                c_2 onPageSettled = (c_2) this.third;
                r1.o_2 modifier = (r1.o_2) this.sixth;
                LoopingPagerController controller = (LoopingPagerController) this.fourth;
                f_2 pageContent = (f_2) this.fifth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return LoopingCardPagerKt.restartLoopingCardPager(items, onPageChange, onPageSettled, modifier, controller, pageContent, this.flagsA, this.flagsB, composer, changed);
            }
            case 2 -> {
                a_2 action = (a_2) this.first;
                c_2 callback = (c_2) this.sixth;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                String thirdText = (String) this.fourth;
                String fourthText = (String) this.fifth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return PartizipCardsScreenKt.renderPartizipCardsScreen(action, callback, firstText, secondText, thirdText, fourthText, this.flagsA, this.flagsB, composer, changed);
            }
            case 3 -> {
                Word word = (Word) this.first;
                GameAudio audio = (GameAudio) this.second;
                Haptics haptics = (Haptics) this.third;
                c_2 onResult = (c_2) this.fourth;
                a_2 onDone = (a_2) this.fifth;
                r1.o_2 modifier = (r1.o_2) this.sixth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return LetterPuzzleKt.letterPuzzleRecompose(word, audio, haptics, onResult, onDone, modifier, this.flagsA, this.flagsB, composer, changed);
            }
            // Reached for branch 4, which the second constructor sets, and also for any unexpected
            // branch value, which would then fail on the String cast if first holds something
            // else.
            default -> {
                String value = (String) this.first;
                c_2 onValueChange = (c_2) this.second;
                String label = (String) this.third;
                c3.o0_2 style = (c3.o0_2) this.fourth;
                r1.o_2 modifier = (r1.o_2) this.sixth;
                k0.t0_2 fieldOptions = (k0.t0_2) this.fifth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return CreateSetScreenKt.recomposeFieldInput(value, onValueChange, label, style, modifier, fieldOptions, this.flagsA, this.flagsB, composer, changed);
            }
        }
    }
}
