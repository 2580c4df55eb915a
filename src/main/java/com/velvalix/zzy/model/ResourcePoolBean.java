/*
 * Carries one pool's data as read from a reply: ids, names, brief texts, image and share
 * addresses, counts and prices, all kept as strings. Only the purchased text and the check flag
 * can change after reading, so the bean can be marked bought or selected in place.
 */
package com.velvalix.zzy.model;

import java.io.Serializable;

/**
 * A course pool (专区/专栏): what the pool lists, briefs, buying and the banners show.
 */
public class ResourcePoolBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String resourceid;
    private String resourcename;
    private String pipelinetype;
    private String coverimgurl;
    private String promotionurl;
    private String introduction;
    private String highlight;
    private String applicablepopulation;
    /**
     * Counts, times and prices keep the text the reply sends. A caller must parse them before
     * doing arithmetic, and a field absent from the reply stays null.
     */
    private String coursenumber;
    private String subscriptions;
    private String numberpurchased;
    private String finishNumber;
    private String totaltime;
    private String price;
    private String realprice;
    private String purchased;
    private String shareUrl;
    /**
     * Selection flag. It is false until setCheck is called or a reply sets a field of the same
     * name.
     */
    private boolean check;

    public String getResourceid() {
        return resourceid;
    }

    public String getResourcename() {
        return resourcename;
    }

    public String getPipelinetype() {
        return pipelinetype;
    }

    public String getCoverimgurl() {
        return coverimgurl;
    }

    public String getPromotionurl() {
        return promotionurl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getApplicablepopulation() {
        return applicablepopulation;
    }

    public String getCoursenumber() {
        return coursenumber;
    }

    public String getSubscriptions() {
        return subscriptions;
    }

    public String getNumberpurchased() {
        return numberpurchased;
    }

    public String getFinishNumber() {
        return finishNumber;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public String getPrice() {
        return price;
    }

    public String getRealprice() {
        return realprice;
    }

    public String getPurchased() {
        return purchased;
    }

    /**
     * Changes only the text held here; nothing is sent to the server.
     */
    public void setPurchased(String purchased) {
        this.purchased = purchased;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
