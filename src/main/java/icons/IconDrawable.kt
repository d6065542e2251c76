/*
 * Draws a rounded square that fills its bounds, coloured from the colour state list for the
 * current drawable state, with its intrinsic size taken from sizePx. setColor swaps the list and
 * invalidates, so the next draw uses it. Alpha and colour filter go straight to the shared paint
 * and apply from the next draw.
 */
package icons

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

/** An icon of the icon font, drawn as a plain rounded square in its colour (the font is not at hand). */
class IconDrawable(val context: Context, val icon: FontAwesome.Icon) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A list holding only 0 draws fully transparent until setColor is called.
     */
    private var colors = ColorStateList.valueOf(0)

    /** Width and height in pixels. */
    var sizePx = 0

    fun setColor(colors: ColorStateList) {
        this.colors = colors
        invalidateSelf()
    }

    override fun getIntrinsicWidth() = sizePx

    override fun getIntrinsicHeight() = sizePx

    override fun draw(canvas: Canvas) {
        // Falls back to the list's default colour when it has no entry for the current state.
        paint.color = colors.getColorForState(state, colors.defaultColor)
        // The corner radius is a quarter of the width: 48-pixel bounds give 12-pixel corners.
        val r = bounds.width() / 4f
        canvas.drawRoundRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), r, r, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
