/*
 * Binds each Category to a category_item row. The name goes into a text view, and the thumbnail
 * URL built by categoryThumbnailUrl is loaded by Glide with a center crop and rounded corners.
 */
package com.solnebex.music8d.category

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solnebex.music8d.R
import com.solnebex.music8d.entity.Category
import com.solnebex.music8d.util.categoryThumbnailUrl

class CategoryAdapter(listData: List<Category>) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.category_item,
                                                                                             listData) {

    override fun convert(helper: BaseViewHolder, item: Category) {
        helper.setText(R.id.category, item.categoryName)
        val image = helper.getView<ImageView>(R.id.category_thumb)

        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image; 18 is the corner radius in pixels.
        val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(18))

        Glide.with(mContext)
                .load(item.categoryThumbnail.categoryThumbnailUrl())
                .apply(requestOptions)
                .into(image)
    }
}
