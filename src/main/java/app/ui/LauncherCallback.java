/*
 * Forwards each input to the g.g_2 held in the launcher's a field, throwing IllegalStateException
 * with a message when that field is still null.
 */
package app.ui;

import app.ui.a_2;

public final class LauncherCallback
        extends g.c_2 {

    public final a_2 launcher;

    public LauncherCallback(a_2 launcher) {
        this.launcher = launcher;
    }

    @Override // g.c_2
    public final void a(Object input) {
        g.g_2 it = launcher.a;
        if (it == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        it.a(input);
    }
}
