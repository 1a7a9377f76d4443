/*
 * Callbacks suggesting that a QoS setup be created or deleted.
 */
package com.android.tencent.mna.networkclient;

public interface QosSuggestListener {
    void onSuggestCreateQos();

    void onSuggestDeleteQos();
}
