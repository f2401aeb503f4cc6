/*
 * Component sizes as floats, each returned unchanged by its getter, plus the public SHADOW_ALPHA
 * constant.
 */
package com.alveno.wortkessel.ui.theme;

/** Wortkessel component sizes. */
public final class WkSize {
    public static final int $stable = 0;
    /**
     * A public compile-time constant, so other classes get 0.04 inlined and must be recompiled to
     * see a change.
     */
    public static final float SHADOW_ALPHA = 0.04f;
    public static final WkSize INSTANCE = new WkSize();
    private WkSize() {}
    private static final float button = 56;
    private static final float option = 58;
    private static final float field = 54;
    private static final float chip = 36;
    private static final float roundButton = 44;
    /**
     * header takes its value from button (56), and minTouch from roundButton (44). Changing button
     * or roundButton also changes these.
     */
    private static final float header = button;
    private static final float minTouch = roundButton;
    private static final float fieldBorder = 1.5f;
    public final float getButton_D9Ej5fM() { return button; }
    public final float getOption_D9Ej5fM() { return option; }
    public final float getField_D9Ej5fM() { return field; }
    public final float getChip_D9Ej5fM() { return chip; }
    public final float getRoundButton_D9Ej5fM() { return roundButton; }
    public final float getHeader_D9Ej5fM() { return header; }
    public final float getMinTouch_D9Ej5fM() { return minTouch; }
    public final float getFieldBorder_D9Ej5fM() { return fieldBorder; }
}
