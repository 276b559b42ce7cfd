/*
 * Host names that CertHostnameVerifier accepts, matched by exact, case-sensitive string equality.
 */
package com.zenvivel.weather.api;

/**
 * Class containing array of hosts accepted by the HTTPS hostname verifier
 *
 */
public class ApiHosts {
    public static final String[] hosts = {"data1.service.example", "weather.service.example"};
}
