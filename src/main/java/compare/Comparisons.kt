/*
 * Compares, tests equality of and converts loosely typed values: each public wrapper passes
 * straight to a private helper. The helpers check for a number pair first and widen a mixed pair
 * to a common type; anything else falls back to equals or to string order.
 */
package compare

/**
 * Extended comparison utilities
 */

public fun compareValues(o1: Any, o2: Any): Int {
    return compareAny(o1, o2)
}

public fun valuesEqual(o1: Any, o2: Any): Boolean {
    return equalAny(o1, o2)
}

public fun toInteger(o: Any): Int? {
    return toIntegerOrNull(o)
}

public fun toLong(o: Any): Long? {
    return toLongOrNull(o)
}

/**
 * Widens the pair to the wider of the four handled types before comparing. For example, Int 3
 * against Double 2.5 compares 3.0 with 2.5 and gives 1. Any other pairing, such as Short with Int,
 * yields -1 whichever side it is on.
 */
private fun compareNumbers(n1: Number, n2: Number): Int {
    return when {
        n1 is Long && n2 is Long -> n1.toLong().compareTo(n2.toLong())
        n1 is Long && n2 is Int -> n1.toLong().compareTo(n2.toLong())
        n1 is Long && n2 is Float -> n1.toFloat().compareTo(n2.toFloat())
        n1 is Long && n2 is Double -> n1.toDouble().compareTo(n2.toDouble())
        n1 is Int && n2 is Long -> n1.toLong().compareTo(n2.toLong())
        n1 is Int && n2 is Int -> n1.toInt().compareTo(n2.toInt())
        n1 is Int && n2 is Float -> n1.toFloat().compareTo(n2.toFloat())
        n1 is Int && n2 is Double -> n1.toDouble().compareTo(n2.toDouble())
        n1 is Float && n2 is Long -> n1.toFloat().compareTo(n2.toFloat())
        n1 is Float && n2 is Int -> n1.toFloat().compareTo(n2.toFloat())
        n1 is Float && n2 is Float -> n1.toFloat().compareTo(n2.toFloat())
        n1 is Float && n2 is Double -> n1.toDouble().compareTo(n2.toDouble())
        n1 is Double && n2 is Long -> n1.toDouble().compareTo(n2.toDouble())
        n1 is Double && n2 is Int -> n1.toDouble().compareTo(n2.toDouble())
        n1 is Double && n2 is Float -> n1.toDouble().compareTo(n2.toDouble())
        n1 is Double && n2 is Double -> n1.toDouble().compareTo(n2.toDouble())
        else -> -1
    }
}

private fun compareAny(a: Any, b: Any): Int {
    return when {
        a is Number && b is Number -> compareNumbers(a, b)
        a == b -> 0
        // Unequal values that are not both numbers are ordered by their text, so "10" sorts before
        // "9"; a Number compared with a String also ends up here.
        a.toString() > b.toString() -> 1
        else -> -1
    }
}

private fun equalAny(a: Any, b: Any): Boolean {
    return when {
        // Goes through compareNumbers, so Int 2 and Double 2.0 count as equal here, unlike with
        // plain equals.
        a is Number && b is Number -> compareNumbers(a, b) == 0
        else -> a == b
    }
}

private fun toIntegerOrNull(a: Any): Int? {
    return when {
        a is Int -> a
        // Truncates toward zero, so Double 2.9 gives 2, while the String "2.9" does not parse and
        // gives null.
        a is Number -> a.toInt()
        a is String -> a.toIntOrNull()
        else -> null
    }
}

private fun toLongOrNull(a: Any): Long? {
    return when {
        a is Long -> a
        a is Number -> a.toLong()
        a is String -> a.toLongOrNull()
        else -> null
    }
}
