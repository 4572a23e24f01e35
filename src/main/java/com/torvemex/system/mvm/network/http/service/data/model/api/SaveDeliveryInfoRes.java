/*
 * Holds a server reply parsed by Gson: an envelope of status, message and code that wraps a Data
 * record, which may in turn carry a CnsgPolicy. Every field carries @Expose, so all of them map
 * whether or not Gson is built to exclude unexposed fields. JSON keys come only from
 * @SerializedName, so renaming a Java field leaves parsing unchanged, but editing an annotation
 * string changes which key is read.
 */
package com.torvemex.system.mvm.network.http.service.data.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveDeliveryInfoRes {
    /**
     * Null when the key is absent or set to JSON null, so callers must check it before reading
     * Data.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Boxed so that a missing key leaves null rather than 0, which lets callers tell an absent
     * status from a zero.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("code")
    @Expose
    private Integer code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Gson matches keys case-sensitively to the annotation strings; the odd capitalisation of the
     * Java field names plays no part in parsing.
     */
    public static class Data{
        @SerializedName("COMPANYCODE")
        @Expose
        private String cOMPANYCODE;

        /**
         * Typed Object, so Gson stores whatever JSON shape arrives: a String for a string, a
         * Double for a number, a map for an object, a list for an array, or null. Callers must
         * inspect or cast the value.
         */
        @SerializedName("COMPANYNAME")
        @Expose
        private Object cOMPANYNAME;

        /**
         * Parsed into Long. A string of digits such as "1700" also parses, but a fractional value
         * such as 1.5 makes Gson fail the whole response.
         */
        @SerializedName("CREATE_DATE")
        @Expose
        private Long cREATEDATE;

        @SerializedName("DELIVERYCODE")
        @Expose
        private String dELIVERYCODE;

        @SerializedName("DELIVERYNO")
        @Expose
        private String dELIVERYNO;

        @SerializedName("DELIVERYNO_FORMAT")
        @Expose
        private String dELIVERYNOFORMAT;

        @SerializedName("DELIVERYNO_GUBUN")
        @Expose
        private String dELIVERYNOGUBUN;

        @SerializedName("DELIVERYNO_ORDER")
        @Expose
        private String dELIVERYNOORDER;

        @SerializedName("DELIVERYTYPE")
        @Expose
        private String dELIVERYTYPE;

        @SerializedName("DELIVERYTYPE_NAME")
        @Expose
        private Object dELIVERYTYPENAME;

        @SerializedName("DOCUMENT_NO")
        @Expose
        private String DOCUMENTNO;

        @SerializedName("ISSUEDATE")
        @Expose
        private String iSSUEDATE;

        @SerializedName("ORDERNO")
        @Expose
        private String ORDERNO;

        /**
         * Object for the same reason as COMPANYNAME: its JSON type is not fixed here, so callers
         * must check the runtime type.
         */
        @SerializedName("RECDATE")
        @Expose
        private Object rECDATE;

        @SerializedName("REGNO")
        @Expose
        private String rEGNO;

        /**
         * Boxed like status, so an absent RESULT key gives null instead of 0.
         */
        @SerializedName("RESULT")
        @Expose
        private Integer rESULT;

        /**
         * The only lower-case key in Data; because matching is case-sensitive, a key sent as SEQ
         * would leave this field null.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;

        /**
         * Public with no accessor, unlike the other Data fields, so callers read it directly; it
         * is null when CNSG_POLICY is absent.
         */
        @SerializedName("CNSG_POLICY")
        @Expose
        public CnsgPolicy cnsgPolicy;

        public String getCOMPANYCODE() {
            return cOMPANYCODE;
        }

        public void setCOMPANYCODE(String cOMPANYCODE) {
            this.cOMPANYCODE = cOMPANYCODE;
        }

        public Object getCOMPANYNAME() {
            return cOMPANYNAME;
        }

        public void setCOMPANYNAME(Object cOMPANYNAME) {
            this.cOMPANYNAME = cOMPANYNAME;
        }

        public Long getCREATEDATE() {
            return cREATEDATE;
        }

        public void setCREATEDATE(Long cREATEDATE) {
            this.cREATEDATE = cREATEDATE;
        }

        public String getDELIVERYCODE() {
            return dELIVERYCODE;
        }

        public void setDELIVERYCODE(String dELIVERYCODE) {
            this.dELIVERYCODE = dELIVERYCODE;
        }

        public String getDELIVERYNO() {
            return dELIVERYNO;
        }

        public void setDELIVERYNO(String dELIVERYNO) {
            this.dELIVERYNO = dELIVERYNO;
        }

        public String getDELIVERYNOFORMAT() {
            return dELIVERYNOFORMAT;
        }

        public void setDELIVERYNOFORMAT(String dELIVERYNOFORMAT) {
            this.dELIVERYNOFORMAT = dELIVERYNOFORMAT;
        }

        public String getDELIVERYNOGUBUN() {
            return dELIVERYNOGUBUN;
        }

        public void setDELIVERYNOGUBUN(String dELIVERYNOGUBUN) {
            this.dELIVERYNOGUBUN = dELIVERYNOGUBUN;
        }

        public String getDELIVERYNOORDER() {
            return dELIVERYNOORDER;
        }

        public void setDELIVERYNOORDER(String dELIVERYNOORDER) {
            this.dELIVERYNOORDER = dELIVERYNOORDER;
        }

        public String getDELIVERYTYPE() {
            return dELIVERYTYPE;
        }

        public void setDELIVERYTYPE(String dELIVERYTYPE) {
            this.dELIVERYTYPE = dELIVERYTYPE;
        }

        public Object getDELIVERYTYPENAME() {
            return dELIVERYTYPENAME;
        }

        public void setDELIVERYTYPENAME(Object dELIVERYTYPENAME) {
            this.dELIVERYTYPENAME = dELIVERYTYPENAME;
        }

        public String getDOCUMENTNO() {
            return DOCUMENTNO;
        }

        public void setDOCUMENTNO(String DOCUMENTNO) {
            this.DOCUMENTNO = DOCUMENTNO;
        }

        public String getISSUEDATE() {
            return iSSUEDATE;
        }

        public void setISSUEDATE(String iSSUEDATE) {
            this.iSSUEDATE = iSSUEDATE;
        }

        public String getORDERNO() {
            return ORDERNO;
        }

        public void setORDERNO(String ORDERNO) {
            this.ORDERNO = ORDERNO;
        }

        public Object getRECDATE() {
            return rECDATE;
        }

        public void setRECDATE(Object rECDATE) {
            this.rECDATE = rECDATE;
        }

        public String getREGNO() {
            return rEGNO;
        }

        public void setREGNO(String rEGNO) {
            this.rEGNO = rEGNO;
        }

        public Integer getRESULT() {
            return rESULT;
        }

        public void setRESULT(Integer rESULT) {
            this.rESULT = rESULT;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }
    }

    /**
     * Both values are kept as the raw strings the server sends; nothing in this class interprets
     * them.
     */
    public static class CnsgPolicy {
        @SerializedName("CNSG_CD")
        @Expose
        public String CNSG_CD;

        @SerializedName("SIGN_REUSE")
        @Expose
        public String SIGN_REUSE;
    }
}
