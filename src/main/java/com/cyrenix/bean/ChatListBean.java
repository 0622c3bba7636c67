/*
 * Holds the state of one chat list entry: two separate int ids (ids and id), a count, the content,
 * a tip text and three flags.
 */
package com.cyrenix.bean;

public class ChatListBean {
    private int ids;
    private int chatNum;
    private int id;
    private String content;
    private String Tip;
    /**
     * All three flags start false, so a new entry counts as not loaded, not shown and not renewed
     * until a setter changes it. isLoad and isShow serve as both the field names and the getter
     * names.
     */
    private boolean isLoad = false;
    private boolean isShow = false;
    private boolean renew = false;

    public int getChatNum() {
        return chatNum;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIds() {
        return ids;
    }

    public String getTip() {
        return Tip;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public boolean isRenew() {
        return renew;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public void setRenew(boolean renew) {
        this.renew = renew;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTip(String tip) {
        Tip = tip;
    }
}
