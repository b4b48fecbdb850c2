/*
 * Shows the category list in a single column and opens the detail screen for a tapped category.
 * Once the view exists, onViewCreated builds a CategoryPresenter, wires up the adapter and asks
 * the presenter to load with the injected secret key. Results come back through showCategories or
 * showError. The presenter's pending work is cleared in onDestroyView.
 */
package com.solnebex.music8d.category

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.solnebex.music8d.R
import com.solnebex.music8d.SpacingItemDecoration
import com.solnebex.music8d.category.activity.startCategoryActivity
import com.solnebex.music8d.entity.Category
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.util.categoryThumbnailUrl
import kotlinx.android.synthetic.main.layout_list_music.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class CategoryFragment : Fragment(), KodeinAware, CategoryView, OnItemClickListener {

    override val kodein by closestKodein()
    /**
     * Built with an empty list so it can be attached before any data arrives; replaceData later
     * swaps in the loaded categories.
     */
    private val categoryAdapter: CategoryAdapter = CategoryAdapter(ArrayList())
    private val apiService by instance<MusicApi>()
    val secretKey by instance<String>("secret_key")
    private val adsPreference by instance<SharedPreferences>("ads")

    lateinit var presenter: CategoryPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_list_music, container, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem may return null for a position out of range, hence the safe calls; the launcher
        // then falls back to -1 and empty strings.
        val category = categoryAdapter.getItem(position)
        context?.startCategoryActivity(
                categoryId = category?.id,
                categoryName = category?.categoryName,
                categoryBackground = category?.categoryThumbnail?.categoryThumbnailUrl())
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = CategoryPresenter(this,apiService)

        list_data.setHasFixedSize(true)
        // A GridLayoutManager with a span count of 1 lays the items out in one column.
        list_data.layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 1)
        list_data.adapter = categoryAdapter
        list_data.addItemDecoration(SpacingItemDecoration(list_data.resources.getDimensionPixelSize(R.dimen.category_grid_spacing)))
        // The progress layout shows while the adapter is empty, so it acts as the loading
        // indicator until replaceData fills it; an empty result leaves it showing.
        categoryAdapter.setEmptyView(R.layout.layout_progress_empty, list_data)
        categoryAdapter.onItemClickListener = this

        presenter.loadCategories(secretKey)
    }

    override fun showCategories(categories: List<Category>) {
        categoryAdapter.replaceData(categories)
    }

    override fun showError() {
        Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending presenter work ends with the view; a stop alone keeps the load going.
        presenter.dispose()
    }
}
