package com.peldeto.component.bean.usercenter.realname;

/**
 * A question of the catalogue the user picks security questions from.
 */
public class SecurityQuestion {
    /**
     * With no setters or constructor, id and content read null unless the fields are written
     * directly.
     */
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
