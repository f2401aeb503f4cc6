/*
 * One-argument mapper chosen by kind. Kind 0 maps a KesselBehavior.Boost, kind 1 hands an ib.h_2
 * to K3dAssets.configureJson, and kinds 2 to 5 feed a Double into one of four Kessel3DRig curve
 * functions.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

public final class KesselValueMapper implements ia.c_2 {
    public final int kind;

    public KesselValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                KesselBehavior.Boost $this$map = (KesselBehavior.Boost) obj;
                return KesselBehavior.mapBoost($this$map);
            case 1:
                ib.h_2 $this$Json = (ib.h_2) obj;
                return K3dAssets.configureJson($this$Json);
            case 2:
                // Kinds 2 to 5 pass the boxed Double on as is, so a null argument reaches the
                // curve function unchanged.
                Double it = (Double) obj;
                return Kessel3DRig.liquidMixCurve(it);
            case 3:
                Double it2 = (Double) obj;
                return Kessel3DRig.liquidSloshCurve(it2);
            case 4:
                Double it3 = (Double) obj;
                return Kessel3DRig.spiralRimCurve(it3);
            case 5:
                Double it4 = (Double) obj;
                return Kessel3DRig.liquidLidCurve(it4);
            default:
                ib.h_2 $this$Json2 = (ib.h_2) obj;
                return ((KesselBehaviorConfig.Companion) null).configureJson($this$Json2);
        }
    }
}
