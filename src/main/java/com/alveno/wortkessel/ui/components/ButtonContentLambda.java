/*
 * Defers one of five button-rendering calls (kinds 0 to 4) behind the two-argument invoke. Four
 * untyped slots, first to fourth, change meaning with kind, and invoke casts each one back for its
 * target. Three constructors fix kind at 3, 1 and 4. The general constructor takes kind as its
 * last argument and is the only one that can produce kinds 0 and 2.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.learn.modes.ModesCommonKt;
import com.alveno.wortkessel.ui.screens.learn.session.WordIntroCardKt;
import com.alveno.wortkessel.ui.screens.tests.questions.OptionVisual;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionSharedKt;

import app.dispatch.Composer;

import functions.Clock;
import functions.ThreeArgFunction;
import functions.TwoArgFunction;
import icon.Icon;
import text.FontWeightHolder;
import ui.Modifier;

public final class ButtonContentLambda implements TwoArgFunction {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * Holds a String for kinds 0 and 4, a WkButtonVariant for kind 1, an AppContainer for kind 2
     * and a Word for kind 3.
     */
    public final Object first;
    public final Object second;
    /**
     * Holds the click Clock for kinds 0, 1, 3 and 4, but the Word for kind 2.
     */
    public final Object third;
    public final Modifier modifier;
    public final boolean flag;
    /**
     * Holds a StudioSecondaryTone, a ThreeArgFunction content slot, an AudioButtonVariant, a
     * TwoArgFunction slot or a FontWeightHolder, depending on kind.
     */
    public final Object fourth;
    public final int index;
    public final int count;

    public ButtonContentLambda(Word word, GameAudio audio, Clock clock, Modifier modifier, boolean b, TwoArgFunction slot, int value, int value1) {
        this.kind = 3;
        this.first = word;
        this.second = audio;
        this.third = clock;
        this.modifier = modifier;
        this.flag = b;
        this.fourth = slot;
        this.index = value;
        this.count = value1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // For kind 0, built by the general constructor, p1 arrives as the String, p2 as
                // the Clock, p4 as the Icon and p5 as the StudioSecondaryTone.
                return StudioKt.renderStudioToneButton((String)this.first, (Clock)this.third, this.modifier, (Icon)this.second, (StudioSecondaryTone)this.fourth, this.flag, this.index, this.count, (Composer)p0, (Integer)p1);
            case 1:
                return WkButtonKt.WkButtonWrapper((Clock)this.third, this.modifier, (WkButtonVariant)this.first, (WkButtonSize)this.second, this.flag, (ThreeArgFunction)this.fourth, this.index, this.count, (Composer)p0, (Integer)p1);
            case 2:
                // For kind 2, the general constructor's p1 must be an AppContainer, p2 a Word, p4
                // an AudioButtonSize and p5 an AudioButtonVariant, or these casts throw.
                return ModesCommonKt.renderModeAudioButton((AppContainer)this.first, (Word)this.third, this.modifier, (AudioButtonSize)this.second, (AudioButtonVariant)this.fourth, this.flag, this.index, this.count, (Composer)p0, (Integer)p1);
            case 3:
                return WordIntroCardKt.WordIntroCardRestart((Word)this.first, (GameAudio)this.second, (Clock)this.third, this.modifier, this.flag, (TwoArgFunction)this.fourth, this.index, this.count, (Composer)p0, (Integer)p1);
            // Any kind other than 0 to 3 lands here, including values passed to the general
            // constructor outside that range.
            default:
                return QuestionSharedKt.updateOptionButton((String)this.first, (OptionVisual)this.second, this.flag, (Clock)this.third, this.modifier, (FontWeightHolder)this.fourth, this.index, this.count, (Composer)p0, (Integer)p1);
        }
    }

    public ButtonContentLambda(Clock clock, Modifier modifier, WkButtonVariant variant, WkButtonSize size, boolean z, ThreeArgFunction content, int value, int value1) {
        this.kind = 1;
        this.third = clock;
        this.modifier = modifier;
        this.first = variant;
        this.second = size;
        this.flag = z;
        this.fourth = content;
        this.index = value;
        this.count = value1;
    }

    /**
     * value2 becomes kind without a range check. The argument order does not follow the field
     * order: p1 goes to first, p2 to third, p4 to second and p5 to fourth.
     */
    public ButtonContentLambda(Object p1, Object p2, Modifier modifier, Object p4, Enum p5, boolean b, int value, int value1, int value2) {
        this.kind = value2;
        this.first = p1;
        this.third = p2;
        this.modifier = modifier;
        this.second = p4;
        this.fourth = p5;
        this.flag = b;
        this.index = value;
        this.count = value1;
    }

    /**
     * Here isAnswered becomes flag and content becomes third. invoke passes flag before the Clock,
     * matching updateOptionButton's order.
     */
    public ButtonContentLambda(String option, OptionVisual state, boolean isAnswered, Clock content, Modifier modifier, FontWeightHolder fontWeight, int value, int value1) {
        this.kind = 4;
        this.first = option;
        this.second = state;
        this.flag = isAnswered;
        this.third = content;
        this.modifier = modifier;
        this.fourth = fontWeight;
        this.index = value;
        this.count = value1;
    }

}
