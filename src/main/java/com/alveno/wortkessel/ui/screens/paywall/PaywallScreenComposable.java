/*
 * Carries the whole paywall body state into a three-argument composable callback. The constructor
 * captures eighteen values: mostly MutableState holders the body reads and writes, plus the plans
 * and products lists, the locale and two flags. invoke casts its arguments to a ColumnScope, a
 * Composer and an int, and hands everything to PaywallScreenKt.paywallBodyContent on each call.
 */
package com.alveno.wortkessel.ui.screens.paywall;

import app.dispatch.Composer;
import dispatch.MutableState;
import dispatch.StateValue;

import scopes.ColumnScope;

import com.alveno.wortkessel.AppContainer;

import functions.Clock;
import functions.ThreeArgFunction;

import coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Locale;

public final class PaywallScreenComposable implements ThreeArgFunction {
    public final String title;
    public final boolean loading;
    public final CoroutineScope container;
    public final AppContainer appContainer;
    public final Clock onBack;
    public final MutableState selectedTier;
    public final MutableState selectedInterval;
    public final ArrayList plans;
    public final ArrayList products;
    public final MutableState statusMessage;
    public final Locale locale;
    public final MutableState refreshing;
    public final boolean offline;
    public final MutableState showAlert;
    public final StateValue selectedPlanId;
    public final StateValue progress;
    public final MutableState alertInfo;
    public final MutableState pendingPurchase;

    /**
     * Parameters are positional and many share the MutableState type, so a swapped argument still
     * compiles silently. The order here matches the order forwarded in invoke. selectedPlanId and
     * progress are received as MutableState but kept only as read-only StateValue fields.
     */
    public PaywallScreenComposable(String str, boolean z, CoroutineScope coroutineScope, AppContainer appContainer, Clock clock, MutableState mutableState, MutableState mutableState1, ArrayList arrayList, ArrayList arrayList2, MutableState mutableState2, Locale locale, MutableState mutableState3, boolean z2, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8) {
        this.title = str;
        this.loading = z;
        this.container = coroutineScope;
        this.appContainer = appContainer;
        this.onBack = clock;
        this.selectedTier = mutableState;
        this.selectedInterval = mutableState1;
        this.plans = arrayList;
        this.products = arrayList2;
        this.statusMessage = mutableState2;
        this.locale = locale;
        this.refreshing = mutableState3;
        this.offline = z2;
        this.showAlert = mutableState4;
        this.selectedPlanId = mutableState5;
        this.progress = mutableState6;
        this.alertInfo = mutableState7;
        this.pendingPurchase = mutableState8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnScope columnScope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // The ColumnScope, Composer and unboxed int come last, after the eighteen captured values
        // in constructor order.
        return PaywallScreenKt.paywallBodyContent(this.title, this.loading, this.container, this.appContainer, this.onBack, this.selectedTier, this.selectedInterval, this.plans, this.products, this.statusMessage, this.locale, this.refreshing, this.offline, this.showAlert, this.selectedPlanId, this.progress, this.alertInfo, this.pendingPurchase, columnScope, composer, intValue);
    }
}
