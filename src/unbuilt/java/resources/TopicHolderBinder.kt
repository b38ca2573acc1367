package resources

import android.widget.ImageView
import android.widget.TextView
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import java.lang.ref.WeakReference

/**
 * A list row that shows a topic: its cover, title, VIP badge and finished count.
 */
interface TopicHolderBinder {
    val iconView: ImageView
    val badgeView: ImageView
    val title: TextView
    val iconRef: WeakReference<ImageView>

    /**
     * True once the cover is on screen.
     */
    var bound: Boolean

    fun bindProgress(entity: TopicEntity)
}
