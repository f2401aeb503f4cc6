/*
 * Two-argument callback that forwards to one of three composable functions, picked by the kind
 * each constructor sets. The shared fields hold different types per kind, so subject and owner are
 * cast back to whatever their constructor stored. The second argument is always unboxed.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.KesselMotion;
import com.alveno.wortkessel.ui.screens.learn.games.LetterPuzzleKt;
import com.alveno.wortkessel.ui.screens.learn.modes.ModesCommonKt;

import r1.o_2;

import y1.q0_2;

public final class KesselComposeLambda implements ia.e_2 {
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final Object owner;
    public final int count;
    public final int level;

    /**
     * Kind 0 stores the KesselMotion in subject and the nested ia.e_2 block in owner. Both are
     * passed on to recomposeKesselLive together with flag, count and level.
     */
    public KesselComposeLambda(KesselMotion kesselMotion, boolean flag, int count, ia.e_2 braceBlock, int level) {
        this.kind = 0;
        this.subject = kesselMotion;
        this.flag = flag;
        this.count = count;
        this.owner = braceBlock;
        this.level = level;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                b1.o_2 $this$JUIMElectronSymbolKessel = (b1.o_2) obj;
                // obj2 is unboxed, so a null second argument throws NullPointerException before
                // any target function runs.
                int $changed = ((Integer) obj2).intValue();
                return Kessel3DViewKt.recomposeKesselLive((KesselMotion) this.subject, this.flag, this.count, (ia.e_2) this.owner, this.level, $this$JUIMElectronSymbolKessel, $changed);
            case 1:
                b1.o_2 $this$QuestionBlock = (b1.o_2) obj;
                int $changed2 = ((Integer) obj2).intValue();
                return LetterPuzzleKt.questionBlockRecompose((Word) this.subject, this.flag, (o_2) this.owner, this.count, this.level, $this$QuestionBlock, $changed2);
            // Kind 2 passes flag ahead of subject, unlike kinds 0 and 1, in the argument order
            // renderSelectionMark takes.
            default:
                b1.o_2 $this$KesselStatusMark = (b1.o_2) obj;
                int $changed3 = ((Integer) obj2).intValue();
                return ModesCommonKt.renderSelectionMark(this.flag, (q0_2) this.subject, (o_2) this.owner, this.count, this.level, $this$KesselStatusMark, $changed3);
        }
    }

    /**
     * Kind 2 stores the q0_2 value in subject and the o_2 modifier in owner.
     */
    public KesselComposeLambda(boolean flag, q0_2 subject, o_2 modifier, int count, int level) {
        this.kind = 2;
        this.flag = flag;
        this.subject = subject;
        this.owner = modifier;
        this.count = count;
        this.level = level;
    }

    /**
     * Kind 1 stores the Word in subject and the o_2 modifier in owner, both forwarded to
     * questionBlockRecompose.
     */
    public KesselComposeLambda(Word word, boolean flag, o_2 modifier, int count, int level) {
        this.kind = 1;
        this.subject = word;
        this.flag = flag;
        this.owner = modifier;
        this.count = count;
        this.level = level;
    }
}
