/*
 * Holds one system message as read from a reply: its id, title, plain and rich content, type name
 * and creation date. Each is kept as text and is read-only.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * A system message sent to the user.
 */
public class SystemMessageUserRBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String messageid;
    private String title;
    private String content;
    /**
     * The rich-text form of the message, kept apart from the plain content field.
     */
    private String contentrichtext;
    private String typename;
    private String createdate;

    public String getMessageid() {
        return messageid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentrichtext() {
        return contentrichtext;
    }

    public String getTypename() {
        return typename;
    }

    public String getCreatedate() {
        return createdate;
    }
}
