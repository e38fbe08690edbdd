/*
 * Message posted on the event bus: a string type that receivers switch on, and an untyped payload
 * they cast to the type they expect.
 */
package com.brirono.weilaiketang_teacher.event;

/**
 * 事件总线消息：事件类型及附带数据
 */
public class BusEvent {
    private String type;
    private Object payload;

    public BusEvent(String type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }
}
