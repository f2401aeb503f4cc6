/*
 * Holds one shared b0_2, built once at class load from a k0_2 created with 3.
 */
package app.ui;

import app.dispatch.b0_2;

import d.k0_2;

public abstract class DefaultTransition {

    public static final b0_2 value;

    static {
        k0_2 spec = new k0_2(3);
        value = new b0_2(spec);
    }
}
