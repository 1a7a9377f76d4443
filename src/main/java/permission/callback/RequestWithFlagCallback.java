/*
 * Like a request callback, with an extra isTemp flag passed alongside the permissions.
 */
package permission.callback;

import androidx.annotation.NonNull;

import java.util.List;

import node.Node;

public interface RequestWithFlagCallback {
    void onResult(@NonNull Node request, @NonNull List<String> permissions, boolean isTemp);
}
