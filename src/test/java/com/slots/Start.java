package com.slots;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric (the host) with -Durl=..., or its start page, and prints what the page loaded. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        String url = System.getProperty("url");
        H5Activity activity = H5ActivityTest.start(url == null || url.isEmpty() ? null : url);
        System.out.println("H5Activity loaded " + shadowOf(H5ActivityTest.webViewOf(activity)).getLastLoadedUrl());
    }
}
