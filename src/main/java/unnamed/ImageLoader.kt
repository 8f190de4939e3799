/*
 * Builder-style loader: load stores a URL, and into downloads it on a daemon thread, decodes it
 * and posts the bitmap to the view.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

class ImageLoader private constructor() {

    private var url = ""

    fun load(url: String) = apply { this.url = url }

    // 视图以 URL 标记，只有最新的请求会设置图片；下载失败时视图保持不变
    fun into(view: ImageView) {
        // A local copy, so a later load call cannot change what this thread fetches.
        val url = url
        view.tag = url
        thread(isDaemon = true) {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            if (bitmap != null) view.post { if (view.tag == url) view.setImageBitmap(bitmap) }
        }
    }

    companion object {
        fun with(context: Context) = ImageLoader()
    }
}
