package com.dalsaria.standard.live.activity.fullplay;

import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.awaitRequest;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.move;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.press;
import static com.dalsaria.standard.live.activity.fullplay.LiveScreenTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.edeviceid.DeviceUtil;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.StandInTesting;
import com.dalsaria.standard.live.activity.member.RechargeMemberActivity;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.dialog.DialogSubscribeChannel;
import com.dalsaria.standard.live.dialog.LoginDialog;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.stub.ApiStandIn;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.view.player.PlayMenuView;
import com.dalsaria.standard.live.view.player.channel.ChannelSecondTotalView;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel menu (OK key) on the running live screen, worked with the remote keys; real text widths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ChannelMenuJobsTest {

    /**
     * Captured when the instance is built, before setUp changes the default, so tearDown can
     * restore the real zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ApiStandIn standIn;
    private ActivityController<FullPlayVideoActivity> screen;
    private FullPlayVideoActivity activity;

    @Before
    public void setUp() throws Exception {
        // the day's program list has past and future programs at any hour: here it is noon
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        standIn = StandInTesting.startAndInit("key1", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        DalsaRiaLive.getInstance().release();
        standIn.stop();
        TimeZone.setDefault(zone);
    }

    private static HttpService api() {
        return HttpRequest.getInstance().getApiService(HttpService.class);
    }

    /** Starts on ch1 (c1); OK opens the menu with the focus on the playing channel. */
    private PlayMenuView openMenu() throws Exception {
        // Stores the controller and activity in fields that the helpers and tearDown rely on.
        screen = LiveScreenTesting.start(standIn, "ch1", "c1");
        activity = screen.get();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayMenuView menu = activity.findViewById(R.id.play_menu_view);
        // The OK press must show the menu at once; later steps only wait for its contents.
        assertTrue(menu.isShowing());
        return menu;
    }

    /**
     * Focus is read from the activity's whole window, which is where the remote keys are sent.
     */
    private View focused() {
        return activity.getWindow().getDecorView().findFocus();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Covers only the children currently attached, not every adapter item. For each row, the given
     * text views are joined with single spaces in the order of ids: a row whose views read A, B
     * and C gives "A B C".
     */
    private List<String> texts(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // The separator is added only once the row already holds text, so there is never a
                // leading space.
                row.append(row.length() > 0 ? " " : "").append(text(list.getChildAt(i), id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private RecyclerView channelList() {
        ChannelSecondTotalView lists = activity.findViewById(R.id.channel_second_total_view);
        // Reads the list inside whichever second-level view is current, so its contents follow the
        // focused category.
        return lists.getCurrentSecondView().findViewById(R.id.view_channel_list_second_rv);
    }

    /** Number, name and current program of each channel of the category, as the server has them. */
    private static List<String> channelsOf(String cateId) {
        List<String> rows = new ArrayList<>();
        // %03d pads the number to three digits (2 gives "002"), the form in which the comparison
        // expects the on-screen number.
        for (ChannelDetailBean channel : api().getChannelListByCateId(cateId).blockingFirst().getData()) {
            rows.add(String.format("%03d %s %s", channel.getNum(), channel.getName(), channel.getCurrentProgramName()));
        }
        return rows;
    }

    private boolean showsChannels(String cateId) {
        // Only attached rows are compared, so this is true only when every server channel is laid
        // out, in server order, with nothing extra.
        return channelsOf(cateId).equals(texts(channelList(), R.id.tv_channel_num, R.id.tv_channel_info, R.id.tv_program_name));
    }

    /** The badge drawn on each channel row, 0 for none. */
    private List<Integer> badges() {
        List<Integer> badges = new ArrayList<>();
        for (int i = 0; i < channelList().getChildCount(); i++) {
            ImageView badge = channelList().getChildAt(i).findViewById(R.id.iv_channel_type);
            // A badge that is not visible counts as 0 whatever drawable it holds. A visible one is
            // identified by the resource its drawable was created from.
            badges.add(badge.getVisibility() == View.VISIBLE ? shadowOf(badge.getDrawable()).getCreatedFromResId() : 0);
        }
        return badges;
    }

    /** Each program row laid out shows the start time and name of the program at its place in the server's list. */
    private boolean showsPrograms(String channelId, long btime, long etime) {
        RecyclerView rows = activity.findViewById(R.id.view_channel_list_third_rv_program);
        List<CommonChannelProgramBean> programs = api().getProgramList(channelId, btime, etime).blockingFirst().getData();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Adapter positions map each attached row to its place in the server list even after
            // scrolling. A position outside that list makes the check fail.
            int position = rows.getChildAdapterPosition(rows.getChildAt(i));
            if (position < 0 || position >= programs.size()) {
                return false;
            }
            // %tH:%<tM formats the start timestamp as 24-hour HH:MM in the default zone that setUp
            // shifted; %< reuses the same argument. A start at 12:05 local with name N gives
            // "12:05 N".
            expected.add(String.format("%tH:%<tM %s", programs.get(position).getStartTimeStamp(), programs.get(position).getName()));
        }
        // An empty layout counts as not showing, so waitFor keeps polling until rows are attached.
        return !expected.isEmpty() && expected.equals(texts(rows, R.id.item_channel_list_third_program_tv_time,
                R.id.item_channel_list_third_program_tv_name));
    }

    private String focusedText(int id) {
        TextView text = focused().findViewById(id);
        // Null when the focused view has no such text view. toProgramOfToday uses this to tell a
        // date tab from a program row.
        return text == null ? null : text.getText().toString();
    }

    /**
     * RIGHT from the focused channel into its programs of today (RIGHT may land on the date tabs: on today's, and
     * DOWN), then UP to a past program (回看) or DOWN to a future one.
     */
    private void toProgramOfToday(String channelId, String state) throws Exception {
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Only a date tab has this text view, so a non-null value means RIGHT stopped on the
        // dates.
        if (focusedText(R.id.item_channel_list_third_date_tv) != null) {
            assertEquals("今天", focusedText(R.id.item_channel_list_third_date_tv));
            waitFor(() -> showsPrograms(channelId, 0, 0));
            move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // At most 30 moves, stopping as soon as the focused program shows the wanted state. If the
        // state is never reached, the assertion below fails.
        for (int i = 0; i < 30 && !state.equals(focusedText(R.id.item_channel_list_third_program_tv_state)); i++) {
            move(activity, "回看".equals(state) ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // the channel's delayed program and reservation requests answer before the program is chosen
        LiveScreenTesting.settle();
        assertEquals(state, focusedText(R.id.item_channel_list_third_program_tv_state));
    }

    @Test
    public void loggedOutTheMenuShowsTheLoginPromptTheCategoriesAndEachCategorysChannelsWithBadges() throws Exception {
        // launched in Hebei, where a paid channel open to all shows its badge to non-members
        standIn.setRegion(DeviceUtil.getMac(RuntimeEnvironment.getApplication()), 1, "2");
        LiveScreenTesting.launch(null, null, null);
        openMenu();
        // With no stored user, the name slot shows the logged-out label.
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.view_menu_first_tv_nickName)).getText().toString());
        ImageView avatar = activity.findViewById(R.id.view_menu_first_iv_person);
        // The avatar is set asynchronously, so the test waits for a bitmap built from the default
        // avatar resource.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() == R.drawable.user_avatar);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_vip).getVisibility());
        // Logged out, there are exactly three categories and no favourites entry; compare the
        // logged-in test.
        assertEquals(Arrays.asList("央视", "卫视", "付费"), texts(activity.findViewById(R.id.view_menu_first_rv), R.id.item_menu_first_tv));
        assertTrue(showsChannels("c1"));
        int free = R.drawable.channel_limit_free;
        assertEquals(Arrays.asList(free, free, free), badges());
        assertEquals("综合频道", focusedText(R.id.tv_channel_info));

        // LEFT moves to the categories and RIGHT returns to the playing channel, not to the top of
        // the list.
        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("央视", focusedText(R.id.item_menu_first_tv));
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("综合频道", focusedText(R.id.tv_channel_info));
        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // DOWN on the categories moves to c2, which requests that category's channels before they
        // can be shown.
        move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitRequest(standIn, "publics/channel?cateId=c2");
        waitFor(() -> showsChannels("c2"));
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("卫视频道", focusedText(R.id.tv_channel_info));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayVideoView video = activity.findViewById(R.id.video_view);
        waitFor(() -> video.isPlaying() && video.getPlayUrl().contains("/ch3/live.m3u8"));
        // The first OK played ch3 and closed the menu, as the click test checks, so this OK
        // reopens it.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitRequest(standIn, "publics/channel?cateId=c3");
        waitFor(() -> showsChannels("c3"));
        // In c3 only the second channel has a badge: the paid one that the Hebei region lets
        // non-members see.
        assertEquals(Arrays.asList(0, R.drawable.channel_pay_can_see_icon), badges());
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("电影频道", focusedText(R.id.tv_channel_info));
    }

    @Test
    public void loggedInTheMenuShowsAvatarNameVipAndTheFavouritesFirst() throws Exception {
        LiveScreenTesting.loginVip(standIn, "u1");
        // The favourite is stored on the server before the menu opens, so the menu's first load
        // already includes it.
        api().collectChannel("c1", "ch2", "002", "1").blockingFirst();
        openMenu();
        // The stored nickname "nick u1" is shown cut short, as asserted here.
        assertEquals("nick u...", ((TextView) activity.findViewById(R.id.view_menu_first_tv_nickName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_vip).getVisibility());
        ImageView avatar = activity.findViewById(R.id.view_menu_first_iv_person);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.user_avatar);
        // Once logged in, the favourites category comes before the server categories.
        assertEquals(Arrays.asList("我的收藏", "央视", "卫视", "付费"),
                texts(activity.findViewById(R.id.view_menu_first_rv), R.id.item_menu_first_tv));

        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // UP from the first server category reaches the favourites, whose channels come from
        // user/collect/list.
        move(activity, KeyEvent.KEYCODE_DPAD_UP);
        awaitRequest(standIn, "user/collect/list");
        waitFor(() -> texts(channelList(), R.id.tv_channel_info).equals(Arrays.asList("新闻频道")));
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("新闻频道", focusedText(R.id.tv_channel_info));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayVideoView video = activity.findViewById(R.id.video_view);
        waitFor(() -> video.isPlaying() && video.getPlayUrl().contains("/ch2/live.m3u8"));
    }

    @Test
    public void longPressingAFavouriteOnlyAsksToUnfavouriteItAndPlaysNothingOnALateRelease() throws Exception {
        // A plain login with no membership, so the long press meets the non-member path.
        StandInTesting.login(standIn, "u1");
        api().collectChannel("c1", "ch2", "002", "1").blockingFirst();
        openMenu();
        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        move(activity, KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> texts(channelList(), R.id.tv_channel_info).equals(Arrays.asList("新闻频道")));
        move(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("新闻频道", focusedText(R.id.tv_channel_info));
        // OK held past the long press and released 300 ms after it; a non-member is told to join
        LiveScreenTesting.deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Holds OK in 50 ms idle steps until 300 ms past the long-press timeout. With a 500 ms
        // timeout, held runs 0, 50, … 750: 16 steps, 800 ms in all.
        for (int held = 0; held < ViewConfiguration.getLongPressTimeout() + 300; held += 50) {
            LiveScreenTesting.idle(50);
        }
        // The toast appears while the key is still down, which shows the long press was handled
        // before the release.
        assertEquals(activity.getString(R.string.please_recharge_member), ShadowToast.getTextOfLatestToast());
        LiveScreenTesting.deliver(activity.getWindow(), new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        LiveScreenTesting.settle();
        PlayVideoView video = activity.findViewById(R.id.video_view);
        // Still ch1 after the late release, so the release did not play the favourite. The URL is
        // the failure message.
        assertTrue(video.getPlayUrl(), video.getPlayUrl().contains("/ch1/live.m3u8"));
    }

    @Test
    public void focusingAChannelShowsItsProgramsOfTodayAndAnotherDayAsksForThatDay() throws Exception {
        openMenu();
        // Focusing ch2 without pressing OK already requests today's programs, which is marked by
        // btime=0 and etime=0.
        move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitRequest(standIn, "publics/program?channelId=ch2&btime=0&etime=0");
        waitFor(() -> showsPrograms("ch2", 0, 0));
        LiveScreenTesting.toDates(activity);
        assertEquals("今天", focusedText(R.id.item_channel_list_third_date_tv));
        // The loop takes today to be the last date in the stored config, so back 1 is the date
        // before it and back 2 the one before that.
        List<CommonConfigBean.DateBean> days = CommonSpUtil.getConfigBean().getDate();
        for (int back = 1; back <= 2; back++) {
            move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
            CommonConfigBean.DateBean day = days.get(days.size() - 1 - back);
            assertEquals(day.getName(), focusedText(R.id.item_channel_list_third_date_tv));
            // Each LEFT onto another date tab asks for that day's btime and etime.
            awaitRequest(standIn, "publics/program?channelId=ch2&btime=" + day.getBtime() + "&etime=" + day.getEtime());
            waitFor(() -> showsPrograms("ch2", day.getBtime(), day.getEtime()));
        }
    }

    @Test
    public void clickingAChannelPlaysItLiveAndClosesTheMenu() throws Exception {
        PlayMenuView menu = openMenu();
        move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Playing a channel live sends an empty epgId and playType=3.
        awaitRequest(standIn, "publics/playurl?cateId=c1&channelId=ch2&epgId=&playType=3");
        PlayVideoView video = activity.findViewById(R.id.video_view);
        waitFor(() -> video.isPlaying() && video.getPlayUrl().contains("/ch2/live.m3u8"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void aPastProgramPlaysBackForALoggedInVipElseLoginOrMembershipOpens() throws Exception {
        PlayMenuView menu = openMenu();
        toProgramOfToday("ch1", "回看");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Logged out, a past program gives the play-back login toast and opens the login dialog.
        assertEquals(activity.getString(R.string.please_login_again_play_back), ShadowToast.getTextOfLatestToast());
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        // BACK on the dialog closes it, leaving the screen for the next try.
        press(login, KeyEvent.KEYCODE_BACK);

        StandInTesting.login(standIn, "u1");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        toProgramOfToday("ch1", "回看");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Logged in without membership, the toast asks for membership and the membership screen is
        // started.
        assertEquals(activity.getString(R.string.please_recharge_member_and_look_back), ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeMemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the membership screen covers this one while the user pays, then BACK returns
        screen.pause().stop();
        // Membership is granted while the screen is stopped, so the screen finds the VIP user when
        // it resumes.
        LiveScreenTesting.loginVip(standIn, "u1");
        screen.restart().start().resume();
        LiveScreenTesting.settle();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        toProgramOfToday("ch1", "回看");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The play-back request names a program whose epgId begins with ch1_, and the next check
        // requires playType=1.
        String url = awaitRequest(standIn, "publics/playurl?cateId=c1&channelId=ch1&epgId=ch1_").getPath();
        assertTrue(url, url.contains("playType=1"));
        PlayVideoView video = activity.findViewById(R.id.video_view);
        waitFor(() -> video.isPlaying() && video.getPlayUrl().contains("/ch1/playback.m3u8"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void aFutureProgramIsReservedAndCancelledAndAClashAsksToReplaceTheOther() throws Exception {
        LiveScreenTesting.loginVip(standIn, "u1");
        openMenu();
        toProgramOfToday("ch1", "预约");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Reads a copy of the recorded body, so the request as recorded stays unread.
        String reserve = awaitRequest(standIn, "user/subscribe?").getBody().clone().readUtf8();
        // A new reservation is sent with cancel 0; cancelling it below sends cancel 1.
        assertTrue(reserve, reserve.contains("\"channelId\":\"ch1\"") && reserve.contains("\"cancel\":0"));
        waitFor(() -> "已预约".equals(focusedText(R.id.item_channel_list_third_program_tv_state)));
        assertEquals(activity.getString(R.string.live_popupwindow_make_success), ShadowToast.getTextOfLatestToast());

        // OK on a program already reserved cancels the reservation.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(awaitRequest(standIn, "user/subscribe?").getBody().clone().readUtf8().contains("\"cancel\":1"));
        waitFor(() -> "预约".equals(focusedText(R.id.item_channel_list_third_program_tv_state)));
        assertEquals(activity.getString(R.string.live_popupwindow_make_cancel_success), ShadowToast.getTextOfLatestToast());
        // Reserving ch1 again sets up the clash with the same hour on ch2.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        awaitRequest(standIn, "user/subscribe?");

        // the same hour on ch2
        move(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // DOWN from the first channel moves to ch2, whose programs are requested before they are
        // shown.
        move(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitRequest(standIn, "publics/program?channelId=ch2");
        waitFor(() -> showsPrograms("ch2", 0, 0));
        toProgramOfToday("ch2", "预约");
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        String clash = awaitRequest(standIn, "user/subscribe?").getBody().clone().readUtf8();
        // The first attempt carries confirm 0. The clash answer then opens the replace dialog, and
        // its button resends with confirm 1.
        assertTrue(clash, clash.contains("\"channelId\":\"ch2\"") && clash.contains("\"confirm\":0"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSubscribeChannel);
        Dialog replace = ShadowDialog.getLatestDialog();
        assertTrue(replace.isShowing());
        replace.findViewById(R.id.btn_now_subscribe).performClick();
        String confirmed = awaitRequest(standIn, "user/subscribe?").getBody().clone().readUtf8();
        assertTrue(confirmed, confirmed.contains("\"channelId\":\"ch2\"") && confirmed.contains("\"confirm\":1"));
        // Success means the toast and the dialog closing, which come after the answer, so both are
        // awaited together.
        waitFor(() -> activity.getString(R.string.live_popupwindow_make_success).equals(ShadowToast.getTextOfLatestToast())
                && !replace.isShowing());
    }
}
