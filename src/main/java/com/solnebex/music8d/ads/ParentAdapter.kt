/*
 * Outer adapter in which each row inflates item_normal_parent and fills its nested rcv_normal
 * RecyclerView with a MoreAppAdapter over that row's list of entries. The row count equals the
 * number of inner lists.
 */
package com.solnebex.music8d.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnebex.music8d.R
import com.solnebex.music8d.ViewIds

class ParentAdapter(private val parents: ArrayList<ArrayList<MoreAppEntity>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = parents.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ParentViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_normal_parent, viewGroup, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val apps = parents[position]
        holder.itemView.findViewById<RecyclerView>(ViewIds.rcv_normal).apply {
            // A new MoreAppAdapter is created on every bind, so rebinding a row rebuilds its inner
            // list from the entries.
            adapter = MoreAppAdapter(apps)
        }

    }
}
