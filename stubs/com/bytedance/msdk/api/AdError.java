// Stand-in for the GroMore ad error (com.bytedance.msdk.api.AdError), read by GMAdSplash.kt as
// adError.code and adError.message.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
