package com.cyrenix.bean;

/**
 * /ai/app/register response: the client code the service gives this device.
 */
public class ClientCodeBean {

    /**
     * There are no setters; code and data are filled from the response.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String client_code;

        public String getClient_code() {
            return client_code;
        }
    }
}
