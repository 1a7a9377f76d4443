// Stand-in for tess-two's image array (com.googlecode.leptonica.android.Pixa), returned by
// TessBaseAPI.getConnectedComponents(): the number of components found.
package com.googlecode.leptonica.android;

public class Pixa {
    public int size() {
        return 0;
    }
}
