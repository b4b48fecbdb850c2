package com.solnebex.music8d;

import java.util.ArrayList;

public class CoverImages {
    private ArrayList<Integer> coverIds;
    public CoverImages(){
        ArrayList<Integer> coverRes=new ArrayList<>();
        coverIds=new ArrayList<>();
    }

    /**
     * Every call appends the same eight ids (four drawables, twice) to the stored list and returns
     * that list, so repeated calls make it longer.
     */
    public ArrayList<Integer> getCoverIds() {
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
