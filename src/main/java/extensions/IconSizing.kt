/*
 * Sets an icon's pixel size from dp by scaling with the display density and truncating, so 25 dp
 * at density 1.5 gives 37.
 */
package extensions

import icons.IconDrawable

object IconSizing {
    /** Sizes the icon to dp density-independent pixels. */
    fun apply(drawable: IconDrawable, dp: Int) {
        drawable.sizePx = (dp * drawable.context.resources.displayMetrics.density).toInt()
    }
}
