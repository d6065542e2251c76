/*
 * Gives each screen a binding that exists only from onCreateView to onDestroyView. onCreateView
 * asks the subclass for the binding and keeps it, and onDestroyView drops it.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A screen with a title and a view binding made when its view is created. */
abstract class BaseFragment : Fragment() {
    private var viewBinding: ViewBinding? = null

    abstract fun getTitleRes(): Int

    abstract fun getTitle(): String

    abstract fun createBinding(): ViewBinding

    /**
     * Throws IllegalStateException naming the screen when called outside that window, such as from
     * a task that outlives the view.
     */
    fun requireBinding(): ViewBinding = checkNotNull(viewBinding) { "${getTitle()} has no view" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding().also { viewBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
