/*
 * A Serializable holder for an enterprise zone's class list and a number kept as a string, with
 * getters only; nothing in the class sets its fields.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;
import java.util.List;

/**
 * The classes of an enterprise zone.
 */
public class ClassifyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PoolClassifyBean> groupClassifyList;
    private String number;

    public List<PoolClassifyBean> getGroupClassifyList() {
        return groupClassifyList;
    }

    public String getNumber() {
        return number;
    }
}
