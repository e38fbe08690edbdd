/*
 * Receives connection-status changes and incoming messages from the RongIM client, and is
 * installed by RongManager. Each listed status is logged. Network loss and being kicked offline
 * also show a toast, and a bad token posts a RONGYUN_RECONNECTION bus event for a subscriber to
 * act on. Incoming text messages that arrive within five minutes of sending are logged and handed
 * to InclassPushHelper. Every path of onReceived returns false.
 */
package com.brirono.weilaiketang_teacher.rong;

import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongListener implements RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Statuses not listed here fall through with no action.
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                Logger.logError("rong connectionStatus = 连接成功");
                break;
            case DISCONNECTED://断开连接。
                Logger.logError("rong connectionStatus = 断开连接");
                break;
            case CONNECTING://连接中。
                Logger.logError("rong connectionStatus = 连接中");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                ToastUtils.showToast("链接网络不可用");
                Logger.logError("rong connectionStatus = 网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                Logger.logError("rong connectionStatus = 用户账户在其他设备登录，本机会被踢掉线");
                ToastUtils.showToast("用户账户在其他设备登录，本机连接已断开");
                break;
            case TOKEN_INCORRECT:
                Logger.logError("rong connectionStatus = token错误");
                EventBusUtils.post(new BusEvent("RONGYUN_RECONNECTION", ""));
                break;
        }
    }

    /**
     * 接收消息
     *
     * @param message The message that was received.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Delay is receive time minus send time in milliseconds; 5*60*1000 is 300000, so a delay
        // of 300001 is dropped and a delay of 300000 is processed.
        long delay = message.getReceivedTime() - message.getSentTime();
        if (delay > 5 * 60 * 1000) {
            // 忽略超过五分钟的消息
            return false;
        }
        // Only text messages carry pushes; other contents are ignored.
        if (!(message.getContent() instanceof TextMessage)) {
            return false;
        }
        TextMessage textMessage = (TextMessage) message.getContent();
        Logger.logError("rong---receive message =    " + textMessage.getContent());

        // The raw text is passed on unparsed; InclassPushHelper decides what it means.
        InclassPushHelper.handlePushMessage(textMessage.getContent());

        return false;
    }
}
