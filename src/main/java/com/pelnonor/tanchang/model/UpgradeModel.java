/*
 * Upgrade check response that Gson parses into private fields by their SerializedName keys.
 * Getters expose the message, the URL, two flags and a derived forced flag.
 */
package com.pelnonor.tanchang.model;

import com.google.gson.annotations.SerializedName;

public class UpgradeModel {
    @SerializedName("is_review")
    private boolean isReview;
    @SerializedName("upgrade_avalible")
    private boolean upgradeAvalible;
    @SerializedName("upgrade_level")
    private int upgradeLevel;
    @SerializedName("lasted_version")
    private String lastedVersion;
    @SerializedName("upgrade_url")
    private String upgradeUrl;
    @SerializedName("upgrade_msg")
    private String upgradeMsg;

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * Only level 2 counts as forced. A level of 0 or 1 gives false, as does a missing key, which
     * leaves the default 0.
     */
    public boolean isForceUpgrade() {
        return upgradeLevel == 2;
    }
    public boolean isReview(){
        return isReview;
    }

    public boolean isUpgradeAvalible() {
        return upgradeAvalible;
    }
}
