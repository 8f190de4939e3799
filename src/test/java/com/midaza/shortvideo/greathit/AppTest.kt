/*
 * Robolectric tests drive AboutActivity and PractiseAct through real clicks and check the toasts,
 * intents, clipboard, preferences and MediaPlayer shadows they leave behind. Every tap idles the
 * main looper so posted work finishes before the test asserts. The SPUtils store is cleared after
 * each test, so learned flags, counters and the saved original channel start empty.
 */
package com.midaza.shortvideo.greathit

import android.content.*
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.provider.Settings
import android.view.*
import android.widget.TextView

import androidx.recyclerview.widget.*
import com.blankj.utilcode.util.SPUtils
import com.midaza.shortvideo.greathit.activity.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowMediaPlayer.State.*
import org.robolectric.shadows.util.DataSource.toDataSource
import unnamed.*

fun practise(vararg songs: VideoBean, position: Int = 0) = Robolectric.buildActivity(PractiseAct::class.java,
    Intent(getApplication(), PractiseAct::class.java).putExtra("bean", arrayListOf(*songs)).putExtra("position", position)).setup()

/**
 * Each test gets a new instance, so the lazy activities below are built fresh, and only when a
 * test touches them.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    // Ids 1 and 2 end the keys key_is_learn_song1 and key_is_learn_song2, which the practise tests
    // read and write.
    private val songs = arrayOf(VideoBean(1, "一", "词一", "1.mp3"), VideoBean(2, "二", "词二", "2.mp3"))
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val about by lazy { Robolectric.setupActivity(AboutActivity::class.java) }
    private val appInfo by lazy { about.findViewById<TextView>(R.id.app_info) }
    private val act by lazy { practise(*songs).get() }

    init {
        // Every data source reports 1000 ms with no preparation delay, so idling one second runs a
        // track to completion.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Shadows are appended in creation order, so players[0] is the first player the screen
        // makes and players[1] the next.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    private fun tap(view: View, times: Int = 1) = repeat(times) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(id: Int, times: Int = 1) = tap(about.findViewById(id), times)

    private fun toasted(text: String) = ShadowToast.showedCustomToast(text, android.R.id.message)

    // Keeps the tag text after the last underscore, which the tests compare with play.webp and
    // pause.webp.
    private fun cd() = act.binding.ivCd.tag.toString().substringAfterLast("_")

    @After
    fun clear() = SPUtils.getInstance().clear()

    @Test
    fun aboutShowsVersionAndBackCloses() {
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.about_app_version).text)
        tap(R.id.about_back)
        assertTrue(about.isFinishing)
    }

    @Test
    fun aboutOpensPrivacyPolicyAndUserProtocol() {
        // nextStartedActivity removes the intent it returns, so the second pass sees the protocol
        // page's intent.
        for ((id, page) in listOf(R.id.about_privacy to "privacy_policy", R.id.about_proto to "user_protocol")) {
            tap(id)
            val intent = shadowOf(about).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://static.example/$page.html", intent.dataString)
        }
    }

    @Test
    fun nameTapsCountDownThenShowDeviceInfo() {
        Settings.Secure.putString(about.contentResolver, Settings.Secure.ANDROID_ID, "dev42")
        SPUtils.getInstance().put("activity_channel", "act7")
        // Eight taps give four countdown toasts ending at 0 while the info stays hidden; the ninth
        // tap reveals it.
        tap(R.id.about_app_name, 8)
        assertTrue(ShadowToast.shownToastCount() == 4 && toasted("还有3展示设备信息") && toasted("还有0展示设备信息"))
        assertEquals(View.GONE, appInfo.visibility)
        tap(R.id.about_app_name)
        // Shows the channel and the original channel, both official from the CHANNEL meta-data,
        // then the version matching StubSceneAdService; the text ends in a space.
        assertEquals("渠道：official===official 活动渠道：act7 设备:dev42 sdk版本:0.0.0-stub ", appInfo.text)
        assertEquals(View.VISIBLE, appInfo.visibility)
    }

    @Test
    fun appInfoTapCopiesItsTextOnceShown() {
        val clipboard = about.getSystemService(ClipboardManager::class.java)
        tap(R.id.app_info)
        // While the info is hidden, a tap must neither copy nor toast.
        assertFalse(clipboard.hasPrimaryClip() || toasted("复制成功"))
        tap(R.id.about_app_name, 9)
        tap(R.id.app_info)
        assertEquals(appInfo.text, clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(toasted("复制成功"))
    }

    @Test
    fun originalChannelStaysTheFirstSaved() {
        assertEquals("official", ChannelUtils.getOriginalChannel(about))
        // Rewriting the meta-data changes getChannel, but the value saved by the first
        // getOriginalChannel call wins.
        shadowOf(about.packageManager).getInternalMutablePackageInfo(about.packageName).applicationInfo!!.metaData.putString("CHANNEL", "new")
        assertEquals("new", ChannelUtils.getChannel(about))
        assertEquals("official", ChannelUtils.getOriginalChannel(about))
    }

    @Test
    fun practiseOpensOnTheSongAtPosition() {
        // Song 2 starts learned, so position 1 shows the finished label and a different background
        // color from position 0.
        PrefsHelper.putBoolean("key_is_learn_song2", true)
        for ((position, shown) in listOf("一 词一 已学会 ffb284fc", "二 词二 已完成 ffe7d8ff").withIndex()) {
            val binding = practise(*songs, position = position).get().binding
            val color = Integer.toHexString((binding.tvLearned.background as GradientDrawable).color!!.defaultColor)
            assertEquals(shown, "${binding.tvTitle.text} ${binding.tvLyrics.text} ${binding.tvLearned.text} $color")
        }
    }

    @Test
    fun cdPlaysStopsAndResetsOnCompletion() = with(act.binding) {
        tap(ivCd)
        assertEquals(toDataSource("1.mp3"), players[0].dataSource)
        assertEquals("$STARTED play.webp", "${players[0].state} ${cd()}")
        // A second tap releases the player, leaving it END, and swaps the icon back.
        tap(ivCd)
        assertEquals("$END pause.webp", "${players[0].state} ${cd()}")
        tap(ivCd)
        // The third tap makes players[1]; one idle second reaches the 1000 ms end, whose
        // completion handler releases it and clears isPlaying.
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("$END pause.webp false", "${players[1].state} ${cd()} ${act.isPlaying}")
    }

    @Test
    fun nextStopsAndMovesUntilTheLastSong() = with(act.binding) {
        tap(ivCd)
        tap(btnNext)
        assertEquals("$END 二", "${players[0].state} ${tvTitle.text}")
        tap(btnNext)
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())
        assertEquals(1, act.position)
    }

    @Test
    fun learnedCountsOnceAndCloses() {
        tap(act.binding.tvLearned)
        assertTrue(act.isFinishing && PrefsHelper.getBoolean("key_is_learn_song1", false))
        // A second screen on the same song sees it learned: it stays open, toasts and leaves the
        // count at 1.
        val again = practise(*songs).get()
        tap(again.binding.tvLearned)
        assertFalse(again.isFinishing)
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertEquals(1, PrefsHelper.getInt("key_greathit_practise_answer_num", 0))
    }

    @Test
    fun practiseBackClosesAndLeavingReleasesThePlayer() {
        val controller = practise(*songs)
        tap(controller.get().binding.ivCd)
        tap(controller.get().binding.btnBack)
        // Destroying the screen after back releases the player started by the CD tap.
        controller.destroy()
        assertTrue(controller.get().isFinishing && players[0].state == END)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun spaceBelowEveryItemAndAboveTheFirst() {
        val list = RecyclerView(getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.addItemDecoration(SpaceItemDecoration())
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        list.measure(0, 0)
        list.layout(0, 0, 500, 500)
        // The bare Views measure zero high in the scrolling direction, so each top is the first
        // item's top space plus one bottom space per earlier item: 40, 40+40, 40+80 px.
        assertEquals(listOf(40, 80, 120), (0..2).map { list.getChildAt(it).top })
    }
}

// Starts both screens and prints the texts they show: mvn -q test -Dtest=Example
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun start() = listOf(Robolectric.setupActivity(AboutActivity::class.java),
        practise(VideoBean(1, "小星星", "一闪一闪", "a.mp3"), VideoBean(2, "两只老虎", "跑得快", "b.mp3")).get()).forEach {
        val root = it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Only direct TextView children are printed; mapNotNull skips nested and other views.
        println("${it.javaClass.simpleName}: ${(0 until root.childCount).mapNotNull { index -> (root.getChildAt(index) as? TextView)?.text }}")
    }
}
