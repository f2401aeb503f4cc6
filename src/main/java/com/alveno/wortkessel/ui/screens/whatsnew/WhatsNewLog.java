/*
 * Builds release notes on demand. getReleases assembles one WhatsNewRelease holding five
 * WhatsNewItem entries: four of kind FEATURE and one FIX. Each entry has an icon string and a
 * title from tr, and its body is either one tr string or b_2.B applied to two tr strings.
 * getLatest derives its result from that same list through m_2.n0.
 */
package com.alveno.wortkessel.ui.screens.whatsnew;

import a6.b_2;

import c8.a_2;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

import java.util.List;

import v9.m_2;

/** Release notes, one release per version. */
public final class WhatsNewLog {
    public static final int $stable = 0;
    public static final WhatsNewLog INSTANCE = new WhatsNewLog();
    public static final boolean isEnabled = false;
    private WhatsNewLog() {}
    /**
     * Nothing is cached: each call runs tr thirteen times and creates new release and item
     * objects, so the text reflects tr's output at call time.
     */
    public final List<WhatsNewRelease> getReleases() { return a_2.B(new WhatsNewRelease("2.0.2", a_2.C(new WhatsNewItem[]{new WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\ud83d\udde3\ufe0f", AppStringsKt.tr(R.string.ui_auto_ead7ac965abe), b_2.B(AppStringsKt.tr(R.string.ui_auto_1fde9108d0e7), AppStringsKt.tr(R.string.ui_auto_7df46e222f83)), null, 16, null), new WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\ud83c\udfb4", AppStringsKt.tr(R.string.ui_auto_f853f6d5e902), AppStringsKt.tr(R.string.ui_auto_36cb10dbf6fd), null, 16, null), new WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\ud83d\udcda", AppStringsKt.tr(R.string.ui_auto_56be348ce776), b_2.B(AppStringsKt.tr(R.string.ui_auto_529a7a378451), AppStringsKt.tr(R.string.ui_auto_7efb4fecd4f7)), null, 16, null), new WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\u2328\ufe0f", AppStringsKt.tr(R.string.ui_auto_b9be1ba7177e), AppStringsKt.tr(R.string.ui_auto_4f4535656208), null, 16, null), new WhatsNewItem(WhatsNewItem.Kind.FIX, "\ud83d\udee0\ufe0f", AppStringsKt.tr(R.string.ui_auto_ee28ce70bfb1), b_2.B(AppStringsKt.tr(R.string.ui_auto_ad424fc3f30b), AppStringsKt.tr(R.string.ui_auto_7de4a68a3094)), null, 16, null)}))); }
    /**
     * Calls getReleases itself, so every call repeats the full rebuild before casting the result
     * to WhatsNewRelease.
     */
    public final WhatsNewRelease getLatest() { return (WhatsNewRelease) m_2.n0(getReleases()); }
}
