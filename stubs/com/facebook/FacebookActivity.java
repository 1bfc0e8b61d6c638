package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the Facebook SDK's login screen: no Facebook sign-in here, so it returns at once as cancelled. */
public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
