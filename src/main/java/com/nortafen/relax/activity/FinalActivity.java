/*
 * Shows the closing screen from the activity_final layout, which PlayerActivity opens when
 * playback ends before it finishes itself.
 */
package com.nortafen.relax.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.relax.R;

public class FinalActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
    }



}
