package com.talnono.gamevpn.service;

import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModelStore;

import org.jetbrains.annotations.NotNull;

@RequiresApi(Build.VERSION_CODES.R)
@StabilityInferred(parameters = 1)
public final class OverlayService extends ComposeOverlayViewService {

    /**
     * Every call builds a new, empty ViewModelStore; nothing in this class keeps a reference to
     * it.
     */
    @NotNull @Override
    public ViewModelStore getViewModelStore() {
        return  new ViewModelStore();
    }

}
