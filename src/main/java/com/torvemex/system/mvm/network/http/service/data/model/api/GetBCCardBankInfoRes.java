/*
 * Gson model of the bank-info reply; getData is null when the reply has no "data" object, so check
 * it before reading the issuer.
 */
package com.torvemex.system.mvm.network.http.service.data.model.api;

import com.google.gson.annotations.SerializedName;

public class GetBCCardBankInfoRes {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The issuing bank: "032" Busan, "011" NH, "025" Hana.
         */
        @SerializedName("issueMmbrNo")
        private String issueMmbrNo;

        public String getIssueMmbrNo() {
            return issueMmbrNo;
        }
    }
}
