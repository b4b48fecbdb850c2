// Stand-in for hellocharts' lecho.lib.hellocharts.model.Axis, as the app's equalizer calls it
// (the published hellocharts lacks the chart members it uses; see view/LineChartView): labels at
// given values, optional grid lines through them and a separation line along the chart edge.
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Axis {
    private final List<AxisValue> values;
    private boolean hasLines;
    private boolean hasSeparationLine = true;
    private int textColor = Color.LTGRAY;

    public Axis() {
        this(new ArrayList<>());
    }

    public Axis(List<AxisValue> values) {
        this.values = values;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Axis setHasSeparationLine(boolean hasSeparationLine) {
        this.hasSeparationLine = hasSeparationLine;
        return this;
    }

    public boolean hasSeparationLine() {
        return hasSeparationLine;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }
}
