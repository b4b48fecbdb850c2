// Stand-in for hellocharts' lecho.lib.hellocharts.model.LineChartData, as the app's equalizer calls
// it (the published hellocharts lacks the chart members it uses; see view/LineChartView): the lines,
// the bottom and left axes, and how point value labels are drawn.
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.List;

public class LineChartData {
    private final List<Line> lines;
    private Axis axisXBottom;
    private Axis axisYLeft;
    private int valueLabelTextColor = Color.WHITE;
    private boolean valueLabelBackgroundEnabled = true;

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setAxisXBottom(Axis axis) {
        axisXBottom = axis;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisYLeft(Axis axis) {
        axisYLeft = axis;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public void setValueLabelsTextColor(int color) {
        valueLabelTextColor = color;
    }

    public int getValueLabelTextColor() {
        return valueLabelTextColor;
    }

    public void setValueLabelBackgroundEnabled(boolean enabled) {
        valueLabelBackgroundEnabled = enabled;
    }

    public boolean isValueLabelBackgroundEnabled() {
        return valueLabelBackgroundEnabled;
    }
}
