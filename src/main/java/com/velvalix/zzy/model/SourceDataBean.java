package com.velvalix.zzy.model;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of every server reply: code ("200" ok, "10005" token expired), msg and the raw list.
 */
public class SourceDataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private List<Object> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Object> getList() {
        return list;
    }
}
