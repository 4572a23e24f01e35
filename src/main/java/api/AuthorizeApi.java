package api;

import auth.AuthorizeResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Hands out the server's RSA public key that the token request encrypts the account with.
 */
public interface AuthorizeApi {
    @POST("api/authorize")
    Call<AuthorizeResponse> authorize();
}
