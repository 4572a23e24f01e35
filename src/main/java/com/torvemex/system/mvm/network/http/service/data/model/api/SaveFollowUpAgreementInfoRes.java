/*
 * Gson model of the agreement save reply; a reply without "code" gives null, not 0.
 */
package com.torvemex.system.mvm.network.http.service.data.model.api;

import com.google.gson.annotations.SerializedName;

public class SaveFollowUpAgreementInfoRes {
    /**
     * 1 = saved.
     */
    @SerializedName("code")
    private Integer code;

    public Integer getCode() {
        return code;
    }
}
