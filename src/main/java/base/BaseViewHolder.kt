/*
 * A RecyclerView holder that takes a view binding, uses the binding's root as its item view and
 * reads strings and colours through that view's context.
 */
package base

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {
    fun getString(resId: Int, vararg args: Any?): String = itemView.context.getString(resId, *args)

    fun getColor(resId: Int): Int = ContextCompat.getColor(itemView.context, resId)
}
