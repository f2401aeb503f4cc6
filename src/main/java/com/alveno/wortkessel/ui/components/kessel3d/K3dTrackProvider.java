/*
 * Holds one kind code and, on invoke, calls the chosen static accessor and returns its result.
 * Codes 0 to 7 reach K3dTracks and 8 reaches KesselBehaviorConfig.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

public final class K3dTrackProvider implements ia.a_2 {
    public final int kind;

    public K3dTrackProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return K3dTracks.bonesSerializer();
            case 1:
                return K3dTracks.boneRestSerializer();
            case 2:
                return K3dTracks.boneMatricesSerializer();
            case 3:
                return K3dTracks.propsSerializer();
            case 4:
                return K3dTracks.propValuesSerializer();
            case 5:
                return K3dTracks.keysSerializer();
            case 6:
                return K3dTracks.rigidSerializer();
            case 7:
                return K3dTracks.markersSerializer();
            case 8:
                return KesselBehaviorConfig.rulesSerializer();
            // Every other code, including out-of-range ones, returns
            // KesselSignalCenter.monotonicSeconds().
            default:
                return KesselSignalCenter.monotonicSeconds();
        }
    }
}
