/*
 * Reads the activity channel string saved in the default SPUtils preferences.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

object ActivityChannelUtils {

    fun getActivityChannel(): String = SPUtils.getInstance().getString("activity_channel")
}
