/*
 * Holds one act and state pairing, given by ids, descriptions and a state short form, together
 * with three float amounts named green, yellow and red. Every field is exposed through plain
 * getters and setters with no validation.
 */
package com.quavinex.comet.models;

public class StatewiseOutletRankingGraphModel {
    String actId, stateId,stateDesc,actDesc;
    /**
     * These three floats start at 0 and accept any value, negatives included. Nothing here ties
     * them together or makes them add up to a fixed total.
     */
    float green,yellow,red;
    String stateShortForm;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getActDesc() {
        return actDesc;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    public float getGreen() {
        return green;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public float getYellow() {
        return yellow;
    }

    public void setYellow(float yellow) {
        this.yellow = yellow;
    }

    public float getRed() {
        return red;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public String getStateShortForm() {
        return stateShortForm;
    }

    public void setStateShortForm(String stateShortForm) {
        this.stateShortForm = stateShortForm;
    }
}
