/*
 * Shows service providers in a grid, each with its clientId as the title and a remotely loaded
 * logo, and lets the user reload the list by pulling down. On first resume, setupViews creates a
 * ProvidersPresenter that is given this fragment as its ProvidersView, and onResume then asks it
 * for providers. showProviders, showLoading and onValueChanged override ProvidersView: they
 * rebuild the adapter, drive the refresh spinner and show an error dialog. sourceTag switches
 * behaviour: the default value makes logos open the provider URL in a web view dialog, and
 * "ActivationRootFragment" shows a header with a back button.
 */
package app.home.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.obrilio.esante.wallet.ciba.R
import app.provider.model.Provider
import app.ui.binding.CardItemBinding
import app.ui.binding.EmptyListItemBinding
import app.ui.binding.RefreshableListBinding
import app.ui.base.BaseActivity
import app.ui.base.CountryViewHolder
import app.ui.base.PickerFragment
import app.util.show

class ServicesFragment(private val sourceTag: String = "HomeFragment") : PickerFragment(),
    ProvidersView {

    /**
     * Null until setupViews creates it, which needs a non-null context.
     */
    @JvmField var providerSource: ProviderLoader? = null
    private var adapter: ServiceAdapter? = null
    /**
     * Set by showProviders; onResume reads it so a list that was already shown is not fetched
     * again.
     */
    @JvmField var providersLoaded = false

    inner class ServiceAdapter(
        @JvmField val providers: List<Provider>,
        @JvmField val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View type for the single explanation row used when the provider list is empty; provider
         * rows use type 0.
         */
        private val emptyViewType = 1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Type 0 gets the service card layout; the empty type and any other type both get a
            // CountryViewHolder over the empty-list layout.
            val item = if (viewType == 0) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_service, parent, false)
                ServiceViewHolder(CardItemBinding.bind(view))
            } else if (viewType == emptyViewType) {
                val binding = EmptyListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CountryViewHolder(binding)
            } else {
                val binding = EmptyListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CountryViewHolder(binding)
            }
            return item
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            when (holder) {
                is ServiceViewHolder -> {
                    holder.binding.titleText.text = providers[position].clientId
                    // The logo field is appended directly to a fixed base address, with no
                    // separator added.
                    val logo = "https://services.example/" + providers[position].logo

                    Glide.with(context)
                        .load(logo)
                        .into(holder.binding.icon)

                    // Only the default source tag attaches a click listener that opens the
                    // provider page; in other contexts the icon gets no listener here.
                    if (sourceTag == "HomeFragment") {
                        holder.binding.icon.setOnClickListener {
                            // The lambda captures the bound position and reads the provider at
                            // that index when tapped.
                            val providerUrl = providers[position].url
                            val webViewFragment =
                                ServiceWebViewFragment.newInstance(providerUrl)
                            webViewFragment.show(
                                this@ServicesFragment.parentFragmentManager,
                                "WebViewFragment"
                            )
                        }
                    }
                }
                is CountryViewHolder -> {
                    holder.binding.explanation.text = getString(R.string.service_providers_empty)
                }
            }
        }

        override fun getItemCount(): Int {
            // An empty list still yields one row so the explanation can appear; 0 providers gives
            // a count of 1, and 3 providers gives 3.
            return if (providers.isEmpty()) 1 else providers.size
        }

        // no providers -> viewtype 1 = empty view to show explanation text
        // services list elements -> viewtype 0 = regular service element

        override fun getItemViewType(position: Int): Int {
            // Every position gets the same type, because the list is either entirely empty (one
            // explanation row) or holds only providers.
            return if (providers.isEmpty()) emptyViewType else 0
        }
    }

    // Provide a direct reference to each of the views with data items
    inner class ServiceViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?., so view
     * updates that arrive outside that window are skipped.
     */
    private var binding: RefreshableListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RefreshableListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // On first resume, setupViews must run before the fetch because it is what creates
        // providerSource; on later resumes, the fetch happens only if no list has been shown yet.
        if (providerSource == null) {
            setupViews()
            providerSource?.getProviders()
        } else {
            if (!providersLoaded) {
                providerSource?.getProviders()
            }
            setupViews()
        }
    }

    fun setupViews() {
        if (sourceTag == "ActivationRootFragment") {
            binding?.headerInclude?.root?.let {
                it.show()
            }
            binding?.headerInclude?.titleView?.setText(R.string.services_fragment_title)
            binding?.headerInclude?.backButton?.setOnClickListener {
                parentFragmentManager.run {
                    popBackStack()
                }
            }
            binding?.headerInclude?.root?.bringToFront()
        }

        // If context is null here, providerSource stays null and the following getProviders call
        // in onResume does nothing.
        if (providerSource == null) {
            context?.let {
                providerSource = ProvidersPresenter(this, it)
            }
        }
        context?.let {
            binding?.run {
                refreshLayout.apply {
                    setColorSchemeColors(
                        ContextCompat.getColor(
                            it,
                            R.color.esante_blue
                        )
                    )
                }
            }
        }

        binding?.refreshLayout?.apply {
            // Pull-to-refresh always fetches again, whatever providersLoaded says.
            setOnRefreshListener {
                providerSource?.getProviders()
            }
        }
    }

    override fun showProviders(providers: List<Provider>) {
        // The empty-state row gets a single full-width column, and providers are laid out two per
        // row.
        binding?.itemsList?.layoutManager =
            GridLayoutManager(context, if (providers.isEmpty()) 1 else 2)
        // A new adapter replaces the old one on every delivery; without a context, the list is
        // left with no adapter.
        adapter = context?.let { ServiceAdapter(providers, it) }
        binding?.itemsList?.adapter = adapter
        binding?.itemsList?.scrollToPosition(0)
        providersLoaded = true
    }

    override fun showLoading(show: Boolean) {
        binding?.run {
            refreshLayout.isRefreshing = show
        }
    }

    override fun onValueChanged(title: Int?, body: Int, dismiss: () -> Unit) {
        // Skipped when the fragment is not attached; the host activity must be a BaseActivity for
        // the cast to succeed.
        if (isAdded) {
            (activity as BaseActivity).showErrorDialog(title, body, dismiss)
        }
    }

    /**
     * Supplies the services tab icon; getTitle and getTitleResId return the same tab label, one as
     * text and one as a resource id.
     */
    override fun getActionId(): Int? {
        return R.drawable.ic_tabbar_services
    }

    override fun getTitle(): String? {
        return context?.getString(R.string.services_tabitem)
    }

    override fun getTitleResId(): Int {
        return R.string.services_tabitem
    }

    companion object
}
