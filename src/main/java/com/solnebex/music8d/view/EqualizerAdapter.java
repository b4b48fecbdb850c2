/*
 * Shows equalizer presets as icon-and-title rows and tracks one selected row. When selectable,
 * tapping a row stores its position, rebinds every row so the highlight moves, then reports the
 * position to the listener. When not selectable, rows are drawn dimmed and taps do nothing. The
 * selection lives only in selectedIndex and is read at bind time, so changes made through the
 * setters show only after the list is rebound.
 */
package com.solnebex.music8d.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.music8d.R;

import java.util.ArrayList;

public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.EqualizerViewHolder> {

    private ArrayList<EqualizerType> items;
    private Context context;
    private boolean selectable;
    /**
     * Position of the highlighted row, starting at defSelect. It is not checked against the item
     * count, so an out-of-range value highlights no row.
     */
    private int selectedIndex;
    private OnItemSelectedListener listener;


    public EqualizerAdapter(Context context, ArrayList<EqualizerType> items, OnItemSelectedListener listener, boolean selectable, int defSelect) {
        this.selectable = selectable;
        this.selectedIndex = defSelect;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public EqualizerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EqualizerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_equalizer, parent, false));
    }

    @Override
    public void onBindViewHolder(final EqualizerViewHolder holder, final int position) {
        try {
            // getDrawable throws Resources.NotFoundException for a bad icon id; the catch below
            // swallows it, and the row's colour, title and click listener are then left unset.
            holder.icon.setImageDrawable(context.getResources().getDrawable(items.get(position).getIconRes()));

            // The image level picks the icon's state: 2 for the selected row, 1 for the other
            // rows, and 0 when selection is off.
            if (selectable) {
                if (position == selectedIndex) {
                    holder.icon.setImageLevel(2);
                    holder.name.setTextColor(context.getResources().getColor(R.color.blue_33aaff));
                } else {
                    holder.icon.setImageLevel(1);
                    holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            } else {
                holder.icon.setImageLevel(0);
                holder.name.setTextColor(context.getResources().getColor(R.color.white_50));
            }

            holder.name.setText(items.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is the one from bind time. notifyDataSetChanged
                    // rebinds every row so the old highlight clears before the listener runs.
                    if (selectable) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        listener.onItemSelected(selectedIndex);
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    class EqualizerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        EqualizerViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_equalizer_type_select__icon);
            name = view.findViewById(R.id.tv_equalizer_type_select__name);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }


}
