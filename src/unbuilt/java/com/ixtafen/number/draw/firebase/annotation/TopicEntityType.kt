/*
 * Source-only string annotation that limits annotated String values to the seven TopicEntity type
 * constants, so lint flags any other string; it has no runtime effect.
 */
package com.ixtafen.number.draw.firebase.annotation

import androidx.annotation.StringDef

/**
 * TopicEntity Type
 *
 * [TopicEntity.Topic]
 * [TopicEntity.Category]
 * [TopicEntity.SubCategory]
 * [TopicEntity.Book]
 * [TopicEntity.Mosaic]
 * [TopicEntity.Daily]
 * [TopicEntity.Subject]
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
  TopicEntity.Topic,
  TopicEntity.Category,
  TopicEntity.SubCategory,
  TopicEntity.Book,
  TopicEntity.Mosaic,
  TopicEntity.Daily,
  TopicEntity.Subject
)
annotation class TopicEntityType
