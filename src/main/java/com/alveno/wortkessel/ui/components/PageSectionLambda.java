/*
 * Captures seven objects and two flag words and, when invoked with a b1.o_2 and an Integer,
 * forwards them to one of four targets: a badge wrapper, grammar groups, the profile screen entry
 * or a word clip audio button. Each of the four constructors fixes the variant and decides which
 * parameter lands in which field. A field's type therefore depends on the variant; for example,
 * the field named modifier holds an r1.o_2 in variants 0, 2 and 3 but a List in variant 1. invoke
 * casts every field back to the type its branch expects.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.grammar.GrammarGroupsScreensKt;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudioKt;
import com.alveno.wortkessel.ui.screens.profile.ProfileScreenKt;

import ia.a_2;
import ia.e_2;

import java.util.List;

public final class PageSectionLambda implements e_2 {
    /**
     * Set only by the constructors: 0 is the badge wrapper, 1 the grammar groups, 2 the audio
     * button (handled by the default branch) and 3 the profile entry.
     */
    public final int variant;
    public final Object firstArg;
    public final Object sixthArg;
    /**
     * Both flag words are forwarded unchanged by every branch, after all seven objects.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final Object modifier;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * Sets variant 2, which invoke reaches through its default branch because there is no case 2.
     */
    public PageSectionLambda(Word firstArg, GameAudio secondArg, ClipType thirdArg, a_2 fourthArg, r1.o_2 modifier, AudioButtonSize fifthArg, AudioButtonVariant sixthArg, int changedFlags, int defaultFlags) {
        variant = 2;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.modifier = modifier;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    String text = (String) firstArg;
                    r1.o_2 modifier = (r1.o_2) this.modifier;
                    WkBadgeVariant badgeVariant = (WkBadgeVariant) secondArg;
                    y1.u_2 colorA = (y1.u_2) thirdArg;
                    y1.u_2 colorB = (y1.u_2) fourthArg;
                    y1.u_2 colorC = (y1.u_2) fifthArg;
                    e_2 content = (e_2) sixthArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WkBadgeKt.WkBadgeWrapper(text, modifier, badgeVariant, colorA, colorB, colorC, content, changedFlags, defaultFlags, composer, changedValue);
                }
            case 1:
                {
                    String text = (String) firstArg;
                    List list = (List) this.modifier;
                    ia.c_2 callback = (ia.c_2) secondArg;
                    a_2 clockA = (a_2) thirdArg;
                    a_2 clockB = (a_2) fourthArg;
                    // contentA comes from sixthArg and contentB from fifthArg, so the target
                    // receives them in the order the variant 1 constructor takes them.
                    e_2 contentA = (e_2) sixthArg;
                    e_2 contentB = (e_2) fifthArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return GrammarGroupsScreensKt.renderGrammarGroups(text, list, callback, clockA, clockB, contentA, contentB, changedFlags, defaultFlags, composer, changedValue);
                }
            case 3:
                {
                    a_2 clockA = (a_2) firstArg;
                    ia.c_2 callbackA = (ia.c_2) secondArg;
                    ia.c_2 callbackB = (ia.c_2) thirdArg;
                    a_2 clockB = (a_2) fourthArg;
                    a_2 clockC = (a_2) fifthArg;
                    r1.o_2 modifier = (r1.o_2) this.modifier;
                    a_2 clockD = (a_2) sixthArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return ProfileScreenKt.ProfileScreenEntry(clockA, callbackA, callbackB, clockB, clockC, modifier, clockD, changedFlags, defaultFlags, composer, changedValue);
                }
            // Handles variant 2 and any other unmatched value. The casts follow the variant 2
            // constructor's parameter order one to one, so a reordering there has to be mirrored
            // here.
            default:
                {
                    Word word = (Word) firstArg;
                    GameAudio audio = (GameAudio) secondArg;
                    ClipType clipType = (ClipType) thirdArg;
                    a_2 clock = (a_2) fourthArg;
                    r1.o_2 modifier = (r1.o_2) this.modifier;
                    AudioButtonSize size = (AudioButtonSize) fifthArg;
                    AudioButtonVariant buttonVariant = (AudioButtonVariant) sixthArg;
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return GameAudioKt.updateWordClipButton(word, audio, clipType, clock, modifier, size, buttonVariant, changedFlags, defaultFlags, composer, changedValue);
                }
        }
    }

    /**
     * Sets variant 3; the r1.o_2 is the sixth parameter and lands in modifier, and the last a_2
     * goes to sixthArg.
     */
    public PageSectionLambda(a_2 firstArg, ia.c_2 secondArg, ia.c_2 thirdArg, a_2 fourthArg, a_2 fifthArg, r1.o_2 modifier, a_2 sixthArg, int changedFlags, int defaultFlags) {
        variant = 3;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.modifier = modifier;
        this.sixthArg = sixthArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets variant 1; the List is stored in the field named modifier, and the e_2 for sixthArg is
     * taken before the one for fifthArg.
     */
    public PageSectionLambda(String firstArg, List modifier, ia.c_2 secondArg, a_2 thirdArg, a_2 fourthArg, e_2 sixthArg, e_2 fifthArg, int changedFlags, int defaultFlags) {
        variant = 1;
        this.firstArg = firstArg;
        this.modifier = modifier;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.sixthArg = sixthArg;
        this.fifthArg = fifthArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets variant 0, with three y1.u_2 values in thirdArg to fifthArg and the e_2 content in
     * sixthArg.
     */
    public PageSectionLambda(String firstArg, r1.o_2 modifier, WkBadgeVariant secondArg, y1.u_2 thirdArg, y1.u_2 fourthArg, y1.u_2 fifthArg, e_2 sixthArg, int changedFlags, int defaultFlags) {
        variant = 0;
        this.firstArg = firstArg;
        this.modifier = modifier;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
