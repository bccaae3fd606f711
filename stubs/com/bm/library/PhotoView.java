// Stand-in for the bm PhotoView widget: only what this app calls. It is the served PhotoView
// (chrisbanes), so that a layout's view serves the classes that cast it to either: it fits the
// picture, zooms with two fingers or a double tap (up to setMaxScale) and pans; a single tap is the
// view's click.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnViewTapListener((view, x, y) -> performClick());
    }

    /** Turns zooming and panning on. */
    public void enable() {
        setZoomable(true);
    }

    /** The served view zooms with the accelerate-decelerate curve, the one that this app passes. */
    public void setInterpolator(Interpolator interpolator) {
    }
}
