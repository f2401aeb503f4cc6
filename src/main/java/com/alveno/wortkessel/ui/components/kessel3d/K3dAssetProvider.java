/*
 * Produces per-field values for the 3D asset model on demand. Each instance is bound to one kind
 * code at construction. Every invoke call runs the matching static accessor on the camera,
 * element, light, manifest, material, mesh, node item, skin or target class and returns that
 * accessor's result. Nothing is stored here, so each call repeats the accessor call.
 */
package com.alveno.wortkessel.ui.components.kessel3d;

public final class K3dAssetProvider implements ia.a_2 {
    /**
     * The selector is fixed for the instance's lifetime, and which accessor a caller reaches
     * depends only on passing the right code to the constructor.
     */
    public final int kind;

    public K3dAssetProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Codes are grouped by owning class in ascending order. For example, 2 to 8 all go to
        // K3dLight, 15 to 21 to K3dMesh and 24 to 27 to K3dSkin.
        switch (this.kind) {
            case 0:
                return K3dCamera.floatListSerializer();
            case 1:
                return K3dElement.indicesSerializer();
            case 2:
                return K3dLight.centerSerializer();
            case 3:
                return K3dLight.floatListSerializer();
            case 4:
                return K3dLight.halfSerializer();
            case 5:
                return K3dLight.vSerializer();
            case 6:
                return K3dLight.uSerializer();
            case 7:
                return K3dLight.cornersSerializer();
            case 8:
                return K3dLight.emitSerializer();
            case 9:
                return K3dManifest.nodesSerializer();
            case 10:
                return K3dManifest.materialsSerializer();
            case 11:
                return K3dManifest.lightsSerializer();
            case 12:
                return K3dManifest.chunksSerializer();
            case 13:
                return K3dMaterial.baseListSerializer();
            case 14:
                return K3dMaterial.emissionListSerializer();
            case 15:
                return K3dMesh.positionsSerializer();
            case 16:
                return K3dMesh.normalsSerializer();
            case 17:
                return K3dMesh.colorsSerializer();
            case 18:
                return K3dMesh.elementsSerializer();
            case 19:
                return K3dMesh.targetsSerializer();
            case 20:
                return K3dMesh.lightGroupsSerializer();
            case 21:
                return K3dMesh.childrenSerializer();
            case 22:
                return K3dNodeItem.floatListSerializer();
            case 23:
                return K3dNodeItem.meshListSerializer();
            case 24:
                return K3dSkin.weightsPawSerializer();
            case 25:
                return K3dSkin.indicesSerializer();
            case 26:
                return K3dSkin.weightsSerializer();
            case 27:
                return K3dSkin.indicesPawSerializer();
            case 28:
                return K3dTarget.normalsSerializer();
            // Code 29 falls through to K3dTarget's positions accessor instead of failing, and so
            // does any value not matched above, such as a negative or larger number.
            default:
                return K3dTarget.positionsSerializer();
        }
    }
}
