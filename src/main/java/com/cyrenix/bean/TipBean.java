/*
 * Holds the sensitive-tip reply: a status code and a list of entries, each of which carries only a
 * title string.
 */
package com.cyrenix.bean;

import java.util.List;

/**
 * /ai/doc/sensitive-tip response: a list of short VIP tips.
 */
public class TipBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
