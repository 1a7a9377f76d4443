// Stand-in for Skeleton's list placeholder (com.ethanhua.skeleton.RecyclerViewSkeletonScreen),
// written from its callers: while shown, the RecyclerView holds `count` rows of the placeholder
// layout; hide() gives it back its real adapter.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> skeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        this.recyclerView = builder.recyclerView;
        this.actualAdapter = builder.actualAdapter;
        final int layoutRes = builder.layoutRes;
        final int count = builder.count;
        final boolean shimmer = builder.shimmer;
        this.skeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflates the placeholder row bare, whereas the Skeleton library wraps the row in
                // a ShimmerLayout when shimmer is on, so the row views here are the placeholder
                // layout itself.
                View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (shimmer) {
                    Skeleton.shimmer(holder.itemView);
                }
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    /**
     * Only swaps in the placeholder adapter; the Skeleton library's show() also freezes the list's
     * layout by default, so here the placeholder rows can still scroll.
     */
    @Override
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
    }

    @Override
    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> actualAdapter;
        private int layoutRes;
        private int count = 10;
        /** The shimmer colour; this stand-in pulses the placeholder's opacity instead. */
        private int shimmerColor;
        private boolean shimmer = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.actualAdapter = recyclerView.getAdapter();
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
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

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
