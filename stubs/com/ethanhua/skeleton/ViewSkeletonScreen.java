// Stand-in for Skeleton's single-view placeholder (com.ethanhua.skeleton.ViewSkeletonScreen),
// written from its callers: while shown, the view's place in its parent holds the placeholder
// layout (same layout params); hide() puts the view back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View actualView;
    private final int layoutRes;
    private final boolean shimmer;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        this.actualView = builder.view;
        this.layoutRes = builder.layoutRes;
        this.shimmer = builder.shimmer;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent == null || skeletonView != null && skeletonView.getParent() != null) {
            return;
        }
        if (skeletonView == null) {
            skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutRes, parent, false);
        }
        int index = parent.indexOfChild(actualView);
        parent.removeView(actualView);
        // Puts the placeholder in with no ShimmerLayout around it, unlike the Skeleton library,
        // which wraps it in one when shimmer is on; here the pulse runs on the placeholder view
        // itself.
        parent.addView(skeletonView, index, actualView.getLayoutParams());
        if (shimmer) {
            Skeleton.shimmer(skeletonView);
        }
    }

    @Override
    public void hide() {
        if (skeletonView == null || !(skeletonView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        int index = parent.indexOfChild(skeletonView);
        skeletonView.clearAnimation();
        parent.removeView(skeletonView);
        parent.addView(actualView, index, actualView.getLayoutParams());
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        /** The shimmer colour; this stand-in pulses the placeholder's opacity instead. */
        private int shimmerColor;
        private boolean shimmer = true;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder color(int colorRes) {
            this.shimmerColor = colorRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
