/*
 * Mutable holder that pairs a start and an end z1_2 reference behind interface c_2.
 */
package app.layout;

import app.dispatch.z1_2;

import app.layout.c_2;

public final class LayoutSlots
        implements c_2 {

    public z1_2 start;
    public z1_2 end;
}
