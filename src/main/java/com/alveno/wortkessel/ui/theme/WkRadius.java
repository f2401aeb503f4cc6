/*
 * Eight corner radii held as unitless floats and returned unchanged by their getters.
 */
package com.alveno.wortkessel.ui.theme;

/** Corner radius scale. */
public final class WkRadius {
    public static final int $stable = 0;
    public static final WkRadius INSTANCE = new WkRadius();
    private WkRadius() {}
    private static final float card = 22;
    private static final float md = 16;
    private static final float sm = 12;
    private static final float button = 20;
    private static final float field = 18;
    private static final float segment = 13;
    private static final float hero = 30;
    /**
     * heroDrop (58) and hero (30) are larger than every other radius; the rest lie between sm (12)
     * and card (22).
     */
    private static final float heroDrop = 58;
    public final float getCard_D9Ej5fM() { return card; }
    public final float getMd_D9Ej5fM() { return md; }
    public final float getSm_D9Ej5fM() { return sm; }
    public final float getButton_D9Ej5fM() { return button; }
    public final float getField_D9Ej5fM() { return field; }
    public final float getSegment_D9Ej5fM() { return segment; }
    public final float getHero_D9Ej5fM() { return hero; }
    public final float getHeroDrop_D9Ej5fM() { return heroDrop; }
}
