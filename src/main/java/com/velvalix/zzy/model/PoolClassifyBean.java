/*
 * Carries one class of pools as read from a server reply: its name, a pool count kept as text, and
 * the pools themselves. The name and count can also be set locally.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;
import java.util.List;

/**
 * One class of an enterprise zone with its pools.
 */
public class PoolClassifyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String poolNumber;
    private List<ResourcePoolBean> poolList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoolNumber() {
        return poolNumber;
    }

    public void setPoolNumber(String poolNumber) {
        this.poolNumber = poolNumber;
    }

    public List<ResourcePoolBean> getPoolList() {
        return poolList;
    }
}
