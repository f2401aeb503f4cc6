/*
 * One-argument function that casts its input as its kind requires and returns what one static
 * helper gives.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.ContentLocaleDescriptor;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

// Several lambda bodies share this class; kind selects the call.
public final class DataMapper implements Function1 {
    public final int kind;

    public DataMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 builds an analytics JSON config, 1 checks whether a locale descriptor is ready
        // and 2 resets settings to defaults. Kind 3 or any higher value discards locale assets
        // from a Map.
        switch (this.kind) {
            case 0:
                return AnalyticsManager.buildJsonConfig((JsonBuilder) obj);
            case 1:
                return ContentManifestRepository.isLocaleReady((ContentLocaleDescriptor) obj);
            case 2:
                return SettingsRepository.applyResetToDefaults((AppSettings) obj);
            default:
                return WordRepository.discardLocaleAssets((Map) obj);
        }
    }
}
