/*
 * Location result: a city name and code on success, or a plain failure.
 */
package com.obbeza.m_main.utils;

public interface LocationOnclikLister {
    void locationSuce(String city, String cityCode);

    void locationFail();
}
