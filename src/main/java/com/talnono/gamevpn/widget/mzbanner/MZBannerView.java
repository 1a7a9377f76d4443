package com.talnono.gamevpn.widget.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnono.gamevpn.widget.mzbanner.holder.MZHolderCreator;
import com.talnono.gamevpn.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping banner: a ViewPager whose pages come from an MZHolderCreator. After start() it moves to
 * the next page every duration ms; touching the banner holds it until the finger is lifted.
 * Page change listeners and the click listener get the position within the data list.
 */
public class MZBannerView extends RelativeLayout {

    /**
     * Called with the clicked page's view and its position within the data list.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /** Each data item repeats this many times so the pager can keep going in either direction. */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> data = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<?>> creator;
    private BannerPageClickListener bannerPageClickListener;
    private int duration = 3000;
    private boolean running = false;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (!running || data.size() < 2) return;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, duration);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (data.isEmpty()) return;
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageScrolled(position % data.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (data.isEmpty()) return;
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageSelected(position % data.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setPages(List<?> datas, MZHolderCreator<? extends MZViewHolder<?>> creator) {
        this.data.clear();
        if (datas != null) this.data.addAll(datas);
        this.creator = creator;
        viewPager.setAdapter(new BannerAdapter());
        if (data.size() > 1) {
            // Start in the middle, on a page that shows the first item.
            int middle = data.size() * LOOP_FACTOR / 2;
            viewPager.setCurrentItem(middle - middle % data.size(), false);
        }
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.bannerPageClickListener = listener;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void start() {
        pause();
        running = true;
        handler.postDelayed(loop, duration);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(loop);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(loop);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (running) {
                handler.removeCallbacks(loop);
                handler.postDelayed(loop, duration);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size() > 1 ? data.size() * LOOP_FACTOR : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = position % data.size();
            MZViewHolder<Object> holder = (MZViewHolder<Object>) creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, data.get(realPosition));
            view.setOnClickListener(v -> {
                if (bannerPageClickListener != null) bannerPageClickListener.onPageClick(v, realPosition);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
