// Stand-in for hellocharts' lecho.lib.hellocharts.model.Line, as the app's equalizer calls it
// (the published hellocharts lacks the chart members it uses; see view/LineChartView): points
// joined in one colour, optionally labelled with their values.
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.List;

public class Line {
    private final List<PointValue> values;
    private int color = Color.rgb(0x33, 0xB5, 0xE5);
    private boolean hasLabels;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }
}
