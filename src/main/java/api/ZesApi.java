/*
 * Retrofit declarations of the app's server calls. Each method returns a Call that runs only when
 * it is executed or enqueued. The Authorization header goes out exactly as the caller passes it,
 * so any scheme prefix must already be in the string. Two methods post to the same agreement path
 * and share one reply type.
 */
package api;

import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.mvm.network.http.dto;
import com.torvemex.system.mvm.network.http.service.data.model.api.GetBCCardBankInfoRes;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveDeliveryInfoRes;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveFollowUpAgreementInfoReq;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveFollowUpAgreementInfoRes;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's server calls; each carries the access token from the token request.
 */
public interface ZesApi {
    /**
     * Both values go into the query string, and Retrofit leaves out any parameter whose value is
     * null.
     */
    @GET("api/bccard/bankinfo")
    Call<GetBCCardBankInfoRes> requestBCCardBankInfo(@Header("Authorization") String token,
                                                     @Query("companyCode") String companyCode,
                                                     @Query("mngCd") String mngCd);

    @GET("api/app/version")
    Call<dto.ResAppVersion> requestAppVersion(@Header("Authorization") String token);

    @POST("api/delivery")
    Call<SaveDeliveryInfoRes> saveDeliveryInfo(@Header("Authorization") String token,
                                               @Body DeliveryEntity deliveryEntity);

    /**
     * The typed request is serialised by the converter the Retrofit instance was built with.
     */
    @POST("api/agreement/{companyCode}")
    Call<SaveFollowUpAgreementInfoRes> saveFollowUpAgreementInfo(@Header("Authorization") String token,
                                                                 @Path("companyCode") String companyCode,
                                                                 @Body SaveFollowUpAgreementInfoReq req);

    /**
     * The body is sent as given, with its own media type, so the caller picks the encoding; the
     * reply parses as it does for the typed variant.
     */
    @POST("api/agreement/{companyCode}")
    Call<SaveFollowUpAgreementInfoRes> saveFollowUpAgreementSimple(@Header("Authorization") String token,
                                                                   @Path("companyCode") String companyCode,
                                                                   @Body RequestBody body);
}
