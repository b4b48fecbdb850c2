// Stand-in for hellocharts' lecho.lib.hellocharts.gesture.ZoomType, as the app's equalizer calls it
// (the published hellocharts lacks the chart members it uses; see view/LineChartView).
package lecho.lib.hellocharts.gesture;

public enum ZoomType {
    HORIZONTAL
}
