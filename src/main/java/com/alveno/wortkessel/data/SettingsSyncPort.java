package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.WordSet;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SettingsSyncPort {
    /**
     * Applies remote settings together with word sets, while snapshot() returns only the settings.
     */
    Object applyRemote(AppSettings appSettings, List<WordSet> list, Continuation<? super Unit> continuation);

    Object snapshot(Continuation<? super AppSettings> continuation);
}
