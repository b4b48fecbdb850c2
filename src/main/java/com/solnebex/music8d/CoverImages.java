package com.solnebex.music8d;

import java.util.ArrayList;

public class CoverImages {
    private ArrayList<Integer> coverIds;
    public CoverImages(){
        coverIds=new ArrayList<>();
    }

    /**
     * Fills the stored list anew with the same eight ids (four drawables, twice) and returns it.
     */
    public ArrayList<Integer> getCoverIds() {
        coverIds.clear();
        coverIds.add(R.drawable.bg_blue_gray_gradient);
        coverIds.add(R.drawable.cover_1);
        coverIds.add(R.drawable.cover_5);
        coverIds.add(R.drawable.cover_9);
        coverIds.add(R.drawable.bg_blue_gray_gradient);
        coverIds.add(R.drawable.cover_1);
        coverIds.add(R.drawable.cover_5);
        coverIds.add(R.drawable.cover_9);
        return coverIds;
    }
}
