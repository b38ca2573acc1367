/*
 * Shows a list of topic entities as banner cards in a RecyclerView and opens a topic screen when a
 * card or its button is tapped. Each bind sets the title, the card colour, an icon and a label
 * chosen by entity type, and the button tint. It then fills the top image from the shared bitmap
 * cache, or loads it through the entity and stores the result in the cache. Each holder tracks the
 * row it shows and a bound flag, so a late image callback for a recycled holder is dropped and
 * clicks wait until the image has arrived or failed. Attaching to a RecyclerView adds a spacing
 * decoration and records the parent view, which the lazy dimension fields read.
 */
package com.ixtafen.number.draw.modules.main.modules.topics

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cache.BitmapCache
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.load
import com.ixtafen.number.draw.modules.main.modules.topic.TopicScreen
import com.ixtafen.number.draw.share.constant.message
import navigation.Navigator
import java.util.concurrent.atomic.AtomicInteger

class TopicsAdapter(private val entities: List<TopicEntity>, private val cache: BitmapCache) : RecyclerView
.Adapter<TopicsAdapter.TopicsHolder>() {

    // Icon side in pixels is 1.5 times the button text dimension, so 20px gives 30px. It is read
    // lazily from parentView, so it must not be used before onAttachedToRecyclerView.
    private val pxIconHeight by lazy {
        (parentView.resources.getDimensionPixelSize(R.dimen.banner_btn_text) * 1.5f).toInt()
    }
    // Base title size in pixels. Long titles use 0.8 of it.
    private val textSize by lazy {
        parentView.resources.getDimensionPixelOffset(R.dimen.banner_title)
    }
    // Set on attach. Both lazy dimension fields read resources through it.
    private lateinit var parentView: View

    override fun getItemCount(): Int = entities.size

    // A single decoration instance, so the object added on attach is the same one removed on
    // detach.
    private val spaceDecoration by lazy { TopicsSpaceItemDecoration() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(spaceDecoration)
        parentView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(spaceDecoration)
    }

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: TopicsHolder, @SuppressLint("RecyclerView") position: Int) {
        // Records which row this holder now shows, for the image callback and for clicks. Clearing
        // bound blocks clicks until this row's image load has finished.
        holder.bindPosition.set(position)
        holder.bound = false
        val entity = entities[position]
        // 标题超过25个字符时，字体缩小到0.8倍
        val title = entity.data.title.message
        holder.titleView.text = title
        // With a 40px base size, a 30-character title is drawn at 32px and a 20-character title at
        // 40px.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, if(title.length > 25) textSize * 0.8f else textSize
            .toFloat())
        // color
        holder.cardView.setCardBackgroundColor(try { Color.parseColor(entity.data.color) } catch (e: Exception) { Color.WHITE })
        // mWatchAdBtn 的图标
        val context = holder.cardView.context
        // Type 0 shows the topic icon and type 1 the ad-play icon. Type 2 shows the VIP icon when
        // the user is VIP or the pixel photo was already played, and the video icon otherwise. Any
        // other type falls back to ad-play. The !! requires each resource to resolve.
        val drawable = when(entity.type) {
            0 -> ContextCompat.getDrawable(context, R.drawable.ic_banner_topic)
            1 -> ContextCompat.getDrawable(context, R.drawable.ic_banner_ad_play)
            2 -> {
                if(App.getInstance().isVip()) {
                    ContextCompat.getDrawable(context, R.drawable.ic_banner_vip)
                } else {
                    if(entity.pixelPhoto?.isPlayed == true) {
                        ContextCompat.getDrawable(context, R.drawable.ic_banner_vip)
                    } else {
                        ContextCompat.getDrawable(context, R.drawable.ic_banner_video)
                    }
                }
            }
            else -> ContextCompat.getDrawable(context, R.drawable.ic_banner_ad_play)
        }!!
        // setCompoundDrawables uses the drawable's bounds as given, so a square of the icon size
        // is set first.
        drawable.setBounds(0, 0, pxIconHeight, pxIconHeight)
        holder.watchAdButton.setCompoundDrawables(drawable, null, null, null)
        // Type 0 shows free when tag is 0 and discovery otherwise. Type 1 shows install. Type 2
        // shows play for VIP users and free otherwise. Other types show free.
        holder.watchAdButton.setText(when(entity.type) {
            0 -> {
                if(entity.data.tag == 0) {
                    R.string.free
                } else {
                    R.string.discovery
                }
            }
            1 -> R.string.install_1
            2 -> {
                if(App.getInstance().isVip()) R.string.play
                else R.string.free
            }
            else -> R.string.free
        })
        // Below Lollipop, the AppCompat support tint property is used instead of the platform
        // backgroundTintList.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            holder.watchAdButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(entity.data.subColor))
        }else{
            holder.watchAdButton.supportBackgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(entity.data.subColor))
        }
        // slow load image
        val bitmap = cache.get(entity.data.topImg)
        // On a cache hit the image is set at once and the row becomes clickable straight away.
        if(bitmap != null) {
            holder.squareView.setImageBitmap(bitmap)
            holder.bound = true
        } else {
            entity.load(object : PixelBitmaps.Callback<Bitmap> {
                override fun onSuccess(photos: Bitmap) {
                    // The holder may be rebound to another row before the load returns. Comparing
                    // with the position captured here keeps a late image off the wrong row. The
                    // cache is filled either way, so the next bind of this row hits.
                    if(holder.bindPosition.get() == position) {
                        holder.squareView.setImageBitmap(photos)
                        holder.bound = true
                    }
                    cache.put(entity.data.topImg, photos)
                }

                override fun onFailure(e: Throwable?) {
                    e?.printStackTrace()
                    // On failure the image is cleared but the row is still marked bound, so it
                    // does not stay unclickable.
                    if(holder.bindPosition.get() == position) {
                        holder.squareView.setImageDrawable(null)
                        holder.bound = true
                    }
                }
            })
        }
    }

    // The card fills the parent width at 16:9, so a 1080px parent gives a 607px height. The text
    // column then gets 1080 − 607 × 0.85 ≈ 564px.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicsHolder {
        val card = LayoutInflater.from(parent.context).
                inflate(R.layout.item_index_banner, parent, false) as CardView
        // 设置长宽
        card.layoutParams.also {
            it.width = parent.width
            it.height = (it.width / 16f * 9).toInt()
            val holder = TopicsHolder(card)
            (holder.topicTextLayout.layoutParams as FrameLayout.LayoutParams).also { l ->
                l.width = (parent.width - it.height * 0.85f).toInt()
                holder.topicTextLayout.layoutParams = l
            }
            return holder
        }
    }

    inner class TopicsHolder(card: CardView) : RecyclerView.ViewHolder(card), View.OnClickListener {
        val cardView: CardView = card
        val squareView: ImageView = cardView.findViewById(R.id.mDailySquareView)
        val titleView: TextView = cardView.findViewById(R.id.mDailyTextView)
        val watchAdButton: AppCompatButton = cardView.findViewById(R.id.mWatchAdBtn)
        val topicTextLayout: LinearLayout = itemView.findViewById(R.id.mLeftTopicTextLayout)
        var bound: Boolean = false
        /**
         * Written on each bind and read by image callbacks and clicks to tell which row the holder
         * currently shows.
         */
        val bindPosition = AtomicInteger(0)

        init {
            cardView.setOnClickListener(this)
            watchAdButton.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // Clicks are ignored until the top image load has finished for the current row.
            if(!bound)
                return
            // The range check keeps a stale or out-of-range position from indexing the list.
            if(bindPosition.get() in 0 until entities.size) {
                val entity = entities[bindPosition.get()]
                // Passes the row index and its entity to TopicScreen through the navigator found
                // from the card.
                Navigator.get(cardView).set(TopicScreen(bindPosition.get(), entity))
            }
        }
    }

    /**
     * RecyclerView Decoration
     */
    class TopicsSpaceItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Base gap taken from the application resources, since the decoration has no view at
         * construction.
         */
        private val spacing = App.getInstance().resources.getDimensionPixelOffset(R.dimen.dp_8)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // With no adapter attached, the method returns before setting any offsets.
            val adapter : RecyclerView.Adapter<*>? = parent.adapter ?: return
            outRect.bottom = spacing
            outRect.top = spacing
            // The first row gets 2.5 times the top gap and the last row 2.5 times the bottom gap,
            // so 8px becomes 20px. Because of the else-if, a single-row list only gets the larger
            // top gap.
            if(position == 0) {
                outRect.top = (spacing * 2.5f).toInt()
            }else if(position == adapter!!.itemCount - 1) {
                outRect.bottom = (spacing * 2.5f).toInt()
            }
        }
    }
}
