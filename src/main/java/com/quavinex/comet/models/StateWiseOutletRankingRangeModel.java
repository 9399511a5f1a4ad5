package com.quavinex.comet.models;

/**
 * One table row: a state (or category) with its cv, cp and pt counts and their total, all held as strings.
 */
public class StateWiseOutletRankingRangeModel {
    /**
     * Every value is a string as set. The total is stored, not computed: with cv "3", cp "2" and
     * pt "1", a caller sets `stateCount` to "6".
     */
    String state, cv, cp, pt, stateCount;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getStateCount() {
        return stateCount;
    }

    public void setStateCount(String stateCount) {
        this.stateCount = stateCount;
    }
}
