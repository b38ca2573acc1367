package ads.bridge

import android.content.Context
import com.ixtafen.ads.R

/**
 * 字符串解析工具
 * @param context 上下文
 *
 * @property resources 本地化资源
 * @property packageName 包名
 */
internal class StringResolver(context: Context) {

    private val resources = context.resources
    /**
     * A known string resource fixes the package whose string names are looked up.
     */
    private val packageName = resources.getResourcePackageName(R.string.defaultStringId)

    fun getStringByName(name: String): String {
        val id = resources.getIdentifier(name, "string", packageName)
        // An unknown name returns an empty string instead of throwing.
        return if (id == 0) "" else resources.getString(id)
    }
}
