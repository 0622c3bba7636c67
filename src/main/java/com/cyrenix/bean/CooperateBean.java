/*
 * Holds one display item: its text, an int img value, an id and an int colors value, each with a
 * plain getter and setter.
 */
package com.cyrenix.bean;

public class CooperateBean {
    private String itemText;
    private int img;
    private int id;
    private int colors;

    public int getColors() {
        return colors;
    }

    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public String getItemText() {
        return itemText;
    }

    public void setColors(int colors) {
        this.colors = colors;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
