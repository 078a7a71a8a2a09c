// Stand-in for ExoPlayer 2.9, which is not served. No video surface: it shows a black area,
// and the player it is given plays on by itself.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUseController(boolean useController) {
    }

    public void setPlayer(Player player) {
    }
}
