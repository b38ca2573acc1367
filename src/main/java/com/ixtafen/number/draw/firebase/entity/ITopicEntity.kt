/*
 * Mutable fields shared by topic entries, implemented by TopicEntity.
 */
package com.ixtafen.number.draw.firebase.entity

interface ITopicEntity {
    var type: Int
    var data: Data
    var date: Int
    var local: Boolean
    var pixelPhoto: PixelPhoto?
}
