/*
 * Gives a screen its title resource and its tag.
 */
package app.ui

/** A screen that names its title. */
interface TitledFragment {
    val titleResId: Int
    val fragmentTag: String
}
