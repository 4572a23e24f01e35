/*
 * Gson maps the three upper-case e-form keys onto these fields. There are no setters or
 * constructor arguments, so values arrive only by deserialisation, and absent keys read back as
 * null.
 */
package com.torvemex.system.mvm.network.http.service.data.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * The keys of the saved e-form input that the app reads.
 */
public class SaveFollowUpAgreementInfoReq {
    @SerializedName("T_LB_ISSUE_MMBR_NO")
    private String tLBISSUEMMBRNO;

    @SerializedName("T_LB_CNSG_CD")
    private String tLBCNSGCD;

    @SerializedName("T_OZ_EXPORT")
    private String tOZEXPORT;

    public String gettLBISSUEMMBRNO() {
        return tLBISSUEMMBRNO;
    }

    public String gettLBCNSGCD() {
        return tLBCNSGCD;
    }

    public String gettOZEXPORT() {
        return tOZEXPORT;
    }
}
