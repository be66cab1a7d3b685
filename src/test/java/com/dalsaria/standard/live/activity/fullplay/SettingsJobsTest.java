package com.dalsaria.standard.live.activity.fullplay;

import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.awaitRequest;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.idle;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.move;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.activity.member.RechargeMemberActivity;
import com.dalsaria.standard.live.dialog.DialogCancelCollect;
import com.dalsaria.standard.live.dialog.LoginDialog;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.view.channel.ChannelLineItemView;
import com.dalsaria.standard.live.view.channel.ChannelSettingView;
import com.dalsaria.standard.live.view.player.MenuFirstSettingView;
import com.dalsaria.standard.live.view.player.PlayMenuView;
import com.dalsaria.standard.live.view.player.about.AboutUsSettingView;
import com.dalsaria.standard.live.view.player.definition.DefinitionSettingView;
import com.dalsaria.standard.live.view.player.feedback.FeedBackSettingView;
import com.dalsaria.standard.live.view.player.personcenter.PersonCenterView;
import com.dalsaria.standard.live.view.player.playersetting.PlayerSettingView;
import com.dalsaria.standard.live.view.player.ratesetting.RateSettingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings pages of the channel menu and the MENU key's overlay, on the running live screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private ApiStandIn standIn;
    private ActivityController<FullPlayVideoActivity> screen;
    private FullPlayVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        standIn = StandInTesting.startAndInit("key1", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        // Every test assigns screen before this runs, through openSettings or
        // LiveScreenTesting.start.
        screen.pause().stop().destroy();
        DalsaRiaLive.getInstance().release();
        standIn.stop();
    }

    /** OK opens the channel menu; LEFT to the categories, DOWN to the "setting" button shows the settings list; RIGHT enters it. */
    private ViewGroup openSettings() throws Exception {
        screen = LiveScreenTesting.start(standIn, "ch1", "c1");
        activity = screen.get();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        View button = activity.findViewById(R.id.view_menu_first_tv_setting);
        // At most six DOWN moves down the categories until the setting button has the focus.
        for (int i = 0; i < 6 && !button.hasFocus(); i++) {
            move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        ViewGroup pages = activity.findViewById(R.id.view_menu_second_fl_container_setting);
        // Focus on the setting button alone makes the settings list show; RIGHT then moves the
        // focus into its first row.
        assertEquals(View.VISIBLE, pages.getVisibility());
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        return pages;
    }

    @Test
    public void theSettingsListOpensEachPageBackReturnsAndClearCacheClears() throws Exception {
        ViewGroup pages = openSettings();
        // The container's first child is the list; an opened page becomes its second child.
        MenuFirstSettingView list = (MenuFirstSettingView) pages.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("画面比例", "清晰度", "播放器", "问题反馈", "关于我们", "个人中心", "清除缓存"), titles);
        // The first row, 画面比例, has the focus after openSettings.
        assertTrue(list.getChildAt(0).hasFocus());

        Class<?>[] opened = {RateSettingView.class, DefinitionSettingView.class, PlayerSettingView.class,
                FeedBackSettingView.class, AboutUsSettingView.class, PersonCenterView.class};
        // Each round opens the page for row i, checks that it and its focus sit in the second
        // child, and closes it with BACK. Focus returns to row i, and DOWN moves to the next row,
        // so after six rounds the focus is on the seventh row, 清除缓存.
        for (int i = 0; i < opened.length; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(2, pages.getChildCount());
            assertTrue(opened[i].isInstance(pages.getChildAt(1)));
            assertTrue(pages.getChildAt(1).hasFocus());
            press(activity, KeyEvent.KEYCODE_BACK);
            assertEquals(1, pages.getChildCount());
            assertTrue(list.getChildAt(i).hasFocus());
            move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }

        File cached = new File(activity.getCacheDir(), "cached.txt");
        // A file in the cache directory, which choosing the clear-cache row must delete.
        assertTrue(cached.createNewFile());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(cached.exists());
        assertEquals(activity.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    /** Each page marks and focuses what is in force; the user moves one row and chooses. */
    private void choose(int keyCode) {
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        move(activity, keyCode);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        press(activity, KeyEvent.KEYCODE_BACK);
        move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
    }

    @Test
    public void aChosenRatioDefinitionAndDecoderAreStoredAndAppliedToThePlayingVideo() throws Exception {
        openSettings();
        PlayVideoView video = activity.findViewById(R.id.video_view);
        // The picture's layout params are read once; the ratio checks read width and height from
        // this object.
        ViewGroup.LayoutParams picture = video.getChildAt(0).getLayoutParams();

        choose(KeyEvent.KEYCODE_DPAD_DOWN); // 16:9 -> 4:3
        assertEquals(ChannelSettingEnum.FOUR_TO_THREE.getType(), CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, 0));
        // 4:3 sets the height to three quarters of the width; for example a width of 1920 gives a
        // height of 1440.
        assertEquals(picture.width * 3 / 4, picture.height);

        choose(KeyEvent.KEYCODE_DPAD_DOWN); // 高清 -> 超清
        assertEquals("2", ConfigUtil.getVideoDefinitionType());
        // A new definition requests ch1's play url again with clarity=2, and the new stream must
        // be the one playing.
        assertTrue(awaitRequest(standIn, "publics/playurl?cateId=c1&channelId=ch1&epgId=&playType=3").getPath().contains("clarity=2"));
        LiveScreenTesting.waitFor(() -> video.isPlaying() && video.getPlayUrl().endsWith("live.m3u8?clarity=2"));

        choose(KeyEvent.KEYCODE_DPAD_UP); // system -> soft decoder
        assertEquals(ChannelSettingEnum.PLAYER_SOFT_DECODE.getType(), ConfigUtil.getPlayerEncodeType());
        // Choosing the soft decoder switches the player manager to sequence index 1 and requests
        // the play url again.
        assertEquals(1, HqMediaPlayerManager.getInstance().getCurrentPlayerSequenceIndex());
        awaitRequest(standIn, "publics/playurl?cateId=c1&channelId=ch1&epgId=&playType=3");
        LiveScreenTesting.waitFor(video::isPlaying);
    }

    @Test
    public void reportAProblemShowsTheQrAndSendsTheChosenProblem() throws Exception {
        openSettings();
        // From the first row, three DOWN moves reach the fourth row, 问题反馈.
        for (int i = 0; i < 3; i++) {
            move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ImageView qr = activity.findViewById(R.id.view_setting_feedback_iv_qr_code);
        assertTrue(qr.isShown() && qr.getDrawable() != null);

        // OK sends the problem that has the focus, which must be "画面卡顿", together with the playing
        // channel.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveScreenTesting.waitFor(() -> !standIn.feedbacks.isEmpty());
        assertEquals("画面卡顿", standIn.feedbacks.get(0).get("content"));
        assertEquals("ch1", standIn.feedbacks.get(0).get("channelId"));
    }

    /** MENU opens the overlay, whose rows are built again once the favourite state comes back; DOWN to the channel operations. */
    private RecyclerView overlayOperations() throws Exception {
        ChannelSettingView overlay = activity.findViewById(R.id.channel_setting_view);
        // The first child is captured between DOWN and UP, once MENU has shown the overlay; the
        // wait below holds until that row is replaced by the rebuild.
        LiveScreenTesting.deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        View shown = overlay.getChildAt(0);
        LiveScreenTesting.deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        LiveScreenTesting.waitFor(() -> overlay.getChildAt(0) != shown);
        idle(100);
        // Three DOWN moves from the first row reach the fourth row, 频道操作, whose button list is
        // returned.
        for (int i = 0; i < 3; i++) {
            move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        return ((ChannelLineItemView) overlay.getChildAt(3)).getRvSettingButton();
    }

    private static String text(RecyclerView buttons, int index) {
        return ((TextView) buttons.getChildAt(index).findViewById(R.id.item_menu_setting_tv)).getText().toString();
    }

    @Test
    public void theMenuKeyOverlayOffersTheSameChoicesAppliesThemAndItsProgramListOpensTheChannelMenu() throws Exception {
        screen = LiveScreenTesting.start(standIn, "ch1", "c1");
        activity = screen.get();
        RecyclerView operations = overlayOperations();
        ChannelSettingView overlay = activity.findViewById(R.id.channel_setting_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            rows.add(((ChannelLineItemView) overlay.getChildAt(i)).getTvSetName().getText().toString());
        }
        // The overlay's row order, which the key counts of this test and overlayOperations rely
        // on.
        assertEquals(Arrays.asList("画面比例", "播放器", "清晰度", "频道操作", "问题反馈"), rows);
        assertEquals("收藏频道", text(operations, 0));
        assertEquals("节目单", text(operations, 1));

        // Three UP moves from 频道操作 return to the ratio row, where OK chooses the focused option.
        for (int i = 0; i < 3; i++) {
            move(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER); // 全屏
        assertEquals(ChannelSettingEnum.FULL_SCREEN.getType(), CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, 0));
        View picture = ((PlayVideoView) activity.findViewById(R.id.video_view)).getChildAt(0);
        // Full screen sets the picture's height to the display's height in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, picture.getLayoutParams().height);

        for (int i = 0; i < 3; i++) {
            move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // RIGHT moves from 收藏频道 to 节目单, whose OK closes the overlay and opens the channel menu.
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(overlay.isShowing());
        assertTrue(((PlayMenuView) activity.findViewById(R.id.play_menu_view)).isShowing());
    }

    @Test
    public void addingAFavouriteNeedsLoginAndVipAndRemovingAsksFirst() throws Exception {
        screen = LiveScreenTesting.start(standIn, "ch1", "c1");
        activity = screen.get();
        overlayOperations();
        // A user who is not logged in gets a toast and a LoginDialog; BACK goes to the dialog's
        // own window.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(activity.getString(R.string.please_login_again_collect), ShadowToast.getTextOfLatestToast());
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        press(login, KeyEvent.KEYCODE_BACK);

        StandInTesting.login(standIn, "u1");
        overlayOperations();
        // Logged in without VIP, the screen toasts and starts RechargeMemberActivity.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(activity.getString(R.string.please_buy_member_again_collect), ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeMemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LiveScreenTesting.loginVip(standIn, "u1");
        overlayOperations();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // As VIP, adding sends flag=1 with channel number 001.
        assertTrue(awaitRequest(standIn, "user/collect?").getPath().contains("channelId=ch1&channelNum=001&flag=1"));

        RecyclerView operations = overlayOperations();
        // The overlay is reopened so its rows are rebuilt with the new favourite state.
        assertEquals("取消收藏", text(operations, 0));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DialogCancelCollect && ask.isShowing());
        // Removing asks first: until the dialog is confirmed, no collect request may be queued;
        // the loop consumes the queue while checking this.
        for (RecordedRequest r; (r = standIn.server().takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(r.getPath().startsWith("/user/collect?"));
        }
        ask.findViewById(R.id.dialog_collect_btn_ok).performClick();
        // Confirming sends flag=0 with an empty channel number.
        assertTrue(awaitRequest(standIn, "user/collect?").getPath().contains("channelId=ch1&channelNum=&flag=0"));
    }
}
