package com.quavinex.comet.models;

/**
 * One state ranking graph point per state and act, with green, yellow and red counts (0 when unset).
 */
public class StatewiseRankingGraphModel {
    String actID, stateID, stateDescr, stateShortForm, actDescr;
    int green, yellow, red;

    public String getActID() {
        return actID;
    }

    public void setActID(String actID) {
        this.actID = actID;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getStateDescr() {
        return stateDescr;
    }

    public void setStateDescr(String stateDescr) {
        this.stateDescr = stateDescr;
    }

    public String getStateShortForm() {
        return stateShortForm;
    }

    public void setStateShortForm(String stateShortForm) {
        this.stateShortForm = stateShortForm;
    }

    public String getActDescr() {
        return actDescr;
    }

    public void setActDescr(String actDescr) {
        this.actDescr = actDescr;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getYellow() {
        return yellow;
    }

    public void setYellow(int yellow) {
        this.yellow = yellow;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }
}
