/*
 * Groups the lists behind one screen: three lists of ResourcePoolBean, a free course list of
 * CourseBean, one GroupEntity and a list of ThematicActivityEntity. Accessors hand out and store
 * the list references directly, so a caller editing a returned list edits the bean. Any field
 * never set, or absent from parsed JSON, stays null.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if every element and group object present is itself serializable at
 * runtime.
 */
public class FoundBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ResourcePoolBean> loopList;
    private List<CourseBean> freeList;
    private List<ResourcePoolBean> riseList;
    private List<ResourcePoolBean> specialList;
    private GroupEntity group;
    private List<ThematicActivityEntity> thematicList;

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    public List<ResourcePoolBean> getLoopList() {
        return loopList;
    }

    public void setLoopList(List<ResourcePoolBean> loopList) {
        this.loopList = loopList;
    }

    public List<CourseBean> getFreeList() {
        return freeList;
    }

    public void setFreeList(List<CourseBean> freeList) {
        this.freeList = freeList;
    }

    public List<ResourcePoolBean> getRiseList() {
        return riseList;
    }

    public void setRiseList(List<ResourcePoolBean> riseList) {
        this.riseList = riseList;
    }

    public List<ResourcePoolBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<ResourcePoolBean> specialList) {
        this.specialList = specialList;
    }

    public List<ThematicActivityEntity> getThematicList() {
        return thematicList;
    }

    public void setThematicList(List<ThematicActivityEntity> thematicList) {
        this.thematicList = thematicList;
    }
}
