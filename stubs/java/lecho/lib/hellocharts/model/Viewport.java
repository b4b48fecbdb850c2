// Stand-in for hellocharts' lecho.lib.hellocharts.model.Viewport, as the app's equalizer calls it
// (the published hellocharts lacks the chart members it uses; see view/LineChartView): the chart
// value range shown, top above bottom.
package lecho.lib.hellocharts.model;

public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return top - bottom;
    }
}
