/*
 * Serializable song entry, so a list of them can travel in intent extras.
 */
package com.midaza.shortvideo.greathit

import java.io.Serializable

class VideoBean(val id: Int, val title: String, val songValue: String, val sourceUrl: String) : Serializable
