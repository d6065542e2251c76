/*
 * Any button of a dialog using this handler sends a view intent for a market details link built
 * from the running package name, so every button opens the same page.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** Opens the app's store page. */
class UpdateClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        )
    }
}
