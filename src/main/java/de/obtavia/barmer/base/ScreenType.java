/*
 * Each constant carries a fixed id that differs from its ordinal; for example, VIDEO has ordinal 0
 * and id 1.
 */
package de.obtavia.barmer.base;

/**
 * Kinds of screens. The id keys the screen's minimum access level in BarmerApp.config.
 */
public enum ScreenType {
    VIDEO(1),
    REMOTE_TREATMENT(2);

    public final int id;

    ScreenType(int id) {
        this.id = id;
    }
}
