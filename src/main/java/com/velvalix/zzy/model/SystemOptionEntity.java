package com.velvalix.zzy.model;

/**
 * An option of a system list (industry, position, years, recharge amounts).
 */
public class SystemOptionEntity {
    private String optionid;
    private String optionname;
    private String recharge_optionname;

    public String getOptionid() {
        return optionid;
    }

    public String getOptionname() {
        return optionname;
    }

    public String getRecharge_optionname() {
        return recharge_optionname;
    }
}
