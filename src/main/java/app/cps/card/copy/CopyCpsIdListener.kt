/*
 * Copies the card identifier text shown in a CPSCardView to the system clipboard when a click
 * arrives, then confirms with a short toast. The clicked view passed to onClick is ignored; only
 * the card view's binding is read.
 */
package app.cps.card.copy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import fr.obrilio.esante.wallet.ciba.R
import fr.obrilio.esante.wallet.ui.main.home.card.CPSCardView

class CopyCpsIdListener(
    val context: Context,
    val cardView: CPSCardView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only names the clip; the copied content is whatever text cardIdTv currently
        // shows.
        val clip = ClipData.newPlainText("CPS_ID", cardView.binding?.cardIdTv?.getText())
        // Replaces whatever the clipboard's primary clip held before.
        clipboard.setPrimaryClip(clip)
        val message = context.getString(R.string.cps_card_copy_done)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
