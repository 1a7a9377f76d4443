// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.DiscreteScrollView), written
// from AccelerateFragment.kt: a horizontal RecyclerView carousel whose items snap to the centre.
// The item transformer is applied to every visible item as it scrolls; scroll listeners hear the
// progress from the current item towards the next; item-changed listeners hear each new centred
// item once scrolling settles; DSVScrollConfig.DISABLED stops user scrolling.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the carousel on a horizontal LinearLayoutManager with a PagerSnapHelper, or a
 * LinearSnapHelper when slideOnFling is true, plus side padding that lets the end items reach the
 * centre; the library uses its own layout manager instead. One scroll listener feeds the
 * transformer and the scroll listeners on each scroll step, and the centred item is checked again
 * whenever scrolling stops, after each layout and after scrollToPosition.
 */
public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private final List<ScrollListener<ViewHolder>> scrollListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    private DSVScrollConfig scrollConfig = DSVScrollConfig.ENABLED;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformation();
                notifyScroll();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyIfItemChanged(false);
                }
            }
        });
    }

    /** True: a fling may move past several items; false: one item per fling. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setOverScrollEnabled(boolean overScrollEnabled) {
        setOverScrollMode(overScrollEnabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyTransformation();
    }

    public void setScrollConfig(DSVScrollConfig config) {
        this.scrollConfig = config;
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addScrollListener(@NonNull ScrollListener<?> listener) {
        scrollListeners.add((ScrollListener<ViewHolder>) listener);
    }

    /** Centres the item at the position and reports it to the item-changed listeners. */
    @Override
    public void scrollToPosition(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
        post(() -> {
            centreSnapView();
            notifyIfItemChanged(true);
        });
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollConfig == DSVScrollConfig.ENABLED && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollConfig == DSVScrollConfig.ENABLED && super.onTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Side padding of half the free space lets the first and last items reach the centre.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first != null) {
            int side = Math.max(0, (getWidth() - first.getWidth()) / 2);
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                post(this::centreSnapView);
            }
        }
        applyTransformation();
        post(() -> notifyIfItemChanged(false));
    }

    private void centreSnapView() {
        View snap = snapHelper.findSnapView(layoutManager);
        if (snap != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snap);
            if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                scrollBy(distance[0], distance[1]);
            }
        }
    }

    /** The centred child's offset from the centre, in items: negative left of it, positive right. */
    private float positionOf(View child) {
        float centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float childCentre = (child.getLeft() + child.getRight()) / 2f;
        return child.getWidth() == 0 ? 0f : (childCentre - centre) / child.getWidth();
    }

    private void applyTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, positionOf(child));
        }
    }

    private void notifyScroll() {
        if (scrollListeners.isEmpty() || currentPosition == NO_POSITION) {
            return;
        }
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        if (current == null) {
            return;
        }
        // How far the current item has moved off the centre, towards the next one: 0..1.
        float offset = -positionOf(current.itemView);
        int newPosition = offset > 0 ? currentPosition + 1 : currentPosition - 1;
        if (getAdapter() == null || newPosition < 0 || newPosition >= getAdapter().getItemCount()) {
            return;
        }
        ViewHolder next = findViewHolderForAdapterPosition(newPosition);
        // The library reports scrollPosition signed, from -1 to 1, with the sign giving the
        // direction; this stub always reports the unsigned distance from 0 to 1 and gives the
        // direction only through newPosition.
        float scrollPosition = Math.min(1f, Math.abs(offset));
        for (ScrollListener<ViewHolder> listener : scrollListeners) {
            listener.onScroll(scrollPosition, currentPosition, newPosition, current, next);
        }
    }

    private void notifyIfItemChanged(boolean always) {
        View snap = snapHelper.findSnapView(layoutManager);
        int position = snap == null ? NO_POSITION : getChildAdapterPosition(snap);
        if (position == NO_POSITION || position == currentPosition && !always) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
