/*
 * Performs this app's calls to the server. authorize() fetches an RSA public key, encrypts the
 * stored username and password with it, and exchanges them for an access token kept in the token
 * field. Every other request reads that token, so authorize() has to succeed first. The enqueued
 * requests report a missing token through cb.onError(-1), while the blocking save methods return
 * null instead. The server address and credentials come from the metadata Bundle read once in the
 * constructor and are decrypted on each call.
 */
package com.torvemex.system.mvm.network.http;

import android.app.Application;
import android.os.Bundle;

import com.torvemex.system.arch.BaseRepository;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.mvm.network.http.legacy.CallbackAddLoadingDialog;
import com.torvemex.system.mvm.network.http.legacy.RetrofitClient;
import com.torvemex.system.mvm.network.http.service.data.model.api.GetBCCardBankInfoRes;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveDeliveryInfoRes;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveFollowUpAgreementInfoReq;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveFollowUpAgreementInfoRes;
import com.torvemex.system.util.CredentialStore;
import com.torvemex.system.util.LogUtil;
import com.torvemex.system.util.RsaEncryptor;

import api.AuthorizeApi;
import api.TokenApi;
import api.ZesApi;

import auth.AuthorizeResponse;

import token.AccessToken;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class HttpRepository extends BaseRepository {
    private static final Logger logger = LoggerFactory.getLogger(HttpRepository.class);

    /**
     * Every constructed instance overwrites this, and it is only logged here; the request methods
     * decrypt the base URL again instead of reading this field.
     */
    public static String baseUrl;

    private AccessToken token = null;

    private final Bundle config;

    public HttpRepository(Application application) {
        super(application);
        // Read once; each later request decrypts the fields it needs from this Bundle.
        config = CredentialStore.readMetaData(application.getApplicationContext());
        baseUrl = CredentialStore.decryptField(config, "baseurl");
        LogUtil.log(">>>>>>>>> [HttpRepository] BASE_URL : " + baseUrl);
    }

    /**
     * Blocking token request: the client id and secret go in a Basic header, and the username and
     * password travel RSA-encrypted with the server's key.
     */
    private Response<AccessToken> requestToken(String publicKeyModules, String publicKeyExponent) throws Exception {
        String basicAuth = Credentials.basic(CredentialStore.decryptField(config, "client"), CredentialStore.decryptField(config, "secret"));
        TokenApi tokenService = RetrofitClient.get(CredentialStore.decryptField(config, "baseurl")).create(TokenApi.class);
        String[] encryptedCredential = new RsaEncryptor().encryptAll(
                publicKeyModules,
                publicKeyExponent,
                CredentialStore.decryptField(config, "username"),
                CredentialStore.decryptField(config, "password")
        );
        // Elements 0 and 1 of the encryption result fill the credential arguments, and the modulus
        // is sent along with them.
        return tokenService.requestToken(basicAuth, CredentialStore.decryptField(config, "grant"), encryptedCredential[0], encryptedCredential[1], publicKeyModules).execute();
    }

    private void setToken(AccessToken token) {
        this.token = token;
    }

    /**
     * Returns false after reporting -1 to the callback, so callers can simply return and the
     * callback still hears back.
     */
    private boolean checkTokenAvailable(CallbackAddLoadingDialog cb) {
        if (token == null) {
            cb.onError(-1);
            return false;
        }
        return true;
    }

    /**
     * Runs both calls synchronously, so it blocks the calling thread. Returns 0 once a token is
     * stored, -2 when either HTTP call is unsuccessful, -3 when a response lacks usable content,
     * and -1 on any thrown exception.
     */
    public int authorize() {
        AuthorizeApi authorizeService = RetrofitClient.get(CredentialStore.decryptField(config, "baseurl")).create(AuthorizeApi.class);
        try {
            Response<AuthorizeResponse> response = authorizeService.authorize().execute();
            int nResCode = response.code();
            // HTTP STATUS CODE
            logger.debug(">>>>>>>>>>> [authorize] nResCode : {}", nResCode);

            if (response.isSuccessful()) {
                AuthorizeResponse authorizeResponse = response.body();
                if (authorizeResponse != null) {
                    // A null code or data object throws a NullPointerException here, and the
                    // generic catch turns it into -1.
                    if (HttpURLConnection.HTTP_OK == authorizeResponse.getCode().intValue()) {
                        String publicKeyModules = authorizeResponse.getData().getPublicKeyModules();
                        String publicKeyExponent = authorizeResponse.getData().getPublicKeyExponent();
                        // Both key parts are required; for example, a null exponent yields -3
                        // without requesting a token.
                        if (publicKeyModules != null && publicKeyExponent != null) {
                            Response<AccessToken> accessTokenResponse = requestToken(publicKeyModules, publicKeyExponent);
                            if (accessTokenResponse.isSuccessful()) {
                                // body() can be null even on success. That returns -3 and keeps
                                // any stored token.
                                AccessToken accessToken = accessTokenResponse.body();
                                if (accessToken == null) {
                                    return -3;
                                }
                                setToken(accessToken);
                                return 0;
                            } else {
                                return -2;
                            }
                        } else {
                            return -3;
                        }
                    } else {
                        return -3;
                    }
                } else {
                    return -3;
                }
            } else {
                return -2;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True once any authorize() call has stored a token; nothing here clears it.
     */
    public boolean isAuthorized() {
        return token != null;
    }


    /**
     * BC 카드은행정보를 요청한다.
     */
    void requestBCCardBankInfo(String companyCode, String mngCd, CallbackAddLoadingDialog<GetBCCardBankInfoRes> cb) {
        logger.debug(">>>>>>>>>> [requestBCCardBankInfo] jsonData :{}", mngCd);

        if (!checkTokenAvailable(cb)) {
            return;
        }

        // Each call builds a fresh service and enqueues the request asynchronously; the server's
        // answer or the failure reaches cb.
        RetrofitClient.get(CredentialStore.decryptField(config, "baseurl"))
                .create(ZesApi.class)
                .requestBCCardBankInfo(token.getAccessToken(), companyCode, mngCd)
                .enqueue(cb);
    }

    /**
     * APP 버전 정보를 요청
     */
    void requestAppVersion(CallbackAddLoadingDialog<dto.ResAppVersion> cb) {
        if (!checkTokenAvailable(cb)) {
            return;
        }

        RetrofitClient.get(CredentialStore.decryptField(config, "baseurl"))
                .create(ZesApi.class)
                .requestAppVersion(token.getAccessToken())
                .enqueue(cb);
    }

    /**
     * 배송 정보를 저장요청한다.
     */
    void requestSaveDeliveryInfo(DeliveryEntity deliveryEntity, CallbackAddLoadingDialog<SaveDeliveryInfoRes> cb) {
        logger.debug(">>>>>>>>>> [requestSaveDeliveryInfo] jsonData :\n{}", deliveryEntity);

        if (!checkTokenAvailable(cb)) {
            return;
        }

        RetrofitClient.get(CredentialStore.decryptField(config, "baseurl"))
                .create(ZesApi.class)
                .saveDeliveryInfo(token.getAccessToken(), deliveryEntity)
                .enqueue(cb);
    }

    /**
     * 사후 협의비 세외동의서 정보를 저장 요청
     */
    public Response<SaveFollowUpAgreementInfoRes> requestSaveFollowUpAgreementInfo(String companyCode, SaveFollowUpAgreementInfoReq saveFollowUpAgreementInfoReq) {
        // The request object is dereferenced here, before the token check, so it must not be null.
        logger.debug("[>>>>> parameter <<<<<] [T_OZ_EXPORT] T_OZ_EXPORT :{}", saveFollowUpAgreementInfoReq.gettOZEXPORT());

        ZesApi zesApi = RetrofitClient.get(CredentialStore.decryptField(config, "baseurl"))
                .create(ZesApi.class);

        // Without a token this returns null, the same as an I/O failure; an HTTP error status
        // instead comes back as a Response.
        if (token == null) {
            return null;
        }
        try {
            return zesApi.saveFollowUpAgreementInfo(token.getAccessToken(), companyCode, saveFollowUpAgreementInfoReq).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends saveData as a JSON body. There is no token check, so with no token the
     * token.getAccessToken() call throws and the catch returns null.
     */
    public Response<SaveFollowUpAgreementInfoRes> requestSaveFollowUpAgreementSimple(String companyCode, String saveData) {
        logger.debug("[>>>>> parameter <<<<<] [requestSaveSimple] T_OZ_EXPORT :{}", saveData);

        ZesApi zesApi = RetrofitClient.get(CredentialStore.decryptField(config, "baseurl"))
                .create(ZesApi.class);

        try {
            // Parsing and re-serializing rejects malformed text before sending: a string such as
            // {bad throws JSONException and yields null, while { "a" : 1 } is sent compactly as
            // {"a":1}.
            RequestBody save = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(saveData).toString());
            return zesApi.saveFollowUpAgreementSimple(token.getAccessToken(), companyCode, save).execute();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error", e);
        }
        return null;
    }
}
