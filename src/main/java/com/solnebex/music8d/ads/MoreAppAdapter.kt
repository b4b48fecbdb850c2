/*
 * Shows one card per promoted app entry: an icon and a banner loaded with Glide from the promo
 * base URL, a title and description, and an install button. onCreateViewHolder picks Vietnamese or
 * English from a string resource before any bind runs. onBindViewHolder then reads the matching
 * fields and leaves entries whose active flag is "0" unfilled. The install button hands the
 * entry's link to openStore, which tries the market scheme first and falls back to the Google Play
 * web page when no app handles it.
 */
package com.solnebex.music8d.ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnebex.music8d.R
import com.solnebex.music8d.ViewIds

class MoreAppAdapter(private val children : List<MoreAppEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    companion object {

    }
    /**
     * This field is overwritten on every bind, so it holds only the last bound entry's text.
     */
    private lateinit var description: String
    /**
     * Stays true until the first onCreateViewHolder compares R.string.app_langguage with
     * "VietNam".
     */
    private var vietnamese = true
    class MoreAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
    /**
     * The entry's link is used as a package id, and a null link makes the click do nothing.
     */
    private class InstallClickListener(private val itemView: View, private val adapter: MoreAppAdapter, private val entity: MoreAppEntity) : View.OnClickListener {
        override fun onClick(view: View) {
            val packageName = entity.link
            if (packageName != null) {
                val context: Context = itemView.context
                adapter.openStore(context, packageName)
            }
        }
    }

    fun openStore(context: Context, packageName: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun getItemCount(): Int = children.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var title: String? = null
        val item = children[position];

        // The base comes from the system property or its default. An icon named "a.png" resolves
        // to that base followed by "images/a.png".
        val icon = System.getProperty("music8d.promo.url", "https://backend.example/") + "images/" + item.icon
        val image = System.getProperty("music8d.promo.url", "https://backend.example/") + "images/" + item.image

        val active: String?

        if (vietnamese) {
            title = item.title.toString();
            description = item.description.toString();
            active = item.active.toString()
        } else {
            title = item.titleEn.toString();
            description = item.descriptionEn.toString();
            active = item.activeEn.toString()
        }
        // Returns before any view is touched, so the holder keeps whatever it showed before.
        // Entries reaching this adapter from MoreAppsFragment are already filtered by the same
        // flag.
        if (active == "0"){
            return
        };

        val itemView: View = holder.itemView
        
        
        Glide.with(itemView.context).load(icon).into(itemView.findViewById<ImageView>(ViewIds.ad_icon_more_app))


        Glide.with(itemView.context).load(image).into(itemView.findViewById<AppCompatImageView>(ViewIds.ad_large_more_app))

        // A new listener is attached on each bind, so it always captures the entry currently
        // bound.
        itemView.findViewById<Button>(ViewIds.button_install_more_app).setOnClickListener(InstallClickListener(itemView, this, item))
        itemView.findViewById<TextView>(ViewIds.ad_name_more_app).setText(title)
        itemView.findViewById<TextView>(ViewIds.ad_body_more_app).setText(description)


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.vietnamese = viewGroup.context.getString(R.string.app_langguage) == "VietNam"
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_more_app_new, viewGroup, false)
        return MoreAppViewHolder(view)
    }

}
