package com.cyrenix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * /ai/chat/list response. The conversations sit under data and then data again, newest first.
 */
public class HistoryListBean {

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
         * The inner data is the list itself; read it as getData().getData().
         */
        private List<ListData> data;

        public List<ListData> getData() {
            return data;
        }

        /**
         * Serializable, so an entry can be passed to NewChatActivity in a Bundle.
         */
        public static class ListData implements Serializable {
            private String uuid;
            private String title;
            /**
             * HistoryAdapter shows created_at as sent, with no formatting, so it must already read
             * as a time.
             */
            private String created_at;

            public String getCreated_at() {
                return created_at;
            }

            public String getTitle() {
                return title;
            }

            public String getUuid() {
                return uuid;
            }
        }
    }
}
