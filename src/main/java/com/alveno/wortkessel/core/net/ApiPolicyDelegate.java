package com.alveno.wortkessel.core.net;

import com.alveno.wortkessel.core.model.AccessFeature;

public interface ApiPolicyDelegate {
    boolean isLoggedIn();

    boolean isOnline();

    /**
     * Receives the locked feature together with the endpoint's showFeatureLockedNotice flag.
     */
    void onFeatureLocked(AccessFeature feature, boolean showNotice);

    void onSessionExpired();
}
