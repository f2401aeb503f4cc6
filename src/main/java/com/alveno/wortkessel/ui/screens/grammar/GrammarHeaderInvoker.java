/*
 * Stores the arguments of one of five calls and replays the chosen one when invoked with a
 * composer and a changed value. Each constructor writes a fixed kind and spreads its parameters
 * over shared untyped slots, and invoke casts each slot back in the matching branch. The targets
 * are the cards header, a Rektion card, the speak-word game, the game session header and the test
 * session header. The last two ints of every constructor are kept in startIndex and endIndex and
 * passed on unchanged.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.GameType;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.data.SpeechManager;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio;
import com.alveno.wortkessel.ui.screens.learn.games.SpeakWordKt;
import com.alveno.wortkessel.ui.screens.learn.session.GameSessionHeaderKt;
import com.alveno.wortkessel.ui.screens.tests.TestHeaderLeading;
import com.alveno.wortkessel.ui.screens.tests.TestSessionHeaderKt;

import ia.a_2;

// Recompose callback shared by several headers and games; each constructor fixes the kind.
public final class GrammarHeaderInvoker implements ia.e_2 {
    public final int kind;
    public final Object source;
    public final a_2 callback;
    /**
     * These slots are reused by every kind, so their names say little about what they hold. For
     * example, title holds a String for kinds 0, 1, 3 and 4 but the Word for kind 2.
     */
    public final Object state, title, extra;
    public final Object first, second, third;
    /**
     * These hold each constructor's changed and defaults arguments, in that order.
     */
    public final int startIndex, endIndex;
    public GrammarHeaderInvoker(String title,
            a_2 callback, r1.o_2 modifier, Integer first, Integer second,
            ia.f_2 leading, ia.e_2 content, ia.f_2 trailing,
            int changed, int defaults) {
        // Kind 0 keeps the modifier in state, leading in extra, content in third and trailing in
        // source, which is exactly where case 0 reads them back.
        this.kind = 0; this.title = title; this.callback = callback; this.state = modifier;
        this.first = first; this.second = second; this.extra = leading;
        this.third = content; this.source = trailing; this.startIndex = changed;
        this.endIndex = defaults;}
    public GrammarHeaderInvoker(GameType gameType,
            a_2 callback, r1.o_2 modifier, String title, Float fraction,
            Integer first, Integer second, ia.f_2 trailing,
            int changed, int defaults) {
        // Kind numbers do not follow constructor order: this second constructor sets kind 3, and
        // the next one sets kind 1.
        this.kind = 3;
        this.source = gameType; this.callback = callback; this.state = modifier; this.title = title;
        // Here the Float fraction sits in third, whereas kind 4 keeps its fraction in extra.
        this.third = fraction; this.first = first; this.second = second;
        this.extra = trailing; this.startIndex = changed; this.endIndex = defaults;}
    public GrammarHeaderInvoker(a_2 callback, ia.c_2 onChange,
            String title, String first, String second, String third,
            String fourth, String fifth, int changed, int defaults) {
        // The five display strings are stored as title, first, second, extra, source and third,
        // and case 1 passes them on in that same order.
        this.kind = 1; this.callback = callback; this.state = onChange; this.title = title;
        this.first = first; this.second = second; this.extra = third;
        this.source = fourth; this.third = fifth; this.startIndex = changed;
        this.endIndex = defaults;}
    public GrammarHeaderInvoker(Word word,
            GameAudio audio, Haptics haptics, SpeechManager speech,
            ia.c_2 onResult, a_2 callback, a_2 secondCallback, r1.o_2 modifier,
            int changed, int defaults) {
        this.kind = 2;
        // The Word goes in title, and the second callback goes in third, which case 2 casts back
        // to a_2.
        this.title = word;
        this.first = audio; this.second = haptics; this.extra = speech; this.source = onResult;
        this.callback = callback; this.third = secondCallback; this.state = modifier;
        this.startIndex = changed; this.endIndex = defaults;}
    public GrammarHeaderInvoker(String title,
            a_2 callback, r1.o_2 modifier, Float fraction, Integer first, Integer second,
            TestHeaderLeading leading, e2.f_2 style, int changed, int defaults) {
        this.kind = 4;
        this.title = title;
        // Kind 4 puts the fraction in extra, the TestHeaderLeading in source and the style in
        // third.
        this.callback = callback; this.state = modifier; this.extra = fraction; this.first = first;
        this.second = second; this.source = leading; this.third = style; this.startIndex = changed;
        this.endIndex = defaults;}
    /**
     * Because kind is final and each constructor sets a distinct value from 0 to 4, every instance
     * reaches its own branch, and only kind 4 instances reach the default branch. The changed
     * object must be an Integer or null for the cast to succeed.
     */
    @Override public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: return GrammarCardsScreenSupportKt.restartCardsHeader((String) title,
                    callback, (r1.o_2) state, (Integer) first,
                    (Integer) second, (ia.f_2) extra, (ia.e_2) third,
                    (ia.f_2) source, startIndex, endIndex,
                    (b1.o_2) composer, (Integer) changed);
            case 1: return RektionCardsScreenKt.restartRektionCard(callback, (ia.c_2) state,
                    (String) title, (String) first, (String) second,
                    (String) extra, (String) source, (String) third,
                    startIndex, endIndex, (b1.o_2) composer, (Integer) changed);
            case 2: return SpeakWordKt.restartSpeakWord((Word) title, (GameAudio) first,
                    (Haptics) second, (SpeechManager) extra,
                    (ia.c_2) source, callback, (a_2) third,
                    (r1.o_2) state, startIndex, endIndex,
                    (b1.o_2) composer, (Integer) changed);
            case 3: return GameSessionHeaderKt.restartGameSessionHeader((GameType) source,
                    callback, (r1.o_2) state, (String) title,
                    (Float) third, (Integer) first, (Integer) second,
                    (ia.f_2) extra, startIndex, endIndex,
                    (b1.o_2) composer, (Integer) changed);
            default: return TestSessionHeaderKt.restartTestSessionHeader((String) title,
                    callback, (r1.o_2) state, (Float) extra, (Integer) first,
                    (Integer) second, (TestHeaderLeading) source, (e2.f_2) third,
                    startIndex, endIndex, (b1.o_2) composer, (Integer) changed);}}
}
