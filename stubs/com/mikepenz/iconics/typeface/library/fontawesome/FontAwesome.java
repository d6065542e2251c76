/*
 * Only faw_server is defined here, while the library's Icon enum lists every icon of the font.
 */
package com.mikepenz.iconics.typeface.library.fontawesome;

/** Stand-in for the icon font library (its core is not served): the icon names used. */
public final class FontAwesome {
    private FontAwesome() {
    }

    public enum Icon {
        faw_server
    }
}
