package com.quavinex.comet.models;

/**
 * One state ranking graph point per state and act, with green, yellow and red counts (0 when unset).
 */
public class StatewiseRankingGraphModel {
    String actID, stateID, stateDescr, stateShortForm, actDescr;
    /**
     * The int fields default to 0 when unset. There are no setters, so only code in this package
     * can fill the fields.
     */
    int green, yellow, red;

    public String getActID() {
        return actID;
    }

    public String getStateID() {
        return stateID;
    }

    public String getStateDescr() {
        return stateDescr;
    }

    public String getStateShortForm() {
        return stateShortForm;
    }

    public String getActDescr() {
        return actDescr;
    }

    public int getGreen() {
        return green;
    }

    public int getYellow() {
        return yellow;
    }

    public int getRed() {
        return red;
    }
}
