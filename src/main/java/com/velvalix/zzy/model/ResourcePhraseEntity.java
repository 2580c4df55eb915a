package com.velvalix.zzy.model;

/**
 * One help entry of a course.
 */
public class ResourcePhraseEntity {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
