/*
 * Describes release notes as WhatsNewRelease values, each holding a version string and
 * WhatsNewItem entries of two kinds, each with an emoji, a title and a body read from resources.
 */
package com.alveno.wortkessel.ui.screens.whatsnew

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

/** Release notes, one release per version. */
object WhatsNewLog {
    const val isEnabled = false

    /**
     * A getter, not a stored list, so each read builds new objects. The newest release must stay
     * first, because latest takes first(), which throws on an empty list. Some bodies join two
     * translated strings with + and no separator.
     */
    val releases: List<WhatsNewRelease>
        get() = listOf(
            WhatsNewRelease(
                "2.0.2",
                listOf(
                    WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\ud83d\udde3\ufe0f", tr(R.string.ui_auto_ead7ac965abe), tr(R.string.ui_auto_1fde9108d0e7) + tr(R.string.ui_auto_7df46e222f83)),
                    WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\ud83c\udfb4", tr(R.string.ui_auto_f853f6d5e902), tr(R.string.ui_auto_36cb10dbf6fd)),
                    WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\ud83d\udcda", tr(R.string.ui_auto_56be348ce776), tr(R.string.ui_auto_529a7a378451) + tr(R.string.ui_auto_7efb4fecd4f7)),
                    WhatsNewItem(WhatsNewItem.Kind.FEATURE, "\u2328\ufe0f", tr(R.string.ui_auto_b9be1ba7177e), tr(R.string.ui_auto_4f4535656208)),
                    WhatsNewItem(WhatsNewItem.Kind.FIX, "\ud83d\udee0\ufe0f", tr(R.string.ui_auto_ee28ce70bfb1), tr(R.string.ui_auto_ad424fc3f30b) + tr(R.string.ui_auto_7de4a68a3094)),
                ),
            ),
        )

    /** Calls releases, so it rebuilds the whole list and translates every string again each time. */
    val latest: WhatsNewRelease
        get() = releases.first()
}
