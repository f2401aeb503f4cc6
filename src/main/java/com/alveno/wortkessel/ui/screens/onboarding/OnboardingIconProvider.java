/*
 * No-argument lambda whose type code selects which icon builder runs. Codes 0 through 7 each
 * produce one OnboardingIcons icon, and any other code yields the tutorial screen's lazy value
 * instead.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

/**
 * Lazy initializers for {@link OnboardingIcons} and the tutorial screen.
 */
public final class OnboardingIconProvider implements ia.a_2 {

    public final int type;

    public OnboardingIconProvider(final int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // These codes must stay in step with the OnboardingIcons static block. For example, code 2
        // builds the bell and is stored in bellDelegate, so renumbering here without changing that
        // block would make getBell return a different icon.
        switch (this.type) {
            default: {
                return OnboardingTutorialScreenKt.createTutorialLazyValue();
            }
            case 7: {
                return OnboardingIcons.createCheckIcon();
            }
            case 6: {
                return OnboardingIcons.createMicIcon();
            }
            case 5: {
                return OnboardingIcons.createVolume2Icon();
            }
            case 4: {
                return OnboardingIcons.createDownloadIcon();
            }
            case 3: {
                return OnboardingIcons.createSettingsIcon();
            }
            case 2: {
                return OnboardingIcons.createBellIcon();
            }
            case 1: {
                return OnboardingIcons.createSparklesIcon();
            }
            case 0: {
                return OnboardingIcons.createPlusIcon();
            }
        }
    }
}
