/*
 * Holds one record that pairs an act (id and description) with a state (name, id and short form)
 * and an integer task count. Every field is read and written through plain getters and setters
 * that do no checking.
 */
package com.quavinex.comet.models;

public class ActWiseCoverageModel  {
   String state,actDescr,actId;
    String stateId;
    String stateShortForm;
   /**
    * Unlike the string fields, which start null, the count starts at 0 until setTaskCount is
    * called.
    */
   int taskCount;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getActDescr() {
        return actDescr;
    }

    public void setActDescr(String actDescr) {
        this.actDescr = actDescr;
    }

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

    public String getStateShortForm() {
        return stateShortForm;
    }

    public void setStateShortForm(String stateShortForm) {
        this.stateShortForm = stateShortForm;
    }
}
