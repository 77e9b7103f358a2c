/*
 * Describes which consume methods a retailer allows: scan-code and position flags, a default
 * method, and a ScanCardList page setting. The flags are strings, so callers compare exact text,
 * and the class defines no allowed values.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

public class Getallowconsumemethod implements Serializable {
    private String allowscancodeconsume;
    private String allowpositionconsume;
    private String defaultconsumemethod;
    /**
     * Serializable requires this referenced object to be serializable too when the class is
     * written out.
     */
    private ScanCardList retailerconsumepage;

    public ScanCardList getRetailerconsumepage() {
        return retailerconsumepage;
    }

    public void setRetailerconsumepage(ScanCardList retailerconsumepage) {
        this.retailerconsumepage = retailerconsumepage;
    }

    public String getAllowscancodeconsume() {
        return allowscancodeconsume;
    }

    public void setAllowscancodeconsume(String allowscancodeconsume) {
        this.allowscancodeconsume = allowscancodeconsume;
    }

    public String getAllowpositionconsume() {
        return allowpositionconsume;
    }

    public void setAllowpositionconsume(String allowpositionconsume) {
        this.allowpositionconsume = allowpositionconsume;
    }

    public String getDefaultconsumemethod() {
        return defaultconsumemethod;
    }

    public void setDefaultconsumemethod(String defaultconsumemethod) {
        this.defaultconsumemethod = defaultconsumemethod;
    }
}
