/*
 * Restricts HTTPS connections made by clients from ApiNetManager to the hosts in ApiHosts, then
 * checks that the server certificate is valid for that host name.
 */
package com.zenvivel.weather.api;

import com.squareup.okhttp.internal.tls.OkHostnameVerifier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Class implementing Hostname verifier, accepting only the hosts listed in ApiHosts whose
 * certificate is issued for them
 *
 */
class CertHostnameVerifier implements HostnameVerifier {
    final ApiNetManager apiNetManager;

    CertHostnameVerifier(ApiNetManager apiNetManager) {
        this.apiNetManager = apiNetManager;
    }


    @Override
    public boolean verify(String hostname, SSLSession session) {

        // The host must equal a listed name exactly before OkHostnameVerifier checks the
        // certificate; any other host is rejected without looking at the session.
        for (int i = 0; i < ApiHosts.hosts.length; i++) {
            if (ApiHosts.hosts[i].equals(hostname)) {
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        }

        return false;
    }
}
