package com.cyrenix.bean;

/**
 * One entry of the Mine tab's menu: the id MineFragment switches on, its title and icon.
 */
public class MineItemBean {
    private int id;
    private String title;
    /**
     * icon is an int resource id. id is what MineFragment switches on, so each entry needs its own
     * id.
     */
    private int icon;

    /**
     * Values are fixed here, since there are no setters.
     */
    public MineItemBean(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
