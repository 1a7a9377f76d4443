/*
 * Measures network quality by running the system ping command and parsing its text output line by
 * line. getRTTs yields one record per probe, with placeholders for sequence numbers that got no
 * reply. getNetInfo yields loss, delay and jitter figures in a map. As a Handler, the class also
 * keeps the latest speed posted with code 101010. Both ping methods block the calling thread until
 * ping exits.
 */
package com.android.tencent.mna.networkclient;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.tencent.mna.models.Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class NetworkLatencyManager extends Handler{
    private float NetwrokSpeed;

    /**
     * Accepts any text BigDecimal can parse, such as 12, 0.5 or -3, and rejects empty or malformed
     * text, guarding the parse calls below.
     */
    private boolean isNum(String s) {
        try {
            new BigDecimal(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101010:
                // Only code 101010 updates the speed. msg.obj must then be a Float, because the
                // cast unboxes it and any other type throws ClassCastException.
                NetwrokSpeed = (float) msg.obj;
                break;
            default:
                break;
        }
    }

    /**
     * @param MT_NET_OBJ_ADDR addr
     * @param netTyp delay type
     * return 返回每一个点的延迟数据和采集点离散情况
     */
    public ArrayList<Data> getRTTs(String MT_NET_OBJ_ADDR, int netTyp) {
        ArrayList<Data> info = new ArrayList();
        info.clear();
        java.lang.Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Each reply is awaited at most one second, probes are spaced one second apart, and
            // ping stops after eleven, so the call lasts roughly eleven seconds.
            String cmd = "ping -W 1 -i 1 -c 11 " + MT_NET_OBJ_ADDR;
            process = Runtime.getRuntime().exec(cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            long lastIcmpSeq = 0;
            long icmpSeq = 0;
            while ((s = bufferedReader.readLine()) != null) {
                logd("getRTTsInfo " + MT_NET_OBJ_ADDR + ": " + s);

                //计算丢包情况
                if (s.contains("icmp_seq=")) {
                    // Expects " ttl=" after icmp_seq on the same line. Without it, the number
                    // ends at the next space or at the end of the line.
                    int seqS = s.indexOf("icmp_seq=") + 9;
                    int seqE = s.indexOf(" ttl=");
                    if (seqE < seqS) {
                        seqE = s.indexOf(' ', seqS);
                        if (seqE < 0) {
                            seqE = s.length();
                        }
                    }
                    String icmpSeqStr = s.substring(seqS, seqE);
                    if (isNum(icmpSeqStr)) {
                        icmpSeq = Long.parseLong(icmpSeqStr);
                        // A jump in sequence numbers means the probes in between got no reply.
                        // With lastIcmpSeq 4 and icmpSeq 7, pkgsNum is 3, and placeholders with
                        // latency -1 are added for batches 5 and 6. Since lastIcmpSeq starts at 0,
                        // a first reply numbered 3 adds placeholders 1 and 2. Probes lost after
                        // the final reply leave no gap, so they get no placeholder.
                        long pkgsNum = icmpSeq - lastIcmpSeq;
                        if (pkgsNum > 1) {
                            //存在丢包情况
                            for (long a = 1; a < pkgsNum; a++) {
                                Data data = new Data();
                                data.setSpeedType(1);
                                data.setNodeIp(MT_NET_OBJ_ADDR);
                                data.setNodeType(netTyp);
                                data.setLatency(-1f);
                                data.setBatchId(lastIcmpSeq + a);
                                info.add(data);
                            }
                        }
                        lastIcmpSeq = icmpSeq;
                        icmpSeq = lastIcmpSeq;
                    }
                }

                //计算网络延迟
                if (s.contains("time=")) {
                    // This runs after the sequence parse on the same line, so setBatchId uses that
                    // line's icmp_seq. The delay is the text between time= and " ms", so time=23.4
                    // ms gives 23.4. A non-numeric value leaves the latency unset but still adds
                    // the record.
                    Data data = new Data();
                    int timeS = s.indexOf("time=");
                    int timeE = s.indexOf(" ms");
                    data.setTimestamp(System.currentTimeMillis() / 1000);
                    data.setSpeedType(1);
                    data.setNodeIp(MT_NET_OBJ_ADDR);
                    data.setNodeType(netTyp);
                    data.setBatchId(icmpSeq);
                    String time = s.substring(timeS + 5, timeE);
                    if (isNum(time)) {
                        data.setLatency(Float.parseFloat(time));
                    }
                    info.add(data);
                }
            }
            bufferedReader.close();
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NetworkLatencyManager", "getNetInfo Exception:" + e.toString());
        } finally {
            closeQuietly(bufferedReader, process);
        }
        // Reached only after an exception. It returns the records parsed before the exception,
        // possibly an empty list.
        return info;
    }

    /**
     * @param MT_NET_OBJ_ADDR addr
     * 返回所有数据,方便区分
     */
    public HashMap<String, Float> getNetInfo(String MT_NET_OBJ_ADDR) {
        HashMap<String, Float> info = new HashMap();
        float network_jitter = 0L;
        float last_time = 0L;
        float loss_package_rate = 0L;
        float loss_package_num = 0L;
        float time_delay_min = 0L;
        float time_delay_avg = 0L;
        float time_delay_max = 0L;
        float packetspre = 0L;
        float packetsrec = 0L;
        if (TextUtils.isEmpty(MT_NET_OBJ_ADDR)) {
            MT_NET_OBJ_ADDR = "119.29.29.29";
        }
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            String str = "ping -W 1 -c 11 " + MT_NET_OBJ_ADDR;
            process = Runtime.getRuntime().exec(str);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            String[] gg = null;
            String CA = "0";

            while ((s = bufferedReader.readLine()) != null) {

                logd("getNetInfo " + MT_NET_OBJ_ADDR + ": " + s);

                if (s.contains("time=")) {
                    int DA = s.indexOf("time=");
                    int DAE = s.indexOf(" ms");
                    String time = s.substring(DA + 5, DAE);
                    if (isNum(time)) {
                        float tempo = Float.parseFloat(time);
                        // Jitter sums the absolute change between consecutive reply times, and the
                        // first reply only seeds last_time. Replies of 10, 12 and 11 ms add 2 and
                        // 1, giving 3.
                        if (last_time != 0) {
                            network_jitter += Math.abs(tempo - last_time);
                        }
                        last_time = tempo;
                    }
                }

                if (s.contains("received, ")) {
                    int RP = s.indexOf("received, ");
                    // For "11 packets transmitted, 10 received, 9% packet loss", this takes the
                    // text between "received, " and "%", here 9.
                    CA = s.substring(RP + 10, s.indexOf("%"));
                    if (isNum(CA)) {
                        loss_package_rate = Integer.parseInt(CA);
                    }
                    info.put("loss_package_rate", loss_package_rate);
                }

                // 形如 "rtt min/avg/max/mdev = 1.234/2.345/3.456/0.123 ms"，只取整数部分
                if (s.contains("avg")) {
                    // Splitting the sample line on slashes gives seven parts, and parts 3 to 5 are
                    // "mdev = 1.234", "2.345" and "3.456". Dropping the 7-character "mdev = "
                    // prefix and cutting each part at its dot yields min 1, avg 2 and max 3. A
                    // value without a dot makes substring throw, which ends parsing through the
                    // catch below.
                    gg = s.split("/");
                    if (gg != null && gg.length >= 6) {
                        CA = gg[3].substring(7);
                        CA = CA.substring(0, CA.indexOf("."));
                        gg[4] = gg[4].substring(0, gg[4].indexOf("."));
                        gg[5] = gg[5].substring(0, gg[5].indexOf("."));
                        if (isNum(CA)) {
                            time_delay_min = Float.parseFloat(CA);
                            info.put("time_delay_min", time_delay_min);
                        }
                        if (isNum(gg[4])) {
                            time_delay_avg = Float.parseFloat(gg[4]);
                            info.put("time_delay_avg", time_delay_avg);
                        }
                        if (isNum(gg[5])) {
                            time_delay_max = Float.parseFloat(gg[5]);
                            info.put("time_delay_max", time_delay_max);
                        }
                    }
                }

                if (s.contains("packets transmitted")) {
                    int DA = s.indexOf("packets");
                    // Takes everything before "packets" minus the space, for example 11 from the
                    // summary line.
                    CA = s.substring(0, DA - 1);
                    if (isNum(CA)) {
                        packetspre = Integer.parseInt(s.substring(0, DA - 1));
                    }
                }
                if (s.contains("received")) {
                    int DA = s.indexOf("received");
                    // 取 "received" 前面的完整数字
                    int RS = s.lastIndexOf(' ', DA - 2) + 1;
                    if (isNum(s.substring(RS, DA - 1))) {
                        packetsrec = Integer.parseInt(s.substring(RS, DA - 1));
                    }
                }
                // Recomputed after every line, so it is 0 until both counts are parsed and ends as
                // transmitted minus received, for example 11 - 10 = 1.
                loss_package_num = packetspre - packetsrec;

                info.put("loss_package_num", loss_package_num);
                // Dividing by 10 averages over the ten gaps between eleven replies, so the 3 ms
                // sum above is reported as 0.3. These two keys appear once any line is read, while
                // the others appear only when their line parses.
                info.put("network_jitter", network_jitter / 10);
            }
            bufferedReader.close();
            return info;
        } catch (
                Exception e) {
            e.printStackTrace();
            Log.e("NetworkLatencyManager", "getNetInfo Exception:" + e.toString());
        } finally {
            closeQuietly(bufferedReader, process);
        }

        return info;
    }

    public float getNetwrokSpeed() {
        return NetwrokSpeed;
    }

    /**
     * Discards its argument, so the per-line logging calls print nothing.
     */
    private void logd(String s) {
    }

    /**
     * Runs on both paths. After success the reader is already closed, and closing it again has no
     * effect. destroy ends a ping that an exception left running.
     */
    private void closeQuietly(BufferedReader reader, Process process) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        if (process != null) {
            process.destroy();
        }
    }
}
