/*
 * Gives a LifecycleService what View and Compose UI expect from an owner: a saved-state registry,
 * a ViewModelStore and a window context for application overlays. Each of the three is held in a
 * Lazy built in the constructor, so nothing is created until first read. onCreate must restore the
 * saved-state controller before the registry is used. Subclasses still provide getViewModelStore;
 * OverlayService returns getWindowModelStore.
 */
package com.talnono.gamevpn.service;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

/**
 * A Service that provides some of the functionalities that a View or Compose UI expects.
 * These include ViewModel and SavedState
 */
@RequiresApi(Build.VERSION_CODES.R)
@StabilityInferred(parameters = 0)
public abstract class ViewReadyService extends LifecycleService implements SavedStateRegistryOwner, ViewModelStoreOwner {

    /**
     * Uses the default synchronized Lazy, so one store exists for the service's lifetime even if
     * it is first read from several threads.
     */
    @NotNull
    public final Lazy<ViewModelStore> windowModelStoreLazy;
    @NotNull
    public final Lazy<Context> windowContextLazy;
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first read must not race across threads.
     */
    @NotNull
    public final Lazy<SavedStateRegistryController> savedStateController;

    public ViewReadyService(){
        // The lambdas capture this service, so each Lazy builds its value against the owning
        // instance on first access.
        savedStateController = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> createSavedStateController(ViewReadyService.this));
        windowModelStoreLazy = LazyKt.lazy( () -> createModelStore());
        windowContextLazy = LazyKt.lazy( () -> createWindowContext2(ViewReadyService.this));
    }


    /**
     * Takes display 0 (the default display) from DisplayManager. It builds a display context, then
     * a window context typed for application overlays, with no options Bundle. A null display
     * throws before any context is made.
     */
    public static final Context createWindowContext2(ViewReadyService service){
        Intrinsics.checkNotNullParameter(service,"this$0" );
        Display display = service.getSystemService(DisplayManager.class).getDisplay(0);
        Intrinsics.checkNotNullExpressionValue(display, "getDisplay(...)");
        return service.createDisplayContext(display).createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Restoring with null starts the registry empty. This has to run in onCreate, before the
        // lifecycle reaches STARTED, because the controller rejects a restore after that point.
        getSavedStateController().performRestore(null);
    }



    /**
     * Creates the ViewModelStore kept for the lifetime of this Service.
     */
    public static final ViewModelStore createModelStore(){
        // Returns a new store on each call, but windowModelStoreLazy calls it only once per
        // service.
        return new ViewModelStore();
    }

    public static final SavedStateRegistryController createSavedStateController(ViewReadyService service){
        Intrinsics.checkNotNullParameter(service, "this$0");
        // Binds the controller to this service as its SavedStateRegistryOwner and lifecycle.
        return SavedStateRegistryController.Companion.create(service);
    }

    /**
     * Return the lazily created ViewModelStore associated with this Service.
     */
    public final ViewModelStore getWindowModelStore(){
        // The first call builds the store through createModelStore; later calls return that same
        // instance.
        return (ViewModelStore)windowModelStoreLazy.getValue();
    }


    /**
     * Get a Context on the default display for creating application overlay windows.
     */
    @NotNull
    public final Context getWindowContext() {

        // The first call runs createWindowContext2; later calls reuse the context it returned.
        Object value = windowContextLazy.getValue();

        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Context)value;
    }


    public final SavedStateRegistryController getSavedStateController() {
        // The first read creates the controller. onCreate makes that read before the registry is
        // exposed.
        return (SavedStateRegistryController)savedStateController.getValue();
    }

    @Override
    @NotNull
    public SavedStateRegistry getSavedStateRegistry() {
        // Returns the registry that onCreate restored, so callers see it only after creation.
        return this.getSavedStateController().getSavedStateRegistry();
    }

}
