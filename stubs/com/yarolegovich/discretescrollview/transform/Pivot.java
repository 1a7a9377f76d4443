// Stand-in for DiscreteScrollView's transform origin (com.yarolegovich.discretescrollview.transform.Pivot),
// written from ScaleAndAlphaTransformer.kt: an axis (0 x, 1 y) and a point on it, either a pixel
// offset or the start, centre or end of the item.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    private static final int PIVOT_CENTER = -1;
    private static final int PIVOT_MAX = -2;

    private final int axis;
    private final int pivotPoint;

    public Pivot(int axis, int pivotPoint) {
        this.axis = axis;
        this.pivotPoint = pivotPoint;
    }

    public int getAxis() {
        return axis;
    }

    public void setOn(View view) {
        if (axis == AXIS_X) {
            view.setPivotX(point(view.getWidth()));
        } else {
            view.setPivotY(point(view.getHeight()));
        }
    }

    private float point(int size) {
        if (pivotPoint == PIVOT_CENTER) {
            return size * 0.5f;
        }
        return pivotPoint == PIVOT_MAX ? size : pivotPoint;
    }

    public enum X {
        LEFT(0), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        private final int point;

        X(int point) {
            this.point = point;
        }

        public Pivot create() {
            return new Pivot(AXIS_X, point);
        }
    }

    public enum Y {
        TOP(0), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        private final int point;

        Y(int point) {
            this.point = point;
        }

        public Pivot create() {
            return new Pivot(AXIS_Y, point);
        }
    }
}
