package com.cyrenix.bean;

import java.util.List;

/**
 * /ai/order/package response. The packages sit under data and then data again.
 */
public class PackageBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The inner data is the package list; read it as getData().getData().
         */
        private List<DataItem> data;

        public List<DataItem> getData() {
            return data;
        }

        public static class DataItem {
            private int id;
            private String name;
            /**
             * price is a display string, for example "29.90".
             */
            private String price;
            /**
             * click is not sent by the service: it marks the package picked on the VIP screen.
             */
            private boolean click;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Returned as the service sent it, as text to display rather than a number.
             */
            public String getPrice() {
                return price;
            }

            /**
             * false until setClick marks it, because the service never sends click.
             */
            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
