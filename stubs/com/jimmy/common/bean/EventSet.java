// Stand-in for the calendar library's EventSet bean (com.jimmy.common.bean), written from the app's callers.
package com.jimmy.common.bean;

import java.io.Serializable;

public class EventSet implements Serializable {

    private int id;
    private String name;
    private int color;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
}
