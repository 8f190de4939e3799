/*
 * Thin wrappers over the default SPUtils store; the getters return the given default when the key
 * is absent.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

object PrefsHelper {

    fun getBoolean(key: String, defValue: Boolean) = SPUtils.getInstance().getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = SPUtils.getInstance().put(key, value)

    fun getInt(key: String, defValue: Int) = SPUtils.getInstance().getInt(key, defValue)

    fun putInt(key: String, value: Int) = SPUtils.getInstance().put(key, value)
}
