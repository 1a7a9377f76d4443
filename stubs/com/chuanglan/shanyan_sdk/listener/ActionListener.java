// Stand-in for the ShanYan auth-page event listener (com.chuanglan.shanyan_sdk.listener.ActionListener)
// that OneKeyLoginManager.setActionListener takes: the event type, its code and message.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
