package com.talnono.gamevpn.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and binds the view of one banner page.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
