// Stand-in for the Android-OAID library's result callback (com.github.gzuliyujiang.oaid.IGetter),
// written from App.java's OAID request: one answer, the id or the error.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
