/*
 * Pairs a pending Janus request with the listener that JanusClient.handleMessage calls once with
 * its success or error reply.
 */
package com.brirono.weilaiketang_teacher.webrtc.janus;

import org.json.JSONObject;

/**
 * 基础的数据结构
 */
public class JanusTransaction {
    public TransactionListener callback;

    public JanusTransaction(String transactionKey) {

    }

    public interface TransactionListener {
        void onSuccess(JSONObject data);
        void onError(JSONObject data);
    }
}
