/*
 * Callbacks for one RTT test round: a start signal, then one completion per test type, each
 * carrying its result list except the server test.
 */
package com.android.tencent.mna.networkclient;

import com.android.tencent.mna.models.Data;

import java.util.ArrayList;

interface NodeRttTestListener {
    void onStartCycleNodeTest();

    void onNodeRttTestComplete(ArrayList<Data> nodeDatas);

    void onNodeContrastRttTestComplete(ArrayList<Data> ConstrastDatas);

    void onServerRttTestComplete();

    void onNodeUserRttTestComplete(ArrayList<Data> userDatas);
}
