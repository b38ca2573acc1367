/*
 * A settings dialog pinned to the top of the screen. onCreate fills it from SettingsManager, and
 * the two listener methods write changes back and react to them. Each switch is set to its stored
 * value before its listener is attached, so the first isChecked assignment never reaches
 * onCheckedChanged. The music list uses BackgroundMusicAdapter, whose dismiss callback closes this
 * dialog.
 */
package com.ixtafen.number.draw.modules.play.dialogs

import analytics2.SoundPlayer
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.play.adapter.BackgroundMusicAdapter
import com.ixtafen.number.draw.share.action.TimedAnimationDialog
import com.ixtafen.number.draw.share.action.UserGuideDialog
import resources.hideSystemBars
import app.settings.SettingsManager

/**
 * activity and mix are read in onCreate and the listeners.
 */
class SettingsDialog(private val activity: Activity, private val mix: SoundPlayer) : AppCompatDialog(activity), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_settings)
    val settings = SettingsManager.getInstance()

    // Each !! needs dialog_settings to contain that id; if the view is missing, onCreate throws.
    findViewById<RecyclerView>(R.id.background_music)!!.apply {
      // This lambda becomes the adapter's dismiss, which it passes on to UnlockMusicDialog.
      adapter = BackgroundMusicAdapter(activity, mix) { this@SettingsDialog.dismiss() }
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      addItemDecoration(BackgroundMusicAdapter.ItemDecoration())
    }

    findViewById<View>(R.id.cancel)!!.apply {
      setOnClickListener(this@SettingsDialog)
    }

    findViewById<SwitchCompat>(R.id.sound_switch)!!.apply {
      isChecked = settings.soundEnabled
      setOnCheckedChangeListener(this@SettingsDialog)
    }
    findViewById<SwitchCompat>(R.id.vibrator_switch)!!.apply {
      isChecked = settings.vibratorEnabled
      setOnCheckedChangeListener(this@SettingsDialog)
    }
    findViewById<SwitchCompat>(R.id.color_animation_switch)!!.apply {
      isChecked = settings.colorAnimation
      setOnCheckedChangeListener(this@SettingsDialog)
    }
    findViewById<SwitchCompat>(R.id.guide_switch)!!.apply {
      isChecked = settings.guideEnabled
      setOnCheckedChangeListener(this@SettingsDialog)
    }
    findViewById<View>(R.id.help)!!.apply {
      setOnClickListener(this@SettingsDialog)
    }

    // If window is null, the layout, animation, gravity, background and system-bar steps are all
    // skipped.
    window?.let { window ->
      window.setLayout(MATCH_PARENT, WRAP_CONTENT)
      window.setWindowAnimations(R.style.DialogFadeAnimation)
      window.setGravity(Gravity.TOP)
      window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
      window.hideSystemBars()
    }
  }

  override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
    when (v.id) {
      R.id.sound_switch  -> {
        SettingsManager.getInstance().soundEnabled = isChecked
        // Turning sound off only stores false; this path makes no call to mix.
        if (isChecked) mix.resumeMusic()
      }

      R.id.guide_switch -> {
        SettingsManager.getInstance().let { settings ->
          settings.guideEnabled = isChecked
          // Example: turning the guide on while musicEnabled is true sets musicEnabled to false
          // and shows TimedAnimationDialog. Turning the guide off leaves musicEnabled as it is.
          if (isChecked && settings.musicEnabled) {
            settings.musicEnabled = false
            TimedAnimationDialog(activity).show()
          }
        }
      }

      R.id.vibrator_switch -> {
        SettingsManager.getInstance().vibratorEnabled = isChecked
      }

      R.id.color_animation_switch  -> {
        SettingsManager.getInstance().colorAnimation = isChecked
      }
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.cancel ->
        dismiss()

      R.id.help  -> {
        // The guide is built on activity, not on this dialog, because this dialog has just been
        // dismissed.
        dismiss()
        UserGuideDialog(activity).show()
      }
    }
  }
}
