/*
 * Opens a session detail dialog for the clicked row and stores it in
 * SessionsFragment.sessionDetailDialog, which blocks a second dialog while it is added and lets
 * allowsBack dismiss it.
 */
package app.sessions.adapter

import android.view.View
import app.ui.activities.dialog.SessionDialogFragment
import app.ui.session.detail.SessionDetailFragment as SessionDetailDialogFragment

class SessionItemClickListener(
    private val adapter: SessionListAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = adapter.fragment.sessionDetailDialog
        if (dialog?.isAdded == true) return
        // position is fixed when the listener is created, so it reads whichever session holds that
        // index at click time.
        adapter.fragment.sessionDetailDialog =
            SessionDialogFragment.create(
                "SessionDetailDialogFr",
                adapter.sessions[position],
            ) as SessionDetailDialogFragment
        adapter.fragment.sessionDetailDialog?.dialogListener = adapter.fragment
        adapter.fragment.sessionDetailDialog?.show(
            adapter.fragment.parentFragmentManager,
            "SessionsFragment",
        )
    }
}
