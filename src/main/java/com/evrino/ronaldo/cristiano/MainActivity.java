/*
 * Inflates activity_main, then has AdsClasses fill it with a banner and native ads; MainScreenTest
 * finds the banner container and both native slots filled after this.
 */
package com.evrino.ronaldo.cristiano;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsClasses.loadBanner(this);
        AdsClasses.loadLoopNative(1, 2, this);
    }
}
