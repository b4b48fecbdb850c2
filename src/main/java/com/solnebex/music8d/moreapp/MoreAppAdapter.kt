package com.solnebex.music8d.moreapp

import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solnebex.music8d.R

class MoreAppAdapter protected constructor() : BaseQuickAdapter<MoreApp, BaseViewHolder>(R.layout.item_more_app_new) {
    /**
     * Called for each bound row; only the title is written, into the R.id.ad_name_more_app view.
     */
    override fun convert(helper: BaseViewHolder, item: MoreApp) {
        helper.setText(R.id.ad_name_more_app, item.title)
        val adLargeMoreApp: ImageView = helper.getView(R.id.ad_large_more_app)

        // Built but never applied to the image view
        var requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(18))

    }
}
