/*
 * Reads the CHANNEL manifest meta-data; the original channel is that value, saved on first read
 * and returned unchanged afterwards.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

import com.blankj.utilcode.util.SPUtils

object ChannelUtils {

    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getString("CHANNEL", "")

    fun getOriginalChannel(context: Context): String =
        SPUtils.getInstance().getString("original_channel", null) ?: getChannel(context).also { SPUtils.getInstance().put("original_channel", it) }
}
