package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.SettingsSyncBlob;
import com.alveno.wortkessel.core.model.WordSet;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SettingsSyncPort {
    /**
     * Applies remote settings together with word sets; snapshot() returns both as one blob.
     */
    Object applyRemote(AppSettings appSettings, List<WordSet> customSets, Continuation<? super Unit> continuation);

    Object snapshot(Continuation<? super SettingsSyncBlob> continuation);
}
