package com.cyrenix.bean;

/**
 * /ai/doc/init response: the non-VIP word limit and the address of the support QR image.
 */
public class KefuBean {

    private int code;
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        /**
         * limit caps a non-VIP user's words. kefu is only the image's address, so the image still
         * has to be downloaded off the main thread.
         */
        private int limit;
        private String kefu;

        public String getKefu() {
            return kefu;
        }

        public int getLimit() {
            return limit;
        }
    }
}
