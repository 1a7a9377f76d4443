/*
 * Callback taking a NodeGroup and a non-null list of permission strings.
 */
package permission.callback;

import androidx.annotation.NonNull;

import java.util.List;

import node.NodeGroup;

public interface GrantCallback {
    void onResult(@NonNull NodeGroup nodeGroup, @NonNull List<String> permissions);
}
