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
     * Every call returns the same ViewModelStore, the one ViewReadyService keeps for this
     * Service's lifetime.
     */
    @NotNull @Override
    public ViewModelStore getViewModelStore() {
        return  getWindowModelStore();
    }

}
