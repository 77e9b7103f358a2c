/*
 * Serializable set of per-card permission and display switches, each an int read as 0 or 1.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

/**
 * 卡片操作选项
 *
 */

public class CardInfoOptions implements Serializable {

    /**
     * Every switch starts at 0, so unset options fall to the 0 meaning given beside each field,
     * e.g. allowloss 0 means loss reporting is not allowed.
     */
    private int allowchangepassword;//是否允许修改卡密码	@bool(0不允许 1允许)
    private int allowloss;//是否允许卡挂失	@bool(0不允许 1允许)
    private int allowunbind;//是否允许解绑	@bool(0不允许 1允许)
    private int showgasaccount;//加油账户是否显示	@bool(0不显示 1显示）
    private int showpetrolaccount;//加油账户是否显示	@bool(0不显示 1显示）
    private int isremoverealname; //允许绑定其他用户是否移除实名 0以当前卡户为准 1以新卡卡户为准

    public int getIsremoverealname() {
        return isremoverealname;
    }

    public void setIsremoverealname(int isremoverealname) {
        this.isremoverealname = isremoverealname;
    }

    public int getAllowchangepassword() {
        return allowchangepassword;
    }

    public void setAllowchangepassword(int allowchangepassword) {
        this.allowchangepassword = allowchangepassword;
    }

    /**
     * Nothing restricts values to 0 or 1; a check written as == 1 treats any other number, such as
     * 2, as off.
     */
    public int getAllowloss() {
        return allowloss;
    }

    public void setAllowloss(int allowloss) {
        this.allowloss = allowloss;
    }

    public int getAllowunbind() {
        return allowunbind;
    }

    public void setAllowunbind(int allowunbind) {
        this.allowunbind = allowunbind;
    }

    public int getShowgasaccount() {
        return showgasaccount;
    }

    public void setShowgasaccount(int showgasaccount) {
        this.showgasaccount = showgasaccount;
    }

    public int getShowpetrolaccount() {
        return showpetrolaccount;
    }

    public void setShowpetrolaccount(int showpetrolaccount) {
        this.showpetrolaccount = showpetrolaccount;
    }
}
