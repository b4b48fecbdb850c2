// Stand-in for hellocharts' lecho.lib.hellocharts.model.PointValue, as the app's equalizer calls it
// (the published hellocharts lacks the chart members it uses; see view/LineChartView): a point that
// LineChartView's data animation moves from where it stands to the target set with setTarget.
package lecho.lib.hellocharts.model;

public class PointValue {
    private float x;
    private float y;
    private float originX;
    private float originY;
    private float diffX;
    private float diffY;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
        this.originX = x;
        this.originY = y;
    }

    /** Sets where the next data animation takes this point; it stays where it is until then. */
    public PointValue setTarget(float targetX, float targetY) {
        originX = x;
        originY = y;
        diffX = targetX - x;
        diffY = targetY - y;
        return this;
    }

    /** Moves the point the given fraction (0..1) of the way to its target. */
    public void update(float scale) {
        x = originX + diffX * scale;
        y = originY + diffY * scale;
    }

    /** Puts the point on its target. */
    public void finish() {
        update(1f);
        originX = x;
        originY = y;
        diffX = 0f;
        diffY = 0f;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
