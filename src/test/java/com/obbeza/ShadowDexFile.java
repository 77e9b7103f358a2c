package com.obbeza;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The host's part under Robolectric: there is no dex, so the app's dex file lists the compiled
 * route tables, which ARouter finds by listing the dex's classes.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws URISyntaxException {
        List<String> names = new ArrayList<>();
        URL url = getClass().getClassLoader().getResource(ROUTES);
        for (String file : new File(url.toURI()).list()) {
            if (file.endsWith(".class")) {
                names.add(ROUTES.replace('/', '.') + "." + file.substring(0, file.length() - 6));
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
