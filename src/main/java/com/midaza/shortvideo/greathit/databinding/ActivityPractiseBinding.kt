/*
 * Hand-written view binding for the practise screen: inflate builds the layout, and each field
 * looks up its view by id once, at construction.
 */
package com.midaza.shortvideo.greathit.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding
import com.midaza.shortvideo.greathit.R

class ActivityPractiseBinding private constructor(override val root: View) : ViewBinding {

    val btnBack: TextView = root.findViewById(R.id.btn_back)
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val ivCd: ImageView = root.findViewById(R.id.iv_cd)
    val tvLyrics: TextView = root.findViewById(R.id.tv_lyrics)
    val tvLearned: TextView = root.findViewById(R.id.tv_learned)
    val btnNext: TextView = root.findViewById(R.id.btn_next)

    companion object {
        // With a null parent, the root's XML layout attributes are not applied.
        fun inflate(inflater: LayoutInflater) = ActivityPractiseBinding(inflater.inflate(R.layout.activity_practise, null))
    }
}
