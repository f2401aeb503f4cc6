package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

/** Speech input for the speak-word game. */
class SpeechManager(context: Context) {
    companion object {
        /** Shown when the microphone permission is refused; the capture engine reports the same text. */
        val MSG_MIC_DENIED: String
            get() = tr(R.string.ui_auto_ab73880bd772)
    }
}
