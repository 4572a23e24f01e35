/*
 * Builds Retrofit instances that convert JSON with Gson. get caches a single instance whose OkHttp
 * client trusts only the CA certificate bundled as a raw resource. getDev and getThird build a
 * fresh client on every call, and getDev also logs full bodies. Every client uses 30-second
 * connect, read and write timeouts and sets User-Agent from the http.agent system property. init
 * must run before the first get, since get opens the certificate through mContext.
 */
package com.torvemex.system.mvm.network.http.legacy;

import android.content.Context;

import com.torvemex.system.R;
import com.torvemex.system.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final Logger logger = LoggerFactory.getLogger(RetrofitClient.class);
    private static Context mContext;
    private static SSLContext sslContext;
    private static Retrofit retrofit = null;
    private static Retrofit retrofitDev = null;

    /**
     * The url takes effect only on the call that builds the cached instance; later calls return
     * that same instance even when given a different url.
     */
    public static Retrofit get(String url) {

        final String userAgent = System.getProperty("http.agent");
        if(retrofit == null) {
            X509TrustManager defaultTrustManager = null;
            try (InputStream caCert = mContext.getResources().openRawResource(R.raw.zenielsystem_ca)) {
                CertificateFactory cfArm = CertificateFactory.getInstance("X.509");
                Certificate caArm = cfArm.generateCertificate(caCert);

                // The keystore is created empty by load(null, null) and then holds just the
                // bundled certificate under alias ca, so the resulting trust manager accepts only
                // server chains that lead to that CA.
                KeyStore keystoreArm = KeyStore.getInstance(KeyStore.getDefaultType());
                keystoreArm.load(null, null);
                keystoreArm.setCertificateEntry("ca", caArm);

                final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keystoreArm);

                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory overload needs the X509TrustManager that matches the
                // socket factory. Any result other than exactly one X.509 manager throws this
                // unchecked exception, which the catch clauses below do not intercept.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                defaultTrustManager = (X509TrustManager) trustManagers[0];

                // The context is initialised with managers from the same factory, so the socket
                // factory and the trust manager passed to OkHttp agree.
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            } catch (KeyStoreException e) {
                LogUtil.i(e);
            } catch (NoSuchAlgorithmException e) {
                LogUtil.i(e);
            } catch (IOException e) {
                LogUtil.i(e);
            } catch (CertificateException e) {
                LogUtil.i(e);
            } catch (KeyManagementException e) {
                LogUtil.i(e);
            }

            final TimeUnit timeoutUnits = TimeUnit.SECONDS;

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), defaultTrustManager)
                    .connectTimeout(30, timeoutUnits)
                    .readTimeout(30, timeoutUnits)
                    .writeTimeout(30, timeoutUnits)
                    .addInterceptor(chain -> {
                        Request original = chain.request();
                        Request request = original.newBuilder()
                                .header("User-Agent", userAgent)
                                .method(original.method(), original.body()).build();
                        return chain.proceed(request);

                    }).build();

            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Unlike get, each call builds a new client and overwrites retrofitDev, so nothing is reused
     * between calls.
     */
    public static Retrofit getDev(String url) {

        final String userAgent = System.getProperty("http.agent");
        final TimeUnit timeoutUnits = TimeUnit.SECONDS;

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and bodies of requests and responses. This interceptor is added before
        // the User-Agent one, so the logged request does not yet show the replaced header.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, timeoutUnits)
                .readTimeout(30, timeoutUnits)
                .writeTimeout(30, timeoutUnits)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(chain -> {
                    final Request original = chain.request();
                    final Request request = original.newBuilder()
                            .header("User-Agent", userAgent)
                            .method(original.method(), original.body()).build();
                    return chain.proceed(request);

                }).build();

        retrofitDev = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofitDev;
    }

    /**
     * Same as getDev but without logging. It also writes retrofitDev, replacing whatever getDev
     * stored there.
     */
    public static Retrofit getThird(String url) {
        final String userAgent = System.getProperty("http.agent");
        final TimeUnit timeoutUnits = TimeUnit.SECONDS;

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, timeoutUnits)
                .readTimeout(30, timeoutUnits)
                .writeTimeout(30, timeoutUnits)
                .addInterceptor(chain -> {
                    final Request original = chain.request();
                    final Request request = original.newBuilder()
                            .header("User-Agent", userAgent)
                            .method(original.method(), original.body()).build();
                    return chain.proceed(request);

                }).build();

        retrofitDev = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofitDev;
    }

    /**
     * Stores the context that get uses to open the certificate resource; if get runs first,
     * mContext is null and get throws NullPointerException.
     */
    public static void init(Context context) {
        mContext = context;
    }
}
