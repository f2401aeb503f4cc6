/*
 * When invoked with a graphics layer scope, hands that scope, together with the stored motion
 * source, profile and state, to applyMotionLayer and returns its result.
 */
package com.alveno.wortkessel.ui.components;

import dispatch.StateValue;

import functions.Function1Callback;
import graphics.GraphicsLayerScope;
import motion.MotionSource;
import state.StateValueSource;

public final class CharacterMotionLambda implements Function1Callback {
    public final MotionSource source;
    public final CharacterMotionProfile profile;
    public final StateValue state;

    public CharacterMotionLambda(MotionSource motionSource, CharacterMotionProfile characterMotionProfile, StateValueSource stateValueSource) {
        this.source = motionSource;
        this.profile = characterMotionProfile;
        // The StateValueSource argument is assigned to a StateValue field, which the language only
        // allows if StateValueSource is a StateValue type.
        this.state = stateValueSource;
    }

    @Override
    public final Object invoke(Object p0) {
        MotionSource motionSource = this.source;
        CharacterMotionProfile characterMotionProfile = this.profile;
        StateValue stateValue = this.state;
        // p0 must be a GraphicsLayerScope, or this cast throws ClassCastException.
        GraphicsLayerScope layerScope = (GraphicsLayerScope) p0;
        return CharacterMotionKt.applyMotionLayer(motionSource, characterMotionProfile, stateValue, layerScope);
    }
}
