/*
 * Asks for a number of breathing rounds and opens the animation screen with it. A press on start
 * parses the text field and passes the value as the "count" extra; text that is not a whole number
 * leaves the screen as it is.
 */
package com.nortafen.relax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.relax.R;

public class startActivity extends AppCompatActivity {

    Button mStart;

    EditText mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);



        mStart = findViewById(R.id.start);
        mCount = findViewById(R.id.editText2);

        mStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String value = mCount.getText().toString();
                Log.d("value", value);
                int countValue;
                try {
                    // Empty text and text such as "3.5" throw here and are ignored, while "0" and
                    // negatives parse and are sent, and the animation screen then runs one round.
                    countValue = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return;
                }
                if(mCount != null) {
                    Intent intent = new Intent(startActivity.this, animation.class);
                    intent.putExtra("count", countValue);
                    // This screen is not finished, so Back from the exercise returns here.
                    startActivity(intent);
                }
            }
        });

    }

}
