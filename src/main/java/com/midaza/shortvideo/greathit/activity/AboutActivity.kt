/*
 * Shows the About screen: onCreate sets the layout, then showAppVersion writes the version name
 * and wires every click listener, so the listeners are attached only after the layout exists. Back
 * closes the screen, and the privacy and protocol taps hand off to the agreement service. The
 * first eight taps on the app name count deviceInfoCountdown down to zero. The ninth and later
 * taps reveal and fill in the channel, device and ad SDK details, and tapping those details copies
 * them.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.xiang.yun.common.base.services.IModuleSceneAdService

import unnamed.ActivityChannelUtils
import unnamed.ChannelUtils
import unnamed.ClipboardHelper
import unnamed.DeviceIdUtils
import unnamed.RouterManager
import unnamed.ServiceManager

class AboutActivity : Activity() {

    // 点击应用名的剩余次数，减到 0 后再点击展示设备信息
    var deviceInfoCountdown = 8

    fun onDeviceInfoClick(v: View) {
        if (deviceInfoCountdown == 0) {
            findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
            // The !! throws if the service lookup returns null.
            ServiceManager.getService(IModuleSceneAdService::class.java)!!.let { adService ->
                findViewById<TextView>(R.id.app_info).text = "渠道：${ChannelUtils.getChannel(this)}===${ChannelUtils.getOriginalChannel(this)} " +
                        "活动渠道：${ActivityChannelUtils.getActivityChannel()} " +
                        "设备:${DeviceIdUtils.getDeviceId(this)} " +
                        "sdk版本:${adService.sdkVersionName} "
            }
        } else {
            deviceInfoCountdown -= 1
            // Toasts only near the end: the fifth tap leaves 3, and the eighth leaves 0, so the
            // countdown of 3, 2, 1 and 0 is announced.
            if (deviceInfoCountdown <= 3) {
                ToastUtils.showShort("还有${deviceInfoCountdown}展示设备信息")
            }
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onPrivacyClick(v: View) {
        RouterManager.getInstance().getAgreementService().openPrivacyPolicy(this)
    }

    fun onProtoClick(v: View) {
        RouterManager.getInstance().getAgreementService().openUserProtocol(this)
    }

    fun onCopyAppInfoClick(view: View) {
        copyText(findViewById<TextView>(R.id.app_info))
    }

    fun copyText(tv: TextView?) {
        // Nothing is copied or toasted while the view's text is empty.
        if (tv == null || TextUtils.isEmpty(tv.text)) return
        ClipboardHelper.copyText(this, tv.text.toString())
        ToastUtils.showShort("复制成功")
    }

    fun showAppVersion() {
        findViewById<TextView>(R.id.about_app_version).text = String.format("Version %s", AppUtils.getAppVersionName())
        setClickListeners()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_about)
        showAppVersion()
    }

    fun setClickListeners() {
        findViewById<View>(R.id.about_back).setOnClickListener { view -> onBackClick(view) }
        findViewById<View>(R.id.about_proto).setOnClickListener { view -> onProtoClick(view) }
        findViewById<View>(R.id.about_privacy).setOnClickListener { view -> onPrivacyClick(view) }
        findViewById<View>(R.id.about_app_name).setOnClickListener { view -> onDeviceInfoClick(view) }
        findViewById<View>(R.id.app_info).setOnClickListener { view -> onCopyAppInfoClick(view) }
    }

}
