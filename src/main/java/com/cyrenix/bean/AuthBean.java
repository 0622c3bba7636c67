/*
 * Models a reply with a status code, a message and a Data payload that holds a times count and a
 * Vip record (flag ints and an expiry string). Data and Vip are non-static inner classes, so code
 * that builds them directly needs an enclosing instance, such as bean.new Data().
 */
package com.cyrenix.bean;

public class AuthBean {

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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public class Data {

        private Vip vip;
        private int times;

        public int getTimes() {
            return times;
        }

        public Vip getVip() {
            return vip;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setVip(Vip vip) {
            this.vip = vip;
        }

        public class Vip {

            /**
             * is_vip and is_new_user are plain ints; this class gives no meaning to particular
             * values, and an unset one reads 0.
             */
            private int is_vip;
            private int is_new_user;
            /**
             * Kept as the raw string; nothing here parses it as a date.
             */
            private String expired_at;

            public String getExpired_at() {
                return expired_at;
            }

            public int getIs_new_user() {
                return is_new_user;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public void setExpired_at(String expired_at) {
                this.expired_at = expired_at;
            }

            public void setIs_new_user(int is_new_user) {
                this.is_new_user = is_new_user;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }
        }
    }
}
