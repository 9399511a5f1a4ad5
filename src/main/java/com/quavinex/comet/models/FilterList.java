package com.quavinex.comet.models;

/**
 * One row of the filter lists: the shown name and its flag as stored in SQLite ("0" chosen, "1" not).
 */
public class FilterList {
    String name, flag;
    boolean checkbox;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Compare flags as strings: "0" means chosen and "1" not. No numeric parsing is done here.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }
}
