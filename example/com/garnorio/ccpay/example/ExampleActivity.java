/*
 * Shows the example pager by adding one ExamplePagerFragment into the window's content view.
 */
package com.garnorio.ccpay.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A host app's activity: it shows a pager of two tabs, each page a list.
 */
public class ExampleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager has already restored the pager and a
        // second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ExamplePagerFragment()).commit();
        }
    }
}
