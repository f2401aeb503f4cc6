/*
 * Two-argument composable callback that stores four untyped slots plus a changedFlags int. On
 * invoke it casts the slots to the types that one of eight render targets needs, selected by kind.
 * The typed constructors hard-wire kinds 1, 4, 6 and 7, and the generic one accepts any kind.
 * Kinds 0 to 4 return the callee's result, while kinds 5 to 7 make a call and then return z_2.a.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import android.content.Context;

import app.dispatch.o_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.core.model.TestDefinition;
import com.alveno.wortkessel.core.model.TestScore;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.modes.ReportErrorSheetKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.profile.ProfileScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestSelectionScreenKt;

import ia.a_2;

import ia.c_2;

import ia.e_2;

import s3.b0_2;
import s3.u_2;

import u9.z_2;

import x0.n3_2;

import y1.d0_2;

public final class DictionaryTestLambda implements e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Slot names do not follow the call order. In kind 4, fourth holds the CEFRLevel and third
     * holds the action; in kind 1, first holds the container and second holds the text.
     */
    public final Object fourth;
    public final Object third;
    /**
     * Passed through to every render target. Kinds 6 and 7 OR in 1 before calling b1.v_2.M, while
     * kind 5 applies M first and ORs 1 into its result.
     */
    public final int changedFlags;

    /**
     * Always builds a kind 4 instance for TestSelectionScreenKt.showTestCard.
     */
    public DictionaryTestLambda(TestDefinition first, TestScore second, CEFRLevel fourth, a_2 third, int changedFlags) {
        kind = 4;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any kind outside 0 to 6, not only 7, reaches the default branch and casts first to b0_2.
        switch (kind) {
            case 0:
                {
                    Word word = (Word)first;
                    String text = (String)second;
                    a_2 action = (a_2)third;
                    c_2 callback = (c_2)fourth;
                    o_2 composerValue = (o_2)composer;
                    // The composer argument is cast to o_2 and the changed argument is unboxed
                    // from Integer, so a null changed throws NullPointerException here.
                    int intValue = (Integer)changed;
                    return WordEditorDialogKt.rerenderWordEditorDialog(word, text, action, callback, changedFlags, composerValue, intValue);
                }
            case 1:
                {
                    String text = (String)second;
                    AppContainer container = (AppContainer)first;
                    a_2 action = (a_2)third;
                    a_2 otherAction = (a_2)fourth;
                    o_2 composerValue = (o_2)composer;
                    int intValue = (Integer)changed;
                    return ReportErrorSheetKt.renderContent(text, container, action, otherAction, changedFlags, composerValue, intValue);
                }
            case 2:
                {
                    Context context = (Context)first;
                    String text = (String)second;
                    a_2 action = (a_2)third;
                    c_2 callback = (c_2)fourth;
                    o_2 composerValue = (o_2)composer;
                    int intValue = (Integer)changed;
                    return LidScreenKt.showStatePicker(context, text, action, callback, changedFlags, composerValue, intValue);
                }
            case 3:
                {
                    d0_2 source = (d0_2)first;
                    String text = (String)second;
                    a_2 action = (a_2)third;
                    a_2 otherAction = (a_2)fourth;
                    o_2 composerValue = (o_2)composer;
                    int intValue = (Integer)changed;
                    return ProfileScreenKt.AvatarCircleEntry(source, text, action, otherAction, changedFlags, composerValue, intValue);
                }
            case 4:
                {
                    TestDefinition definition = (TestDefinition)first;
                    TestScore score = (TestScore)second;
                    CEFRLevel level = (CEFRLevel)fourth;
                    a_2 action = (a_2)third;
                    o_2 composerValue = (o_2)composer;
                    int intValue = (Integer)changed;
                    return TestSelectionScreenKt.showTestCard(definition, score, level, action, changedFlags, composerValue, intValue);
                }
            case 5:
                {
                    l1.e_2 block = (l1.e_2)first;
                    o_2 composerValue = (o_2)composer;
                    ((Integer)changed).intValue();
                    // The intValue call above only forces a non-null check on changed. The flags
                    // come from changedFlags, with the low bit set after b1.v_2.M is applied.
                    int flags = b1.v_2.M(changedFlags) | 1;
                    // The block receives second, third and fourth unchanged, so their types are
                    // whatever the creator of this kind 5 instance stored.
                    block.h(second, third, fourth, composerValue, flags);
                    return z_2.a;
                }
            case 6:
                {
                    a_2 action = (a_2)third;
                    r1.o_2 modifier = (r1.o_2)first;
                    u_2 element = (u_2)second;
                    l1.e_2 block = (l1.e_2)fourth;
                    o_2 composerValue = (o_2)composer;
                    ((Integer)changed).getClass();
                    // Here the low bit is set on changedFlags before b1.v_2.M is applied. changed
                    // is only dereferenced through getClass, which throws NullPointerException on
                    // null.
                    x0.i_2.d(action, modifier, element, block, composerValue, b1.v_2.M(changedFlags | 1));
                    return z_2.a;
                }
            default:
                {
                    b0_2 scope = (b0_2)first;
                    l1.e_2 block = (l1.e_2)second;
                    n3_2 layoutState = (n3_2)third;
                    l1.e_2 otherBlock = (l1.e_2)fourth;
                    o_2 composerValue = (o_2)composer;
                    ((Integer)changed).getClass();
                    // Same flag handling as kind 6; the argument order to y0.g_2.a matches the
                    // slot order used by the kind 7 constructor.
                    y0.g_2.a(scope, block, layoutState, otherBlock, composerValue, b1.v_2.M(changedFlags | 1));
                    return z_2.a;
                }
        }
    }

    /**
     * Builds a kind 6 instance. The action is the first parameter but is stored in the third slot,
     * matching how kind 6 reads it back.
     */
    public DictionaryTestLambda(a_2 third, r1.o_2 first, u_2 second, l1.e_2 fourth, int changedFlags) {
        kind = 6;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    /**
     * General constructor that takes kind explicitly; it is the only path to kinds 0, 2, 3 and 5.
     * Slots are stored without reordering, so callers must place values where the chosen branch
     * reads them.
     */
    public DictionaryTestLambda(Object first, Object second, Object third, Object fourth, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds a kind 1 instance with the text in the second slot and the container in the first, as
     * the kind 1 branch expects.
     */
    public DictionaryTestLambda(String second, AppContainer first, a_2 third, a_2 fourth, int changedFlags) {
        kind = 1;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds a kind 7 instance, which the default branch handles.
     */
    public DictionaryTestLambda(b0_2 first, l1.e_2 second, n3_2 third, l1.e_2 fourth, int changedFlags) {
        kind = 7;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }
}
