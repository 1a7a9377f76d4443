// Stand-in for the Skeleton library's entry point (com.ethanhua.skeleton.Skeleton), written from
// its callers: binds a loading placeholder to a RecyclerView (rows of a placeholder layout) or to
// any other view (the view swapped for a placeholder layout).
package com.ethanhua.skeleton;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {
    private Skeleton() {
    }

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    /** The shimmer of a placeholder: a slow pulse of its opacity. */
    static void shimmer(View view) {
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }
}
