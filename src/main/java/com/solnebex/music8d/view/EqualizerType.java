/*
 * Plain holder for an equalizer preset's icon resource, title and level array, read by the list
 * adapter. The long constructor ignores isSettings and isSelect, and setSelected stores nothing.
 * The levels array is kept and returned by reference, so edits through getLevels change the
 * preset.
 */
package com.solnebex.music8d.view;

public class EqualizerType {
    private int iconRes;
    private String title;
    private int[] levels;

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int[] getLevels() {
        return levels;
    }

    public EqualizerType(int iconRes, String title,boolean isSettings,boolean isSelect,int[] levels) {
        this.iconRes = iconRes;
        this.title = title;
        this.levels = levels;
    }

    public EqualizerType() {
    }


    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevels(int[] levels) {
        this.levels = levels;
    }


    public void setSelected(boolean selected) {

    }
}
