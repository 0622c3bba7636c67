/*
 * Models an order list reply: a status code, a message and a Datas wrapper whose list holds one
 * ListData per order. Reading the orders takes two steps, bean.getData().getData(), and either
 * step returns null when that level was never set. ListData keeps amounts, times and labels as
 * strings, and keeps the method and the status as ints next to their name strings.
 */
package com.cyrenix.bean;

import java.util.List;

public class OrderBean {

    private int code;
    private Datas data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Datas getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Datas data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class, as is ListData inside it, so building one by hand needs an enclosing
     * instance, for example bean.new Datas().
     */
    public class Datas {
        /**
         * Null until setData is called, so an empty list and a missing one are different cases.
         */
        private List<ListData> data;

        public List<ListData> getData() {
            return data;
        }

        public void setData(List<ListData> data) {
            this.data = data;
        }

        public class ListData {

            private String package_name;
            private String order_no;
            /**
             * price and pay_amount are strings, so any sum or comparison must parse them first.
             */
            private String price;
            private String pay_amount;
            /**
             * The int code and its name string are stored separately; nothing here keeps them in
             * step.
             */
            private int pay_method;
            private String pay_method_name;
            /**
             * An unset status reads 0, which can't be told apart from a stored 0.
             */
            private int pay_status;
            private String pay_status_name;
            /**
             * pay_at and created_at are raw strings; nothing here parses or checks them.
             */
            private String pay_at;
            private String created_at;

            public String getCreated_at() {
                return created_at;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getPackage_name() {
                return package_name;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public String getPay_at() {
                return pay_at;
            }

            public int getPay_method() {
                return pay_method;
            }

            public String getPay_method_name() {
                return pay_method_name;
            }

            public int getPay_status() {
                return pay_status;
            }

            public String getPay_status_name() {
                return pay_status_name;
            }

            public String getPrice() {
                return price;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public void setPay_at(String pay_at) {
                this.pay_at = pay_at;
            }

            public void setPay_method(int pay_method) {
                this.pay_method = pay_method;
            }

            public void setPay_method_name(String pay_method_name) {
                this.pay_method_name = pay_method_name;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public void setPay_status_name(String pay_status_name) {
                this.pay_status_name = pay_status_name;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
