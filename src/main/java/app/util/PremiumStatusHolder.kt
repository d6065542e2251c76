/*
 * Keeps one shared plan holder; status returns that same instance, and isPremium reads the premium
 * field.
 */
package app.util

/** The user's plan. The app never sets premium: it answers not premium. */
class PremiumStatusHolder private constructor() {
    @JvmField
    var premium = false

    val isPremium: Boolean get() = premium

    fun status(): PremiumStatusHolder = this

    companion object {
        val instance = PremiumStatusHolder()
    }
}
