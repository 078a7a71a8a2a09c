/*
 * Presents an info screen with two buttons and an alarm checkbox. One button opens the
 * startActivity screen with no extras. The other opens PlayerActivity and passes the checkbox
 * state as the string extra "Alarm".
 */
package com.nortafen.relax.appintro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.nortafen.relax.R;
import com.nortafen.relax.activity.PlayerActivity;
import com.nortafen.relax.activity.startActivity;

public class BodyScanInfo1 extends AppCompatActivity {

    Button btnBegin, btnBegin2;
    /**
     * Holds a reference to this activity because, inside the anonymous click listeners, "this"
     * would mean the listener rather than a Context usable for building Intents.
     */
    Activity thisActivity;
    CheckBox EnableAlarm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info1);
        ButterKnife.bind(this);

        thisActivity = this;
        btnBegin = findViewById(R.id.btn_begin);
        btnBegin2 = findViewById(R.id.btn_begin2);
        EnableAlarm = findViewById(R.id.Enable_alarm);

        // This activity is not finished after either button is pressed, so Back returns here from
        // the launched screen.
        btnBegin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(thisActivity, startActivity.class);
                startActivity(intent);
            }
        });
        btnBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is read when the button is clicked, not when the screen is created.
                // The extra is the string "true" or "false", not a boolean, so the receiver has to
                // read it as a string.
                if (EnableAlarm.isChecked()){
                    Intent intent  = new Intent(thisActivity, PlayerActivity.class);
                    intent.putExtra("Alarm","true");
                    startActivity(intent);
                }else{
                    Intent intent  = new Intent(thisActivity, PlayerActivity.class);
                    intent.putExtra("Alarm","false");
                    startActivity(intent);
                }
            }
        });
    }
}
