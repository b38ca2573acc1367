/*
 * Tests whether a tag appears among the 12-bit fields packed into a category value; a tag of 0
 * matches any category.
 */
package com.ixtafen.number.draw.utils

object CategoryUtils {

    /**
     * 判断一个分类标签是否在另外一个分类里
     */
    fun isInclude(category: Long, tag: Long): Boolean {
        if (tag == 0L) return true
        var category = category
        do {
            // Each pass checks the low 12 bits and then shifts; category 0x5003 matches tag 0x5 on
            // the second pass.
            if (category and 0xFFF == tag) {
                return true
            }
            category = category ushr 12
        } while (category > 0)
        return false
    }

}
