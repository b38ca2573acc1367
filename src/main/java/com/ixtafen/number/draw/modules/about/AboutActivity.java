/*
 * Shows an about screen whose buttons open the app's Facebook page and Instagram profile or close
 * the screen. Other screens open it through start, which pairs the launch with a
 * slide-in-from-right animation, and leaving by back or the home item plays the matching
 * slide-out. Background sound is paused in onPause and resumed in onResume. Each time the window
 * gains focus, the content gets top and bottom padding equal to the status bar height.
 */
package com.ixtafen.number.draw.modules.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.databinding.ActivityAboutBinding;
import com.ixtafen.number.draw.share.activity.CompositeActivity;

import app.ixtafen.ScreenUtils;

import analytics2.SocialLinks;

import app.feedback.TouchFeedback;
import app.feedback.SoundPlayer;

public class AboutActivity extends CompositeActivity<ActivityAboutBinding> {

  private void openFacebookPage(View view) {
    SocialLinks.INSTANCE.openFacebookPage(this);
  }

  private void openInstagramProfile(View view) {
    SocialLinks.INSTANCE.openInstagramProfile(this, "nodraw.app");
  }

  private void closeActivity(View view) {
    finish();
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, AboutActivity.class));
    // The override has to follow startActivity directly so that this launch slides in from the
    // right while the calling screen stays in place.
    activity.overridePendingTransition(R.anim.move_from_right_160, R.anim.stay_160);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    findOrThrow(R.id.sendFeedback).setOnClickListener(this::openFacebookPage);
    findOrThrow(R.id.rateApp).setOnClickListener(this::openInstagramProfile);
    findOrThrow(R.id.closeBt).setOnClickListener(this::closeActivity);
    TouchFeedback.attach(findOrThrow(R.id.closeBt));
  }

  @Override
  protected ActivityAboutBinding createBinding(Bundle savedInstanceState) {
    return ActivityAboutBinding.inflate(getLayoutInflater());
  }

  @Override
  protected boolean shouldUseFullScreen() {
    // No toolbar: the screen runs full-screen.
    return true;
  }

  @Override
  public void onBackPressed() {
    // Finishing before the override makes the exit the reverse of start: this screen slides out to
    // the right while the one below stays.
    finish();
    overridePendingTransition(R.anim.stay_160, R.anim.move_to_right_160);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home item takes the same exit path as the back button, animation included.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    SoundPlayer.pauseSound();
  }

  @Override
  protected void onResume() {
    super.onResume();
    SoundPlayer.playSound();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if(hasFocus) {
      int statusBarHeight = ScreenUtils.INSTANCE.getStatusBarHeight(this);
      findOrThrow(R.id.contentLy).setPadding(0, statusBarHeight, 0, statusBarHeight);
    }
  }
}
