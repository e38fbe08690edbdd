/*
 * A plain holder: the constructor fills the three public string fields, which receivers read
 * directly.
 */
package com.brirono.weilaiketang_teacher.event;

/**
 * 事件总线消息：PPT 动画步骤（页码、步骤、方向）
 */
public class AnimTurnEvent {
    public String page;
    public String step;
    public String direction;

    public AnimTurnEvent(String page, String step, String direction) {
        this.page = page;
        this.step = step;
        this.direction = direction;
    }
}
