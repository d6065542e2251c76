/*
 * Wraps a single colour integer so it can be passed as an object.
 */
package icons

class ColorHolder(val color: Int)
