// Stand-in for hellocharts' lecho.lib.hellocharts.model.AxisValue, as the app's equalizer calls it
// (the published hellocharts lacks the chart members it uses; see view/LineChartView): one axis
// position and the label drawn there.
package lecho.lib.hellocharts.model;

public class AxisValue {
    private final float value;
    private String label;

    public AxisValue(float value) {
        this.value = value;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public float getValue() {
        return value;
    }

    /** The label, or the value itself when none was set. */
    public String getLabel() {
        return label != null ? label : String.valueOf(value);
    }
}
