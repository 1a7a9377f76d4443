// Stand-in for the permission result callback of the Pangle download SDK
// (com.ss.android.download.api.config.ib; obfuscated names), written from wc.java: granted, or
// denied with the permission.
package com.ss.android.download.api.config;

public interface ib {
    void zw();

    void zw(String deniedPermission);
}
