// Stand-in for UnPeekLiveData (com.kunminx.architecture.ui.callback.UnPeekLiveData), written from
// its callers, which use the observeInActivity/observeInFragment API that the served 7.x lacks: a
// MutableLiveData that does not replay the value it holds to an observer registered after it was
// set; each observer sees only the values set after it registered. (Java, so that Kotlin callers
// keep the `value` property setter.)
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private int version;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public void observeInActivity(@NonNull LifecycleOwner activity, @NonNull Observer<? super T> observer) {
        observe(activity, observer);
    }

    public void observeInFragment(@NonNull Fragment fragment, @NonNull Observer<? super T> observer) {
        observe(fragment.getViewLifecycleOwner(), observer);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        final int registeredAt = version;
        Observer<T> wrapper = value -> {
            if (version > registeredAt) {
                observer.onChanged(value);
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }

    public static class Builder<T> {
        public UnPeekLiveData<T> create() {
            return new UnPeekLiveData<>();
        }
    }
}
