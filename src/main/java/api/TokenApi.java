package api;

import token.AccessToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Password grant: client and secret as basic auth, the account RSA-encrypted (hex) with the key
 * whose modulus is sent along.
 */
public interface TokenApi {
    @FormUrlEncoded
    @POST("oauth/token")
    Call<AccessToken> requestToken(@Header("Authorization") String basicAuth,
                                   @Field("grant_type") String grant,
                                   @Field("username") String username,
                                   @Field("password") String password,
                                   @Field("publicKeyModules") String publicKeyModules);
}
