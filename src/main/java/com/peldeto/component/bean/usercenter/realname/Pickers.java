package com.peldeto.component.bean.usercenter.realname;

/**
 * One choice of a picker wheel: the text shown and the id it stands for.
 */
public class Pickers {
    /**
     * The misspelled name is kept as it stands, and its getter uses the same spelling.
     */
    private String showConetnt;
    private String showId;

    /**
     * Both values are fixed here; the class has no setters.
     */
    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }
}
