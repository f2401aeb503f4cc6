/*
 * Named colors for states, neutrals, text, borders and audio buttons, each a long built once from
 * a literal through a0_2.d and returned unchanged by its getter. Light and dark variants are
 * separate fields, and unlike BoxColors there is no selector here. Many literals repeat values
 * from other theme classes, so matching colors must be edited in each place.
 */
package com.alveno.wortkessel.ui.theme;

import y1.a0_2;

/** Status, neutral, text, border and audio-button colors. */
public final class DomainColors {
    public static final int $stable = 0;
    public static final DomainColors INSTANCE = new DomainColors();
    private DomainColors() {}
    /**
     * success and successDark repeat Palette's green and lime, which TimelineColors' first pair
     * uses as its light and dark colors.
     */
    private static final long success = a0_2.d(4286886432L);
    private static final long successDark = a0_2.d(4290174296L);
    /**
     * error and errorLight form BoxColors' first pair, light first.
     */
    private static final long error = a0_2.d(4293870660L);
    private static final long errorLight = a0_2.d(4294472049L);
    private static final long errorDark = a0_2.d(4292617766L);
    /**
     * muted and mutedDarker form TimelineColors' last pair in reverse order: mutedDarker is that
     * pair's light color and muted its dark one.
     */
    private static final long muted = a0_2.d(4286279057L);
    private static final long mutedDarker = a0_2.d(4284436596L);
    private static final long mutedLight = a0_2.d(4292266718L);
    /**
     * mutedDark and borderDark share one literal, so they look alike until one of them is edited.
     */
    private static final long mutedDark = a0_2.d(4282528335L);
    /**
     * Same literal as Palette's veryDarkPurple and nearBlack.
     */
    private static final long textOnLight = a0_2.d(4280553525L);
    private static final long textOnDark = a0_2.d(4294044406L);
    private static final long borderLight = a0_2.d(4292068829L);
    private static final long borderDark = a0_2.d(4282528335L);
    /**
     * These four repeat CardColors' dictionary set in the same order.
     */
    private static final long audioBtnBg = a0_2.d(4292603127L);
    private static final long audioBtnBgDark = a0_2.d(4279908958L);
    private static final long audioBtnIcon = a0_2.d(4279917194L);
    private static final long audioBtnIconDark = a0_2.d(4287615727L);
    public final long getSuccess_0d7_KjU() { return success; }
    public final long getSuccessDark_0d7_KjU() { return successDark; }
    public final long getError_0d7_KjU() { return error; }
    public final long getErrorLight_0d7_KjU() { return errorLight; }
    public final long getErrorDark_0d7_KjU() { return errorDark; }
    public final long getMuted_0d7_KjU() { return muted; }
    public final long getMutedDarker_0d7_KjU() { return mutedDarker; }
    public final long getMutedLight_0d7_KjU() { return mutedLight; }
    public final long getMutedDark_0d7_KjU() { return mutedDark; }
    public final long getTextOnLight_0d7_KjU() { return textOnLight; }
    public final long getTextOnDark_0d7_KjU() { return textOnDark; }
    public final long getBorderLight_0d7_KjU() { return borderLight; }
    public final long getBorderDark_0d7_KjU() { return borderDark; }
    public final long getAudioBtnBg_0d7_KjU() { return audioBtnBg; }
    public final long getAudioBtnBgDark_0d7_KjU() { return audioBtnBgDark; }
    public final long getAudioBtnIcon_0d7_KjU() { return audioBtnIcon; }
    public final long getAudioBtnIconDark_0d7_KjU() { return audioBtnIconDark; }
}
