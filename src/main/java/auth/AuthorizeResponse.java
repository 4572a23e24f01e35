/*
 * Gson model of the authorize reply: a status code and a nested Data holding the key parts. Any
 * field absent from the JSON stays null.
 */
package auth;

import com.google.gson.annotations.SerializedName;

public class AuthorizeResponse {
    @SerializedName("code")
    private Integer code;

    @SerializedName("data")
    private Data data;

    /**
     * Boxed, so comparing a missing code with an int unboxes null and throws.
     */
    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The RSA public key as hex strings.
     */
    public static class Data {
        @SerializedName("publicKeyModules")
        private String publicKeyModules;

        @SerializedName("publicKeyExponent")
        private String publicKeyExponent;

        public String getPublicKeyModules() {
            return publicKeyModules;
        }

        public String getPublicKeyExponent() {
            return publicKeyExponent;
        }
    }
}
