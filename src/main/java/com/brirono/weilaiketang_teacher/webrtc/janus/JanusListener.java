package com.brirono.weilaiketang_teacher.webrtc.janus;

/**
 * 所有的janus事件回调
 */
public interface JanusListener {

}
