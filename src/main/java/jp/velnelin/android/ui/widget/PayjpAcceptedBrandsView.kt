/*
 * Shows the accepted card brands as a horizontal, non-focusable row of icons. A list assigned to
 * acceptedBrands is copied into the nested adapter, which is then told to rebind everything. Each
 * item is inflated from a layout and filled with the icon CardBrandIcons gives for its brand.
 */
package jp.velnelin.android.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ext.CardBrandIcons
import jp.velnelin.android.R
import jp.velnelin.android.model.CardBrand

class PayjpAcceptedBrandsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.recyclerview.widget.RecyclerView(context, attrs, defStyleAttr) {

    private val brandAdapter = BrandAdapter(context)

    var acceptedBrands: List<CardBrand>
        get() = brandAdapter.brands
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // toList copies, so later changes to the caller's list don't reach the adapter until
            // the property is set again; notifyDataSetChanged then rebinds every row.
            brandAdapter.brands = value.toList()
            brandAdapter.notifyDataSetChanged()
        }

    class BrandViewHolder(inflater: LayoutInflater, parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
        inflater.inflate(R.layout.payjp_card_accepted_brand_item_view, parent, false)
    )

    class BrandAdapter(context: Context): androidx.recyclerview.widget.RecyclerView.Adapter<BrandViewHolder>() {
        var brands: List<CardBrand> = listOf()

        private val inflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder =
            BrandViewHolder(
                inflater,
                parent
            )

        override fun getItemCount(): Int {
            return brands.size
        }

        override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
            val brand = brands[position]
            // The item layout's root must be an ImageView, or this cast throws.
            val view = holder.itemView as ImageView
            view.setImageResource(CardBrandIcons.iconResource(brand))
            view.contentDescription = brand.p()
        }
    }

    init {
        adapter = brandAdapter
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Both flags are cleared so the row never takes focus, by touch or otherwise.
        isFocusableInTouchMode = false
        isFocusable = false
    }
}
