/*
 * Holds the display data for one assistant entry: a title, two separate tip strings (tip and
 * AssistantTip), the int fields AssistantImg and AssistantBg, and an id, each with a plain getter
 * and setter.
 */
package com.cyrenix.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can be put in an Intent or a Bundle. No serialVersionUID is declared,
 * so the JVM derives one from the class; changing the fields stops instances serialized earlier
 * from being read back.
 */
public class AssistantBean implements Serializable {
    private String AssistantTitle;
    private String tip;
    private String AssistantTip;
    private int AssistantImg;
    private int AssistantBg;
    private int AssistantId;

    public int getAssistantBg() {
        return AssistantBg;
    }

    public int getAssistantId() {
        return AssistantId;
    }

    public int getAssistantImg() {
        return AssistantImg;
    }

    public String getAssistantTip() {
        return AssistantTip;
    }

    public String getAssistantTitle() {
        return AssistantTitle;
    }

    public String getTip() {
        return tip;
    }

    public void setAssistantBg(int assistantBg) {
        AssistantBg = assistantBg;
    }

    public void setAssistantId(int assistantId) {
        AssistantId = assistantId;
    }

    public void setAssistantImg(int assistantImg) {
        AssistantImg = assistantImg;
    }

    public void setAssistantTip(String assistantTip) {
        AssistantTip = assistantTip;
    }

    public void setAssistantTitle(String assistantTitle) {
        AssistantTitle = assistantTitle;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
