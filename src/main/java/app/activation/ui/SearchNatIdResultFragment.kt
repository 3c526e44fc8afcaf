/*
 * Shows the user search results handed in through the fragment arguments and lets the user pick
 * one to start activation. onCreateView checks every required view and wraps them in a
 * ListBinding, or throws with the id of the first missing view. onViewCreated then fills the
 * RecyclerView through ResultAdapter. Tapping a row opens an AskActivationDialog that carries the
 * chosen item and an ActivationConfirmListener bound to this fragment. The presenter is created
 * lazily in onResume, and the ActivationView callbacks below finish the activity once a code is
 * sent, post loading state over EventBus, or show error dialogs and toasts.
 */
package app.activation.ui

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListBinding
import app.ui.binding.SummaryItemBinding
import f.a.a.a.t.e.c.userinfo.UserSearchItem
import f.a.a.a.m.dialog.DialogState
import app.ui.base.BaseActivity
import app.ui.base.PickerFragment
import app.util.hide
import app.util.show
import f.a.a.a.text.AnnotatedText
import app.activation.api.ActivationCodeSender
import app.activation.api.ActivationView
import app.activation.api.RetrofitCodeSender
import fr.obrilio.esante.wallet.ciba.R
import org.greenrobot.eventbus.EventBus

class SearchNatIdResultFragment : PickerFragment(), ActivationView {
    /**
     * Stays null until the first onResume, then that one instance is kept for the life of the
     * fragment.
     */
    @JvmField var presenter: ActivationCodeSender? = null
    /**
     * Exists only between onCreateView and onDestroyView, which is why every use goes through a
     * safe call.
     */
    var binding: ListBinding? = null

    companion object {
        /**
         * Row index whose divider is shown; every other row hides its divider.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * This screen supplies neither a title resource nor title text.
     */
    override fun getTitleResId(): Int = 0

    override fun getTitle(): String? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_search_natid_result, container, false)

        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.pin_background_wave
        // Each lookup sets missingId just before it runs, so a null result leaves missingId naming
        // exactly that view; if the header is absent, the exception reports
        // search_nat_id_result_header.
        val backgroundWave = view.findViewById<ImageView>(R.id.pin_background_wave)
        if (backgroundWave != null) {
            missingId = R.id.search_nat_id_result_back
            val iconView = view.findViewById<ImageView>(R.id.search_nat_id_result_back)
            if (iconView != null) {
                missingId = R.id.search_nat_id_result_header
                val header = view.findViewById<ConstraintLayout>(R.id.search_nat_id_result_header)
                if (header != null) {
                    missingId = R.id.search_nat_id_result_title
                    val title = view.findViewById<TextView>(R.id.search_nat_id_result_title)
                    if (title != null) {
                        missingId = R.id.search_natid_result_explanation_first
                        val explanationFirst = view.findViewById<TextView>(R.id.search_natid_result_explanation_first)
                        if (explanationFirst != null) {
                            missingId = R.id.search_natid_result_explanation_second
                            val explanationSecond = view.findViewById<TextView>(R.id.search_natid_result_explanation_second)
                            if (explanationSecond != null) {
                                missingId = R.id.search_natid_result_list
                                val itemsList = view.findViewById<RecyclerView>(R.id.search_natid_result_list)
                                if (itemsList != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as ConstraintLayout

                                    binding = ListBinding(root, backgroundWave, iconView, header, title,
                                        explanationFirst, explanationSecond, itemsList)

                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views that have already been
        // destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        if (presenter == null) {
            presenter = RetrofitCodeSender(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout manager is set before the adapter so the list can lay out rows as soon as it
        // has data.
        binding?.itemsList?.layoutManager = LinearLayoutManager(context)

        // The argument is read as an array of any type and filtered, so elements that are not
        // UserSearchItem are dropped; a missing or non-array argument leaves result null and the
        // list gets no adapter.
        val array = arguments?.getSerializable("SEARCH_NATID_RESULT") as? Array<*>
        val result = array?.filterIsInstance<UserSearchItem>()?.toTypedArray()

        if (result != null) {
            // Without a context the adapter is set to null.
            binding?.itemsList?.adapter = context?.let {
                ResultAdapter(result, it, object : ResultListener {
                    override fun onItemSelected(userSearchItem: UserSearchItem) {
                        val activationFragment = AskActivationDialog().apply {
                            arguments = Bundle().apply {
                                // The dialog receives the single chosen item under the same key
                                // the list itself was passed under.
                                putSerializable("SEARCH_NATID_RESULT", userSearchItem)
                            }
                        }
                        // The confirm listener is attached before show so it is in place when the
                        // user answers.
                        activationFragment.confirmListener = ActivationConfirmListener(userSearchItem, this@SearchNatIdResultFragment, activationFragment)
                        // Showing the dialog through the child fragment manager ties it to this
                        // fragment's lifecycle.
                        activationFragment.show(getChildFragmentManager(), "SearchNatIdResultFrgmt")
                    }
                })
            }
        }

        binding?.iconView?.setOnClickListener(BackClickListener(this))
    }

    override fun onCodeSent() {
        activity?.finish()
    }

    override fun setProgressVisible(visible: Boolean) {
        // No DialogState event is posted while isResumed() returns false, so the loading state is not
        // changed at all.
        if (!isResumed()) {
            return
        }

        EventBus.getDefault()
            .post(DialogState(activity, visible))
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws.
     */
    override fun onValueChanged(valueRes: Int?, messageRes: Int, onClick: (() -> Unit)?) {
        (activity as BaseActivity).showErrorDialog(valueRes, messageRes, onClick)
    }

    override fun showMessage(messageResId: Int) {
        // runOnUiThread lets callers on any thread show the toast; when the fragment is detached,
        // activity is null and nothing is shown.
        activity?.runOnUiThread(ShowToastRunnable(this, messageResId))
    }

    interface ResultListener {
        fun onItemSelected(userSearchItem: UserSearchItem)
    }

    inner class ResultAdapter(val itemUsers: Array<UserSearchItem>, val context: Context, @JvmField val listener: ResultListener) : RecyclerView.Adapter<UserItemViewHolder>() {

        /**
         * Uses the same missing-id pattern as onCreateView, this time for a single row layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_natid_result, parent, false)

            // Id of the view being looked up, reported if it is missing from the layout
            var missingId = R.id.search_natid_result_divider_bottom
            val dividerBottom = view.findViewById<View>(R.id.search_natid_result_divider_bottom)
            if (dividerBottom != null) {
                missingId = R.id.search_natid_result_divider_top
                val dividerTop = view.findViewById<View>(R.id.search_natid_result_divider_top)
                if (dividerTop != null) {
                    missingId = R.id.search_natid_result_id_tv
                    val idText = view.findViewById<TextView>(R.id.search_natid_result_id_tv)
                    if (idText != null) {
                        missingId = R.id.search_natid_result_id_value_tv
                        val idValueText = view.findViewById<TextView>(R.id.search_natid_result_id_value_tv)
                        if (idValueText != null) {
                            missingId = R.id.search_natid_result_info
                            val infoText = view.findViewById<TextView>(R.id.search_natid_result_info)
                            if (infoText != null) {
                                val itemBinding = SummaryItemBinding(view as ConstraintLayout, dividerBottom, dividerTop,
                                    idText, idValueText, infoText)

                                return UserItemViewHolder(itemBinding)
                            }
                        }
                    }
                }
            }

            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(serviceViewHolder: UserItemViewHolder, position: Int) {
            val item = itemUsers[position]
            // The underline spans the whole name, from index 0 to its length.
            val titleSpannable = SpannableString(item.name).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
            serviceViewHolder.binding.titleText.text = titleSpannable
            // Null exercise or idNat values become empty strings, so every annotation key always
            // has a replacement.
            val values = mapOf("name" to (item.exercise
                ?: ""), "title" to (item.idNat ?: ""))
            // getText returns a SpannedString only when the resource contains markup; otherwise
            // the safe cast yields null and the value text is cleared.
            val information = context.getText(R.string.search_natid_result_information) as? SpannedString
            serviceViewHolder.binding.valueText.text = information?.let {
                // Annotation placeholders are first replaced with the mapped values, spans are
                // then applied, and the result is trimmed.
                AnnotatedText.applyAnnotationSpans(context, AnnotatedText.replaceAnnotations(SpannableString(it), values)).trim()
            }

            // Only the first row shows its divider: position 0 shows it, and positions 1 and 2
            // hide it. The explicit hide is needed because recycled rows keep their earlier
            // visibility.
            if (position == DEFAULT_POSITION) {
                serviceViewHolder.binding.divider.show()
            } else {
                serviceViewHolder.binding.divider.hide()
            }

            // The click listener is rebound on each bind so that a recycled row always refers to
            // its current item.
            serviceViewHolder.itemView.setOnClickListener(SearchResultClickListener(this, item))
        }

        override fun getItemCount(): Int = itemUsers.size
    }

    inner class UserItemViewHolder(val binding: SummaryItemBinding) : RecyclerView.ViewHolder(binding.rootView)
}
