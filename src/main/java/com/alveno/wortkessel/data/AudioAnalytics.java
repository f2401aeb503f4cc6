/*
 * Receives a report that audio played, with its id, source and provider.
 */
package com.alveno.wortkessel.data;

public interface AudioAnalytics {
    void trackAudioPlayed_1B_kBJA(String id, String source, String provider);
}
