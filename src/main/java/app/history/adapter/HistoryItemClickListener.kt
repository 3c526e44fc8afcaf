/*
 * Opens a history detail dialog for the clicked row and stores it on the adapter's fragment as
 * navigationHost, so a click while that dialog is still added does nothing.
 */
package app.history.adapter

import android.view.View
import app.ui.activities.dialog.SessionDialogFragment
import app.activities.items.HistoryItem
import app.history.detail.report.HistoryDetailDialog as HistoryDetailDialogFragment

class HistoryItemClickListener(
    private val adapter: SessionsAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = adapter.fragment.navigationHost
        if (dialog?.isAdded == true) return
        // The row must hold a HistoryItem, otherwise this cast throws; the fragment is set as
        // listener before show.
        adapter.fragment.navigationHost =
            SessionDialogFragment.create(
                "HistoryDetailDialogFr",
                (adapter.sessions[position] as HistoryItem).session,
            ) as HistoryDetailDialogFragment
        adapter.fragment.navigationHost?.dialogListener = adapter.fragment
        adapter.fragment.navigationHost?.show(
            adapter.fragment.parentFragmentManager,
            "HistoryAdapter",
        )
    }
}
