/*
 * An immutable pair; getId returns the type, which package code can also read directly from the
 * field.
 */
package com.letv.autoapk.ui.player;

/** One definition (video quality) a playback offers: its type and its name. */
public class DefinitionItem {
    final int type;
    private final String name;

    DefinitionItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return type;
    }

    public String getName() {
        return name;
    }
}
