/*
 * Shows the background tracks as a horizontal list of cover images, each with a state icon: a buy
 * icon when locked, a check on the selected track, and nothing otherwise. The selected index is
 * kept in memory, starting from SettingsManager.bgmSelect. A click either selects an unlocked
 * track at once or opens UnlockMusicDialog, whose callback repeats the same selection steps.
 * selectItem refreshes only the old and new rows.
 */
package com.ixtafen.number.draw.modules.play.adapter

import analytics2.SoundPlayer
import analytics2.Throttle
import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.databinding.ItemBgMusicBinding
import me.solvino.common.function.DensityUtils
import app.feedback.SoundPlayer as MusicPlayer
import app.settings.SettingsManager
import app.unlock.UnlockMusicDialog

internal class BackgroundMusicAdapter(
    private val activity: Activity,
    private val mix: SoundPlayer?,
    private val dismiss: () -> Unit,
) : RecyclerView.Adapter<BackgroundMusicAdapter.Holder>() {
  private val inflater = LayoutInflater.from(activity)
  /**
   * Only selectItem changes this value, and it is not written back to SettingsManager here.
   */
  private var selectedIndex = SettingsManager.getInstance().bgmSelect

  inner class Holder constructor(binding: ItemBgMusicBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * Set on every bind, so a recycled Holder's click acts on the row it currently shows.
     */
    private var position: Int = 0
    private val bgImageView: ImageView = binding.firstImage
    private val stateView: ImageView = binding.secondImage

    init {
      bgImageView.setOnClickListener(this)
    }

    fun bind(position: Int) {
      this.position = position
      bgImageView.setImageResource(backgroundIcons[position])
      // Locked tracks show the buy icon, unlocked ones mark the current selection
      if (SettingsManager.getInstance().isBgmUnlocked(position) || App.instance.isConsentGranted) {
        if (position == selectedIndex) {
          stateView.setImageResource(R.drawable.ic_pick_accept)
        } else {
          stateView.setImageDrawable(null)
        }
      } else {
        stateView.setImageResource(R.drawable.ic_buy)
      }
    }

    override fun onClick(v: View) {
      if (Throttle.allowClick()) {
        if (SettingsManager.getInstance().isBgmUnlocked(position) || App.instance.isConsentGranted) {
          MusicPlayer.selectSound(position)
          stateView.setImageResource(R.drawable.ic_pick_accept)
          selectItem(position)
        } else {
          // let returns the dialog, and show() is called on it. The lambda passed as its third
          // argument repeats the three steps of the unlocked branch, and dismiss is passed on
          // unchanged.
          activity.let {
            UnlockMusicDialog(it, position, {
              MusicPlayer.selectSound(position)
              stateView.setImageResource(R.drawable.ic_pick_accept)
              selectItem(position)
            }, dismiss)
          }.show()
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
    return Holder(ItemBgMusicBinding.inflate(inflater, parent, false))
  }

  override fun getItemCount(): Int {
    return backgroundIcons.size
  }

  override fun onBindViewHolder(holder: Holder, position: Int) {
    holder.bind(position)
  }

  /**
   * Example: with 2 selected, tapping 5 sets selectedIndex to 5 and rebinds rows 2 and 5, clearing
   * the check on 2 and setting it on 5. Tapping the row that is already selected returns early
   * with no refresh.
   */
  fun selectItem(index: Int) {
    if (selectedIndex == index) return
    val selected = selectedIndex
    selectedIndex = index
    notifyItemChanged(selected)
    notifyItemChanged(index)
  }

  class ItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * 8 dp in pixels. Every item gets it on both sides, so neighbouring items sit 16 dp apart, and
     * the doubled outer edges match that gap.
     */
    private val padding = DensityUtils.dip2px(8f)

    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State,
    ) {
      super.getItemOffsets(outRect, view, parent, state)
      // NO_POSITION (-1) matches neither branch and keeps the plain padding.
      val position = parent.getChildAdapterPosition(view)
      outRect.left = padding
      outRect.right = padding
      // The outer edges of the first and last items get double spacing
      when (position) {
        0 -> {
          outRect.left = padding * 2
        }

        backgroundIcons.size - 1 -> {
          outRect.right = padding * 2
        }
      }
    }
  }

  companion object {
    /**
     * The array index is the track index passed to isBgmUnlocked and MusicPlayer.selectSound. Its
     * size sets both getItemCount and which item counts as last for the spacing.
     */
    val backgroundIcons = arrayOf(
      R.drawable.ic_card_bg_0,
      R.drawable.ic_card_bg_1,
      R.drawable.ic_card_bg_2,
      R.drawable.ic_card_bg_3,
      R.drawable.ic_card_bg_4,
      R.drawable.ic_card_bg_5,
      R.drawable.ic_card_bg_6
    )
  }

  /**
   * Turning off change animations makes the notifyItemChanged calls in selectItem swap icons
   * directly, without a crossfade.
   */
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
  }
}
