/*
 * Holds two string values, outlets and tasks, each with its own setter and getter; both read as
 * null until set.
 */
package com.quavinex.comet.models;

public class StateWiseOutletRankingModel {
    String outlets,tasks;

    public String getOutlets() {
        return outlets;
    }

    public void setOutlets(String outlets) {
        this.outlets = outlets;
    }

    public String getTasks() {
        return tasks;
    }

    public void setTasks(String tasks) {
        this.tasks = tasks;
    }
}
