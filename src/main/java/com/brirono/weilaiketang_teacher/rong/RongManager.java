/*
 * Lazily created singleton that owns one RongListener and wraps RongIM client calls.
 * registerListeners installs that listener for messages and connection status, and connect opens
 * the connection with a token. sendToServer sends text to a private conversation whose target is
 * SERVER_ plus the current user's ID. A successful connect sends a push message of type login
 * through InclassPushHelper. A connect or send error posts a RONGYUN_RECONNECTION bus event so a
 * subscriber can reconnect.
 */
package com.brirono.weilaiketang_teacher.rong;

import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongManager {
    private static RongManager instance;

    private RongListener listener;

    private RongManager() {
        // One listener instance serves both callback roles, and it lives as long as this
        // singleton.
        listener = new RongListener();
    }

    private static List<Object> counts = new ArrayList<>();

    /**
     * Checks for null outside the lock and again inside it, so two threads that both saw null do
     * not each build an instance.
     */
    public static RongManager getInstance() {
        if (instance == null) {
            synchronized (RongManager.class) {
                if (instance == null) {
                    instance = new RongManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call before connect so that status changes raised while connecting reach the listener.
     */
    public void registerListeners() {
        RongIMClient.setOnReceiveMessageListener(listener);
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void connect(String token) {
        Logger.logError("rong listener = "+listener);
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // Only logged here; the listener's TOKEN_INCORRECT status is what posts the
                // reconnection event.
                Logger.logError("rongim--connect: Token 错误");
            }

            @Override
            public void onSuccess(String userId) {
                // Announces the login to the server as a push message of type "login" once the
                // connection is up.
                PushMessageModel model = new PushMessageModel();
                model.setType("login");

                InclassPushHelper.sendPushMessage(model);
                Logger.logError("rongim--connect onSuccess = " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.logError("rongim--connect onError = " + errorCode);
                // Same event the listener posts for a bad token, so every reconnect request goes
                // through one bus event.
                EventBusUtils.post(new BusEvent("RONGYUN_RECONNECTION", ""));
            }
        });
    }

    //发送消息给服务端推送
    public void sendToServer(String content) {
        TextMessage textMessage = TextMessage.obtain(content);
        // Requires a logged-in user, because the target id embeds the user's ID; for example, ID
        // 42 gives SERVER_42.
        Message callMessage = Message.obtain("SERVER_" + UserManager.getInstance().getUser().getID(), Conversation.ConversationType.PRIVATE, textMessage);

        // Passes null for both push fields, so only the text content is sent.
        RongIMClient.getInstance().sendMessage(callMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The cast holds because this method only ever sends TextMessage content.
                TextMessage msg = (TextMessage) message.getContent();

                Logger.logError("rong send onSuccess " + message.getSentStatus() + "   " + msg.getContent());

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logger.logError("rong send error " + errorCode.getMessage());
                // A failed send is treated as a lost connection and also triggers the reconnect
                // event.
                EventBusUtils.post(new BusEvent("RONGYUN_RECONNECTION", ""));
            }
        });
    }
}
