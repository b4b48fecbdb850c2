/*
 * Gives every RecyclerView item the same spacing on all four sides.
 */
package com.solnebex.music8d

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
        // Both branches set the same top offset, so the first item gets no special case. Two
        // adjacent items with spacing 8 end up 16 apart.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        } else {
            outRect.top = spacing
        }
    }
}
