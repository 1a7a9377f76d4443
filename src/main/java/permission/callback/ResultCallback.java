/*
 * Reports a granted flag with the accepted and the denied permission lists, both non-null.
 */
package permission.callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface ResultCallback {
    void onResult(boolean granted, @NonNull List<String> acceptedPermissions, @NonNull List<String> deniedPermissions);
}
