/*
 * Checks that ConnectionStatusTask and VpnServiceTask route each case number to the matching
 * callback with the matching argument, and that ViewingConditions.DEFAULT holds values derived
 * from one constant. In the first test every callback appends to one delivered list, so its order
 * shows which calls ran.
 */
package app

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.vpn.task.ConnectionStatusTask
import app.vpn.task.ViewingConditions
import app.vpn.task.VpnServiceTask
import c8.q
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackCasesTest {
    @Test
    fun mergedCasesDeliverTheirResults() {
        val delivered = ArrayList<Any>()
        val font = object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) { delivered.add(typeface) }
            override fun onFontRetrievalFailed(reason: Int) { delivered.add(reason) }
        }
        // Case 0 hands the typeface to onFontRetrieved; VpnServiceTask with -3 calls
        // onFontRetrievalFailed with that reason, giving MONOSPACE then -3.
        ConnectionStatusTask(0, font, Typeface.MONOSPACE).run()
        VpnServiceTask(font, -3, 0).run()
        assertEquals(listOf<Any>(Typeface.MONOSPACE, -3), delivered)

        val value = n9.b_2()
        val provider = q { delivered.add(it) }
        // Case 1 passes value to the provider's lambda and stores it in b, leaving a null. A
        // second case 1 on the same provider throws the message checked below.
        ConnectionStatusTask(1, provider, value).run()
        assertSame(value, delivered.last())
        assertSame(value, provider.b)
        assertEquals(null, provider.a)
        val twice = runCatching { ConnectionStatusTask(1, provider, n9.b_2()).run() }.exceptionOrNull()
        assertEquals("provide() can be called only once.", twice!!.message)

        val source = object : TaskCompletionSource<Any?>() {
            override fun setResult(value: Any?) { delivered.add("result $value") }
            override fun setException(failure: Exception) { delivered.add("failed ${failure.message}") }
        }
        // Case 3 runs the supplier: a returned value goes to setResult, and a thrown exception
        // goes to setException with its message.
        ConnectionStatusTask(3, t9.p_2 { 42 }, source).run()
        ConnectionStatusTask(3, t9.p_2 { throw IllegalStateException("no") }, source).run()
        assertEquals(listOf("result 42", "failed no"), delivered.takeLast(2))

        val result = ha.e_2()
        val owner = object : ea.a_2() {
            override fun b(input: ga.j_2) = if (input is Keep) result else null
        }
        // Case 4 keeps only what b returns non-null: the plain input yields null and is dropped,
        // while the Keep input adds result.
        ConnectionStatusTask(4, owner, ga.j_2()).run()
        ConnectionStatusTask(4, owner, Keep()).run()
        assertEquals(listOf(result), owner.a)
    }

    /**
     * A subclass, so that b can tell the two inputs apart by type.
     */
    class Keep : ga.j_2()

    @Test
    fun defaultViewingConditionsComeFromTheStandardConstants() {
        val conditions = ViewingConditions.DEFAULT
        /**
         * Each expected value is recomputed from y, so the test follows y rather than fixed
         * numbers.
         */
        val y = u6.d_2.y0()
        assertEquals(y / 100f, conditions.achromaticResponse, 1e-6f)
        /**
         * If y were 25, the achromatic response would be 0.25 and the nonlinearity sqrt(0.25) +
         * 1.48 = 1.98.
         */
        assertEquals(Math.sqrt(y / 100.0).toFloat() + 1.48f, conditions.nonlinearityFactor, 1e-5f)
        assertEquals(0.69f, conditions.chromaticityFactor)
        /**
         * With the same y of 25, the surround factor would be 0.725 / 0.25^0.2, about 0.957.
         */
        assertEquals(0.725f / Math.pow(y / 100.0, 0.2).toFloat(), conditions.surroundFactor, 1e-5f)
        assertEquals(Math.pow(conditions.luminanceFactor.toDouble(), 0.25).toFloat(), conditions.luminanceFactorRoot, 1e-6f)
        val values = conditions.rgbDiscountFactors.toList() + listOf(conditions.chromaticBrightnessInduction,
            conditions.chromaticInduction, conditions.luminanceFactor, conditions.backgroundLuminance)
        /**
         * The remaining factors are checked only for being finite and positive.
         */
        assertTrue(values.all { it.isFinite() && it > 0f })
    }
}
