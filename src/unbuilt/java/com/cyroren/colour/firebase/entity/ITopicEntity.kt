/*
 * Common fields shared by topic entities such as TopicEntity.
 */
package com.cyroren.colour.firebase.entity

interface ITopicEntity {

    var type: Int
    var date: Int
    var local: Boolean
    var data: Data
    var pixelPhoto: PixelPhoto?
}
