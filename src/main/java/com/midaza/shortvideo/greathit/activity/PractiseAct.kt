/*
 * Runs a song practice screen over a list of VideoBean items taken from the intent, showing the
 * item at position. initView renders the current title, lyrics and learned state. isPlaying
 * records whether audio was started, and it picks which cover image the disc view shows. Moving to
 * the next item, playback completion and onDestroy each stop or release AudioPlayer. Marking a
 * song learned stores a per-song flag and bumps a running count, then closes the screen.
 */
package com.midaza.shortvideo.greathit.activity

import android.media.MediaPlayer
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View

import com.blizzard.tool.base.activity.AbstractActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding

import unnamed.AudioPlayer
import unnamed.ImageLoader
import unnamed.PrefsHelper
import unnamed.ToastHelper

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {

    var position = 0
    var isPlaying = false
    var videoList = ArrayList<VideoBean>()

    fun onBackClick(view: View) {
        finish()
    }

    fun onNextClick(view: View) {
        // Advances only while a later item exists: with 5 items, positions 0 to 3 move on, and
        // position 4 shows the limit toast.
        if (position < videoList.size - 1) {
            // Playback is stopped and isPlaying cleared before advancing, so the next song starts
            // from the paused cover.
            AudioPlayer.stop()
            AudioPlayer.release()
            isPlaying = false
            position++
            ImageLoader.with(this)
                .load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                .into(binding.ivCd)
            // Reuses initView to redraw the title, lyrics and learned state for the new position.
            initView()
        } else {
            ToastHelper.show(this, "当前已是最大练习题数")
        }
    }

    fun onPlayClick(view: View) {
        if (isPlaying) {
            isPlaying = false
            ImageLoader.with(this)
                .load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
                .into(binding.ivCd)
            AudioPlayer.stop()
            AudioPlayer.release()
        } else {
            isPlaying = true
            ImageLoader.with(this)
                .load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp")
                .into(binding.ivCd)
            // onPlayComplete resets the cover and the flag when the track ends, so the next tap
            // plays again rather than stopping.
            AudioPlayer.play(videoList[position].sourceUrl, { player -> onPlayComplete(player) }, true)
        }
    }

    fun onPlayComplete(player: MediaPlayer) {
        ImageLoader.with(this)
            .load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(binding.ivCd)
        isPlaying = false
        AudioPlayer.release()
    }

    fun onLearnedClick(view: View) {
        // The key appends the song id, so each song is counted once, and repeat taps only toast.
        if (PrefsHelper.getBoolean("key_is_learn_song${videoList[position].id}", false)) {
            ToastHelper.show(this, "您已学会该歌曲")
        } else {
            // Increments the total learned count by reading it and writing it back.
            PrefsHelper.putInt("key_greathit_practise_answer_num", PrefsHelper.getInt("key_greathit_practise_answer_num", 0) + 1)
            PrefsHelper.putBoolean("key_is_learn_song${videoList[position].id}", true)
            finish()
        }
    }

    override fun initData() {
        setClickListeners()
    }

    override fun initView() {
        binding.tvLyrics.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvTitle.text = videoList[position].title
        binding.tvLyrics.text = videoList[position].songValue
        if (PrefsHelper.getBoolean("key_is_learn_song${videoList[position].id}", false)) {
            binding.tvLearned.text = "已完成"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        } else {
            binding.tvLearned.text = "已学会"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }
        ImageLoader.with(this)
            .load("https://static.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(binding.ivCd)
    }

    fun setClickListeners() {
        binding.ivCd.setOnClickListener { view -> onPlayClick(view) }
        binding.btnNext.setOnClickListener { view -> onNextClick(view) }
        binding.tvLearned.setOnClickListener { view -> onLearnedClick(view) }
        binding.btnBack.setOnClickListener { view -> onBackClick(view) }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        if (intent != null) {
            // Requires the "bean" extra to hold an ArrayList<VideoBean>. The non-null cast throws
            // if the extra is missing or of another type.
            videoList = intent.getSerializableExtra("bean") as ArrayList<VideoBean>
            position = intent.getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the audio on teardown, which also covers leaving through back or the
        // learned button.
        AudioPlayer.stop()
        AudioPlayer.release()
    }
}
