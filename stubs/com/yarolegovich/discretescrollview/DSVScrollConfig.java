// Stand-in for DiscreteScrollView's scroll switch (com.yarolegovich.discretescrollview.DSVScrollConfig):
// whether the user may scroll the carousel.
package com.yarolegovich.discretescrollview;

public enum DSVScrollConfig {
    ENABLED,
    DISABLED
}
