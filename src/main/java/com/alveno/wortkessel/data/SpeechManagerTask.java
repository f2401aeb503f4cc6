/*
 * Wraps a SpeechManager and a case index so that one of five static SpeechManager actions can run
 * later as a Runnable; run() calls scheduleTimeout2 for 0, destroy2 for 1, reset2 for 2 and
 * stopRecognition2 for 3.
 */
package com.alveno.wortkessel.data;

/**
 * Runnable that runs one of the [SpeechManager] actions, chosen by [caseIndex].
 */
public final class SpeechManagerTask implements Runnable {
    public final int caseIndex;
    public final SpeechManager manager;

    public SpeechManagerTask(SpeechManager manager, int caseIndex) {
        this.caseIndex = caseIndex;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                SpeechManager.scheduleTimeout2(manager);
                return;
            case 1:
                SpeechManager.destroy2(manager);
                return;
            case 2:
                SpeechManager.reset2(manager);
                return;
            case 3:
                SpeechManager.stopRecognition2(manager);
                return;
            // Any other index, including a negative one, starts recognition.
            default:
                SpeechManager.startRecognition2(manager);
                return;
        }
    }
}
