/*
 * Views and callbacks a topic item exposes; bindTopicEntityV2 fills them, and async callbacks
 * reach the preview through weakPreview.
 */
package com.ixtafen.number.draw.share.kotlin.extensions

import android.widget.ImageView
import android.widget.TextView
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import java.lang.ref.WeakReference

interface TopicV2Holder {

    val preview: ImageView

    val weakPreview: WeakReference<ImageView>

    val title: TextView

    val vipTag: ImageView

    var allowClick: Boolean

    fun applyProgress(entity: TopicEntity)
}
