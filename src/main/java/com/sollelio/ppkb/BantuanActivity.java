/*
 * Shows the static help layout. It loads nothing and keeps no state, so inflating the layout is
 * all it has to do.
 */
package com.sollelio.ppkb;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Help screen: says what each screen of the app is for.
 */
public class BantuanActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bantuan);
    }
}
