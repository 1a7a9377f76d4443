/*
 * Callback taking the Node of a request and its permission strings.
 */
package permission.callback;

import androidx.annotation.NonNull;

import java.util.List;

import node.Node;

public interface RequestCallback {
    void onResult(@NonNull Node request, @NonNull List<String> permissions);
}
