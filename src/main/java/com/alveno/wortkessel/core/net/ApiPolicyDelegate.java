package com.alveno.wortkessel.core.net;

import com.alveno.wortkessel.core.model.AccessFeature;

public interface ApiPolicyDelegate {
    boolean isLoggedIn();

    boolean isOnline();

    /**
     * Receives the locked feature together with the current login state.
     */
    void onFeatureLocked(AccessFeature feature, boolean loggedIn);

    void onSessionExpired();
}
