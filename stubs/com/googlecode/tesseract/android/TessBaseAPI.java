// Stand-in for tess-two's OCR engine (com.googlecode.tesseract.android.TessBaseAPI), written from
// ScreenRecordService.kt. tess-two is served, but only as native Android libraries that no JVM can
// load, so this engine never starts: init answers false and recognition finds no text (empty
// strings, no connected components).
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import com.googlecode.leptonica.android.Pixa;

import java.util.HashMap;
import java.util.Map;

public class TessBaseAPI {
    public static final String VAR_CHAR_BLACKLIST = "tessedit_char_blacklist";

    private final Map<String, String> variables = new HashMap<>();
    private int pageSegMode = PageSegMode.PSM_SINGLE_BLOCK;
    private Bitmap image;

    public boolean init(String dataPath, String language, int ocrEngineMode) {
        return false;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public int getPageSegMode() {
        return pageSegMode;
    }

    public void setPageSegMode(int mode) {
        this.pageSegMode = mode;
    }

    public boolean setVariable(String name, String value) {
        variables.put(name, value);
        return true;
    }

    public String getUTF8Text() {
        return "";
    }

    public String getBoxText(int page) {
        return "";
    }

    public Pixa getConnectedComponents() {
        return new Pixa();
    }

    /** Frees the engine and the image it holds. */
    public void recycle() {
        image = null;
        variables.clear();
    }

    public static final class PageSegMode {
        public static final int PSM_AUTO_OSD = 1;
        public static final int PSM_SINGLE_BLOCK = 6;

        private PageSegMode() {
        }
    }
}
