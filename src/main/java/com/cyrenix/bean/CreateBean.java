/*
 * Describes a titled group with an id and a list of Data entries, each with a title, a tip, an id
 * and an int leftImg value.
 */
package com.cyrenix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested Data class is Serializable, so serializing a whole CreateBean throws
 * NotSerializableException; pass single Data items instead.
 */
public class CreateBean {
    private int id;
    private String title;

    /**
     * Returns the stored list itself, or null when no list was set.
     */
    public List<Data> getData() {
        return data;
    }

    private List<Data> data;



    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static, so an instance needs no enclosing CreateBean.
     */
    public static class Data implements Serializable{
        private String title;
        private String tip;
        private int id;
        private int leftImg;

        public int getId() {
            return id;
        }

        public int getLeftImg() {
            return leftImg;
        }

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLeftImg(int leftImg) {
            this.leftImg = leftImg;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
