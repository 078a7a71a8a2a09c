/*
 * Builds a three-slide AppIntro walkthrough with black backgrounds. Skipping and pressing Done
 * both lead to BodyScanInfo1. In both cases the intro is then finished, so it leaves the back
 * stack.
 */
package com.nortafen.relax.appintro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.nortafen.relax.R;

public class IntroSlides extends AppIntro {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides appear in the order they are added. Each SliderPage is wrapped in a fragment by
        // AppIntroFragment.newInstance before addSlide takes it.
        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle("Welcome!");
        sliderPage1.setDescription("Body Scan Relaxation");
        sliderPage1.setImageDrawable(R.drawable.intro_icon3);
        sliderPage1.setBgColor(Color.BLACK);
        addSlide(AppIntroFragment.newInstance(sliderPage1));

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle("You are about to start the Body Scan Exercise to calm your mind and body.");
        sliderPage2.setDescription("Please focus and follow the guided voice instructions. Throughout this exercise, you need to focus on your inner body.");
        sliderPage2.setImageDrawable(R.drawable.intro_icon2);
        sliderPage2.setBgColor(Color.BLACK);
        addSlide(AppIntroFragment.newInstance(sliderPage2));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle("Let's begin!");
        sliderPage3.setDescription("Press the Done button to begin the exercise.");
        sliderPage3.setImageDrawable(R.drawable.intro_icon1);
        sliderPage3.setBgColor(Color.BLACK);
        // The last slide tells the user to press Done, and onDonePressed handles that button.
        addSlide(AppIntroFragment.newInstance(sliderPage3));


    }
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // The library's own skip handling runs first, and only then does this method navigate
        // away.
        super.onSkipPressed(currentFragment);
        startActivity(new Intent(IntroSlides.this, BodyScanInfo1.class));
        // Finishing here means pressing Back from BodyScanInfo1 does not show the slides again.
        finish();
    }
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Finishing the slides goes to the same screen as skipping them, so the two paths differ
        // only in which slides the user has seen.
        startActivity(new Intent(IntroSlides.this,
        BodyScanInfo1.class));
        finish();
    }


}
