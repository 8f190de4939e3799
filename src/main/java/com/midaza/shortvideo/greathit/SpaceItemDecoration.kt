/*
 * Adds vertical spacing between RecyclerView items: each item gets itemSpacing pixels below it,
 * and only the item at layout position 0 also gets it above.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

// 可复用的 ItemDecoration 类
class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    var itemSpacing = dpToPx(20.0f) // 默认 20dp

    // 获取偏移的方法
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = itemSpacing // 底部间距

        // 仅给第一个 item 添加顶部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = itemSpacing
        }
    }

    // dp 转 px
    fun dpToPx(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 rounds to nearest: at density 2.625, 20dp gives 52.5 + 0.5, so 53.
        return (dp * scale + 0.5f).toInt()
    }
}
