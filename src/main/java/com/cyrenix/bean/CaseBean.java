package com.cyrenix.bean;

import java.util.List;

/**
 * /ai/doc/recommend-chat response: recommended questions grouped by category.
 */
public class CaseBean {

    /**
     * The categories in display order; each category's lists holds its questions.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private List<Lists> lists;
        /**
         * iItems is not sent by the service: 1 when the category is expanded, 0 when collapsed.
         */
        private int iItems;

        /**
         * CaseAdapter treats only 1 as expanded, so any other value shows the category collapsed.
         */
        public int getiItems() {
            return iItems;
        }

        public List<Lists> getLists() {
            return lists;
        }

        public String getName() {
            return name;
        }

        public void setiItems(int iItems) {
            this.iItems = iItems;
        }

        public static class Lists {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
