/*
 * Provides the app's HTTP clients from a single shared instance. init stores a Context in a new
 * instance and throws if one exists, and getApiNetManager throws until init has run.
 * createOkHttpClient builds a fresh OkHttpClient on each call. For HTTPS it attaches an SSL socket
 * factory built once from the certificate in the raw resources, so only chains ending at that
 * certificate are trusted, plus a CertHostnameVerifier that limits hosts to ApiHosts. rxPostJson
 * wraps a blocking JSON POST through such a client in an Observable.
 */
package com.zenvivel.weather.api;

import android.content.Context;

import com.zenvivel.weather.theme.ticket.R;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Callable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import rx.Observable;

/**
 * HTTPS manager class that loads the SSL certificate from the raw resources and
 * creates OkHttpClient instances trusting it
 *
 */
public class ApiNetManager {
    private static ApiNetManager instance;
    Context context;
    private SSLSocketFactory sslSocketFactory;
    /**
     * Created during field initialization with this instance; it is shared by every HTTPS client
     * built here.
     */
    private HostnameVerifier hostnameVerifier = new CertHostnameVerifier(this);

    private ApiNetManager(Context context) {
        this.context = context;
    }

    /**
     * Building an SSL socket factory that trusts the bundled certificate
     *
     * @return SSL socket factory, or null on failure
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            BufferedInputStream in = new BufferedInputStream(context.getResources().openRawResource(R.raw.certificate));
            Certificate cert = null;
            try {
                cert = cf.generateCertificate(in);
            } catch (CertificateException e) {
                e.printStackTrace();
            } finally {
                in.close();
            }

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null input creates an empty key store; a KeyStore must be loaded before
            // setCertificateEntry may be called.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", cert);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The trust managers then accept only chains anchored at the single certificate stored
            // under "ca".
            tmf.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null random source
            // selects the default one.
            sslContext.init(null, tmf.getTrustManagers(), null);

            return sslContext.getSocketFactory();
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the single instance, init must be called first
     *
     * @return ApiNetManager instance
     */
    public synchronized static ApiNetManager getApiNetManager() {
        if (instance == null) {
            throw new RuntimeException("must call init before this");
        }
        return instance;
    }

    /**
     * main method to initialize API networking class using given context
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new RuntimeException("only one ApiNetManager should exists");
        }
        instance = new ApiNetManager(context);
    }

    /**
     * Creates an OkHttpClient, for HTTPS using the bundled certificate and the host list
     *
     * @return OkHttpClient object
     */
    public OkHttpClient createOkHttpClient(boolean isHttps) {
        OkHttpClient client = new OkHttpClient();

        if (isHttps) {
            // Locking on the instance makes concurrent first callers build the factory only once;
            // if building returned null, the next call tries again.
            synchronized (this) {
                if (sslSocketFactory == null) {
                    sslSocketFactory = createSslSocketFactory();
                }
            }
            client.setSslSocketFactory(sslSocketFactory);
            client.setHostnameVerifier(hostnameVerifier);
        }

        return client;
    }

    /**
     * POSTs the body as JSON once subscribed
     *
     * @return Observable emitting the response body; a status other than 200 is an error
     */
    public Observable<String> rxPostJson(final String url, final Object body, final boolean isHttps) {
        // Nothing is sent until subscription, and each subscription performs its own request, with
        // the body serialized by Gson as JSON.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)))
                        .build();
                Response response = createOkHttpClient(isHttps).newCall(request).execute();
                if (response.code() != 200) {
                    // The body is closed before throwing so the connection is released when the
                    // status check fails.
                    response.body().close();
                    throw new IOException("code is not 200: " + response.code());
                }
                return response.body().string();
            }
        });
    }
}
