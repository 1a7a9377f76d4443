// Stand-in for DiscreteScrollView's item transformer
// (com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer): called for each
// visible item with its distance from the centre in items (0 centred, -1/1 one item away).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
