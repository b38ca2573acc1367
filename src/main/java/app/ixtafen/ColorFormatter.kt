/*
 * Formats the low 24 bits of an Int as '#' plus six lowercase hex digits, left-padded with zeros;
 * 255 gives #0000ff and -1 gives #ffffff.
 */
package app.ixtafen

object ColorFormatter {
    fun toHexColor(value: Int): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append('#')
        val hexValue = (value and 16777215).toString(16)
        if (hexValue.length < 6) {
            for (index in 0 until 6 - hexValue.length) {
                stringBuilder.append(0)
            }
        }
        stringBuilder.append(hexValue)
        return stringBuilder.toString()
    }
}
