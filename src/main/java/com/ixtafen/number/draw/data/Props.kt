/*
 * Turns arrays of reward props into game resources and into two displays: an inline icon summary
 * in a TextView and a reward preview dialog. Each prop is a type code plus an amount. grantProps
 * adds the amount times a multiplier to the matching SettingsManager counter and logs the grant.
 * The display methods map the same codes to drawables and labels. Lighting amounts are shown
 * divided by 1000 with an "s" suffix, and all other types as plain counts.
 */
package com.ixtafen.number.draw.data

import com.ixtafen.number.draw.R
import analytics2.DialogUtils
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.settings.SettingsManager
import com.ixtafen.number.draw.share.action.RewardPreviewDialog
import com.ixtafen.number.draw.utils.LogEvent

object Props {
    /**
     * count multiplies every prop's amount; a bucket prop of 2 with count 3 adds 6 to colorMain.
     * Types outside the five codes are skipped. The log map holds one entry per type name, so two
     * props of the same type add both amounts to the counter but log only the later value.
     */
    fun grantProps(gifts: Array<Prop>, tag: String, count: Int = 1) {
        val settingsManager = SettingsManager.getInstance()
        val logTags = LinkedHashMap<String, Int>()

        for (gift in gifts) {
            val value = gift.count * count
            when (gift.type) {
                Prop.TYPE_MAGIC_WAND -> {
                    settingsManager.colorWeight += value
                    logTags["MagicWand"] = value
                }
                Prop.TYPE_LIGHTING -> {
                    settingsManager.colorLight += value
                    // Lighting is the only counter followed by a notify call after it changes.
                    settingsManager.notifyColorLight()
                    logTags["Lighting"] = value
                }
                Prop.TYPE_BUCKET -> {
                    settingsManager.colorMain += value
                    logTags["Bucket"] = value
                }
                Prop.TYPE_BOMB -> {
                    settingsManager.colorBack += value
                    logTags["Bomb"] = value
                }
                Prop.TYPE_TIP -> {
                    settingsManager.tint += value
                    logTags["Tips"] = value
                }
            }
        }
        // A single log call covers the whole grant, with types in the order they were first seen.
        LogEvent.getResources(logTags, tag)
    }

    /**
     * Lays out one icon and a "+amount" label per prop, three per row. Amounts here are not scaled
     * by any rate, unlike in showPropDialog.
     */
    fun showPropSummary(tv: TextView, giftIterator: Iterator<Prop>) {
        val builder = SpannableStringBuilder()

        var index = 0

        var maxHeight = 0

        while (giftIterator.hasNext()) {
            val gift = giftIterator.next()

            // Adds a separator before every item after the first: a newline before the 4th, 7th
            // and later items, otherwise two spaces. Five props give "a  b  c", a line break, then
            // "d  e".
            if (index > 0 && index % 3 == 0) {
                builder.append("\n")
            } else if (builder.isNotEmpty()) {
                builder.append("  ")
            }
            index += 1

            when (gift.type) {
                Prop.TYPE_LIGHTING -> {
                    val span = loadImageSpan(
                        tv.context,
                        R.drawable.item_auto_paint
                    )
                    // The four spaces are the placeholder text that the image span is drawn over.
                    appendSpan(
                        builder,
                        "    ",
                        span
                    )
                    // Integer division: 30000 shows as +30s and 1500 as +1s.
                    builder.append("+" + gift.count / 1000 + "s")
                    maxHeight = Math.max(maxHeight, span.drawable.intrinsicHeight)
                }
                Prop.TYPE_TIP -> {
                    val span = loadImageSpan(
                        tv.context,
                        R.drawable.item_tips
                    )
                    appendSpan(
                        builder,
                        "    ",
                        span
                    )
                    builder.append("+" + gift.count)
                    maxHeight = Math.max(maxHeight, span.drawable.intrinsicHeight)
                }
                Prop.TYPE_BUCKET -> {
                    val span = loadImageSpan(
                        tv.context,
                        R.drawable.item_bucket
                    )
                    appendSpan(
                        builder,
                        "    ",
                        span
                    )
                    builder.append("+" + gift.count)
                    maxHeight = Math.max(maxHeight, span.drawable.intrinsicHeight)
                }
                Prop.TYPE_BOMB -> {
                    val span = loadImageSpan(
                        tv.context,
                        R.drawable.item_bomb
                    )
                    appendSpan(
                        builder,
                        "    ",
                        span
                    )
                    builder.append("+" + gift.count)
                    maxHeight = Math.max(maxHeight, span.drawable.intrinsicHeight)
                }
                Prop.TYPE_MAGIC_WAND -> {
                    val span = loadImageSpan(
                        tv.context,
                        R.drawable.item_magic_wand
                    )
                    appendSpan(
                        builder,
                        "    ",
                        span
                    )
                    builder.append("+" + gift.count)
                    maxHeight = Math.max(maxHeight, span.drawable.intrinsicHeight)
                }
                else -> TODO()
            }
        }

        // Text size follows the tallest icon in pixels, so a 100px icon gives 65px text. With no
        // props maxHeight stays 0, which gives size 0 and empty text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxHeight * 0.65f)
        tv.text = builder
    }

    fun showProps(gifts: Array<Prop>, context: Context, rate: Int = 1) {
        showPropDialog(gifts, context, rate) {}
    }

    /**
     * names and icons stay parallel because each known type adds to both lists and unknown types
     * add to neither. Counts are multiplied by rate before formatting, so a tip of 2 at rate 3
     * reads +6.
     */
    fun showPropDialog(gifts: Array<Prop>, context: Context, rate: Int, onDismiss: () -> Unit) {
        val names = ArrayList<String>(gifts.size)
        val icons = ArrayList<Drawable?>(gifts.size)

        for (prop in gifts) {
            val count = prop.count * rate
            when (prop.type) {
                Prop.TYPE_LIGHTING -> {
                    // Scaled and then shown in seconds: 10000 at rate 2 reads +20s.
                    names.add("+${count / 1000}s")
                    icons.add(
                        loadDrawable(
                            context,
                            R.drawable.img_automatic
                        )
                    )
                }

                Prop.TYPE_TIP -> {
                    names.add("+${count}")
                    icons.add(
                        loadDrawable(
                            context,
                            R.drawable.img_props
                        )
                    )
                }

                Prop.TYPE_BUCKET -> {
                    names.add("+${count}")
                    icons.add(
                        loadDrawable(
                            context,
                            R.drawable.img_bucket
                        )
                    )
                }

                Prop.TYPE_BOMB -> {
                    names.add("+${count}")
                    icons.add(
                        loadDrawable(
                            context,
                            R.drawable.img_bomb
                        )
                    )
                }

                Prop.TYPE_MAGIC_WAND -> {
                    names.add("+${count}")
                    icons.add(
                        loadDrawable(
                            context,
                            R.drawable.img_magic_wand
                        )
                    )
                }
            }
        }

        // onDismiss runs from the dialog's dismiss listener; showProps passes an empty lambda
        // here.
        DialogUtils.showSafely(RewardPreviewDialog(context, icons, names)
            .apply {
                setOnDismissListener { onDismiss() }
            })
    }

    /**
     * The type codes are plain ints matched by every when block above and written into parcels, so
     * renumbering them changes what stored or parcelled props mean.
     */
    data class Prop(val type: Int, val count: Int) : Parcelable {

        companion object {
            const val TYPE_LIGHTING = 0
            const val TYPE_BUCKET = 1
            const val TYPE_BOMB = 2
            const val TYPE_TIP = 3
            const val TYPE_MAGIC_WAND = 4

            @JvmField
            val CREATOR = object : Parcelable.Creator<Prop> {
                override fun createFromParcel(parcel: Parcel): Prop {
                    return Prop(parcel)
                }

                override fun newArray(size: Int): Array<Prop?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads type and then count, the same order writeToParcel writes them; swapping either
         * side would mix up the two fields.
         */
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeInt(count)
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
    }
}

/**
 * The span covers exactly the text just appended, and EXCLUSIVE_EXCLUSIVE keeps text appended
 * later, such as the +amount label, outside the image.
 */
private fun appendSpan(builder: SpannableStringBuilder, text: CharSequence, span: ImageSpan): SpannableStringBuilder {
    val start = builder.length
    builder.append(text)
    builder.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

private fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(context, resId)
}

private fun loadImageSpan(context: Context, @DrawableRes resId: Int): ImageSpan {
    // Bounds must be set from the intrinsic size or the span has no area to draw in; !! throws if
    // the resource cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, resId)!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // ALIGN_BOTTOM lines up the image bottom with the bottom of the text line.
    return ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
}
