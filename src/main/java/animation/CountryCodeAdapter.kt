/*
 * Shows a list of countries as rows with a flag, name and dial code, and narrows the list as the
 * user types. The constructor copies the given items twice: allItems stays as the source for every
 * search, and filteredItems is what getItem and getView read by position. CountryFilter builds the
 * matching subset from allItems. publishResults then swaps it into filteredItems and reloads the
 * base ArrayAdapter's list, so the row count and the indices stay in step.
 */
package animation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import app.auth.model.Country
import fr.obrilio.esante.wallet.ciba.R
import java.util.Locale

class CountryCodeAdapter(context: Context, private val resId: Int, items: List<Country>) :
    ArrayAdapter<Country>(context, resId, items) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Starts as a full copy of the items, so every position in an unfiltered list is valid.
     */
    @JvmField var filteredItems : List<Country> = ArrayList<Country>().apply { items.forEach { add(it) } }
    /**
     * Only assigned here, so each search starts from the complete list, even after publishResults
     * has cleared the base adapter.
     */
    private var allItems : List<Country> = ArrayList<Country>().apply { items.forEach { add(it) } }

    override fun getItem(index: Int): Country? {
        return filteredItems[index]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ItemViewHolder

        // A freshly inflated row keeps its ItemViewHolder in its tag, so a recycled row reuses the
        // looked-up views without searching for them again.
        if (convertView == null) {
            view = inflater.inflate(resId, null)
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ItemViewHolder
        }

        val country = filteredItems[position]

        // The flag drawable is found by name, for example iso2 "FR" gives "country_fr";
        // getIdentifier returns 0 when no drawable has that name.
        holder.flagView.setImageResource(
            context.resources.getIdentifier(
                "country_" + country.iso2.lowercase(Locale.getDefault()),
                "drawable",
                context.packageName
            )
        )
        holder.nameView.text = country.name
        // A dial code of 33 is shown as "+ 33".
        holder.codeView.text = "+ ${country.dialCode}"

        return view
    }

    override fun getFilter(): Filter {
        // One filter instance is created on first use and returned on every later call.
        if (filter == null) {
            filter = CountryFilter()
        }
        return filter as CountryFilter
    }

    private var filter: CountryFilter? = null

    private inner class CountryFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val constraintString = constraint?.toString()?.lowercase(Locale.getDefault())
            // A null or blank query matches every country.
            val filter =  if (constraintString.isNullOrBlank()) {
                    allItems
                } else {
                    // Matching works like this: "fra" matches "France" through the lowercased
                    // name. "33" matches the bare dial code. "+ 33" has its whitespace removed to
                    // "+33" and so matches the prefixed code.
                    allItems.filter {
                         (
                                 it.name.lowercase(Locale.getDefault()).trim().contains(constraintString.trim()) ||
                                     "${it.dialCode}".contains(constraintString.trim()) ||
                                     "+${it.dialCode}".contains(constraintString.trim().replace("\\s".toRegex(), ""))
                                 )
                    }
                }
            filterResults.values = filter
            filterResults.count = filter.size
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            // If the results hold no list, filteredItems becomes empty rather than null.
            filteredItems = (filterResults?.values as? MutableList<*>)?.filterIsInstance<Country>()?.toList() ?: ArrayList()
            // The base adapter's items are rebuilt from the new subset so that its count matches
            // filteredItems.
            this@CountryCodeAdapter.clear()
            filteredItems.forEach { item ->
                this@CountryCodeAdapter.add(item)
            }
        }
    }

    class ItemViewHolder(view: View)  {
        /**
         * Each id must exist in the row layout, or the non-null assertion throws while the holder
         * is being built.
         */
        val flagView: ImageView = view.findViewById(R.id.countrycode_flag_iv)!!
        val nameView: TextView = view.findViewById(R.id.countrycode_country_tv)!!
        val codeView: TextView = view.findViewById(R.id.countrycode_code_tv)!!
    }
}
