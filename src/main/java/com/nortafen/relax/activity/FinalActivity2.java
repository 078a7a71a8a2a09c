/*
 * Shows the closing screen from the activity_final2 layout, which the animation screen opens
 * fifteen seconds after its last breathing round begins.
 */
package com.nortafen.relax.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.relax.R;

public class FinalActivity2 extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final2);
    }



}
