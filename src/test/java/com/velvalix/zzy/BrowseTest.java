/*
 * Drives the browsing screens in Robolectric: home lists, themed and zone lists, free lessons, the
 * enterprise zone, search and its history, course briefs, the lesson list, collections, the study
 * tab and the resume strip. Most tests open a screen from the tab screen, tap a row and check
 * which course or resource pool the next screen received in its intent. Several tests feed replies
 * straight into a screen's handler as message 1 instead of going through the server, to check
 * empty, list-less and expired-login replies. The helpers find fragments, views by text and the
 * search query, and simulate pull and push gestures on the refresh layouts.
 */
package com.velvalix.zzy;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvalix.zzy.activity.BreedingZoneActivity;
import com.velvalix.zzy.activity.BussinessActivity;
import com.velvalix.zzy.activity.BussinessLessonActivity;
import com.velvalix.zzy.activity.BuyActivity;
import com.velvalix.zzy.activity.CollectionActivity;
import com.velvalix.zzy.activity.FreeListActivity;
import com.velvalix.zzy.activity.GYHomeLessonActivity;
import com.velvalix.zzy.activity.GYLessonBrifActivity;
import com.velvalix.zzy.activity.GYLessonListActivity;
import com.velvalix.zzy.activity.GYPlayActivity;
import com.velvalix.zzy.activity.JHomeLessonActivity;
import com.velvalix.zzy.activity.JXHomeLessonActivity;
import com.velvalix.zzy.activity.LessonBrifActivity;
import com.velvalix.zzy.activity.LessonHelpActivity;
import com.velvalix.zzy.activity.LessonListActivity;
import com.velvalix.zzy.activity.LoginActivity;
import com.velvalix.zzy.activity.ManageCourseActivity;
import com.velvalix.zzy.activity.PlayActivity;
import com.velvalix.zzy.activity.SearchActivity;
import com.velvalix.zzy.activity.ZHomeLessonActivity;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.ResourcePoolBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.velvalix.zzy.TestServer.next;
import static com.velvalix.zzy.TestServer.tapRow;
import static com.velvalix.zzy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {

    /**
     * Reads the ResourcePoolBean a brief screen received in its modelPoolBean extra. A missing
     * extra gives null, and the caller's getResourceid then throws.
     */
    private static ResourcePoolBean pool(Activity a) {
        return (ResourcePoolBean) a.getIntent().getSerializableExtra("modelPoolBean");
    }

    /**
     * Sends a downward drag of 500 pixels, from y 100 through 400 to 600, within 20 ms of event
     * time, as a pull-to-refresh gesture.
     */
    private static void pull(View refresh) {
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void homeListsRefreshAndOpenTheirScreens() throws Exception {
        MainTabActivity main = TestServer.main();
        tapRow(main, R.id.listView2, 1, 0);
        // The first row of the second list must open the brief for pool p6, and the next list's
        // row must open the player with course f1.
        assertEquals("p6", pool(next(main, LessonBrifActivity.class)).getResourceid());
        tapRow(main, R.id.listView, 2, 0);
        assertEquals("f1", ((CourseBean) next(main, PlayActivity.class).getIntent().getSerializableExtra("modelBean")).getCourseid());
        pull(main.findViewById(R.id.refreshLayout));
        // Two seconds of looper time pass after the pull so the refresh can finish before the
        // third list is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tapRow(main, R.id.listView3, 1, 0);
        assertEquals("p1", pool(next(main, LessonBrifActivity.class)).getResourceid());
        // The banner's first child is taken as its ViewPager, and clicking the pager's first page
        // must also open pool p1.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        ((android.view.ViewGroup) pages).getChildAt(0).performClick();
        assertEquals("p1", pool(next(main, LessonBrifActivity.class)).getResourceid());
    }

    @Test
    public void themedListsOpenTheBrief() throws Exception {
        MainTabActivity main = TestServer.main();
        // The three arrays line up by index: button i opens screen i, whose first row must open
        // pool first[i]. Both go_all1 and two open JHomeLessonActivity and lead to p6.
        int[] buttons = {R.id.go_all2, R.id.foure, R.id.go_all1, R.id.two};
        Class<?>[] screens = {ZHomeLessonActivity.class, JXHomeLessonActivity.class, JHomeLessonActivity.class, JHomeLessonActivity.class};
        String[] first = {"p1", "p2", "p6", "p6"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity list = next(main, (Class<Activity>) screens[i]);
            tapRow(list, R.id.listView, 1, 0);
            assertEquals(first[i], pool(next(list, LessonBrifActivity.class)).getResourceid());
            // After a pull, looper time plus a real 300 ms sleep lets the reload land, and the
            // first row is tapped again on the reloaded list.
            pull(list.findViewById(R.id.refreshLayout));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Thread.sleep(300);
            tapRow(list, R.id.listView, 1, 0);
        }
    }

    @Test
    public void zonesLeadToTheirLessonsAndThePlayer() throws Exception {
        MainTabActivity main = TestServer.main();
        main.findViewById(R.id.yang).performClick();
        Activity zone = next(main, BreedingZoneActivity.class);
        // The zone and manage screens are only checked for opening a row without error; the screen
        // that follows is not read.
        tapRow(zone, R.id.listView, 1, 0);
        main.findViewById(R.id.manage).performClick();
        Activity manage = next(main, ManageCourseActivity.class);
        tapRow(manage, R.id.listView, 1, 0);
        main.findViewById(R.id.one).performClick();
        Activity gy = next(main, GYHomeLessonActivity.class);
        tapRow(gy, R.id.listView, 1, 0);
        GYLessonBrifActivity brief = next(gy, GYLessonBrifActivity.class);
        assertEquals("p3", pool(brief).getResourceid());
        // From the brief for pool p3, test_button opens the lesson list. The row tapped there must
        // start the player with course c6, and the visible help view opens a help list.
        brief.findViewById(R.id.test_button).performClick();
        GYLessonListActivity lessons = next(brief, GYLessonListActivity.class);
        tapRow(lessons, R.id.listView, 2, 0);
        assertEquals("c6", ((CourseBean) next(lessons, GYPlayActivity.class).getIntent().getSerializableExtra("modelBean")).getCourseid());
        assertTrue(lessons.findViewById(R.id.help).isShown());
        lessons.findViewById(R.id.help).performClick();
        tapRow(next(lessons, LessonHelpActivity.class), R.id.listView, 2, 0);
    }

    @Test
    public void freeLessonsListAndPlay() throws Exception {
        MainTabActivity main = TestServer.main();
        main.findViewById(R.id.go_free).performClick();
        FreeListActivity free = next(main, FreeListActivity.class);
        tapRow(free, R.id.listView, 2, 1);
        assertEquals("f2", ((CourseBean) next(free, PlayActivity.class).getIntent().getSerializableExtra("modelBean")).getCourseid());
        // Tab 1 holds a ViewPager. Moving to page 1 and idling brings the right-hand page into
        // existence, and a row there must open the player as well.
        main.getmTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.fragment_view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final View right = pager.getChildAt(1);
        tapRow(right, R.id.listView, 2, 1);
        next(main, PlayActivity.class);
    }

    @Test
    public void enterpriseZoneShowsTheGroupsClasses() throws Exception {
        // After logging in as 13800000001, the test waits for the enterprise section to become
        // visible. The zone must then list 3 classes, and the second one leads to a lesson list
        // whose first row opens pool p5.
        TestServer.login("13800000001");
        final MainTabActivity main = TestServer.main();
        waitFor(() -> main.findViewById(R.id.bussiness).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.roundRectImageView_business).performClick();
        final BussinessActivity zone = next(main, BussinessActivity.class);
        final com.velvalix.zzy.util.HorizontalListView classes = zone.findViewById(R.id.horizontal_listview);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3);
        classes.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BussinessLessonActivity lessons = next(zone, BussinessLessonActivity.class);
        tapRow(lessons, R.id.listView, 1, 0);
        assertEquals("p5", pool(next(lessons, LessonBrifActivity.class)).getResourceid());
    }

    @Test
    public void searchShowsResultsAndKeepsTheHistory() throws Exception {
        MainTabActivity main = TestServer.main();
        main.findViewById(R.id.search_button).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText query = search.findViewById(R.id.search_edit);
        // The query field is given focus before the editor action is fired, and IME_ACTION_SEARCH
        // starts the search.
        shadowOf(search).setCurrentFocus(query);
        query.setText("猪");
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        tapRow(search, R.id.listView2, 1, 0);
        ListView results = search.findViewById(R.id.listView2);
        assertEquals("猪瘟的识别：本课时讲解猪瘟的识别的要点。", ((TextView) results.getChildAt(0).findViewById(R.id.content_textview)).getText().toString());
        assertEquals("c4", ((CourseBean) next(search, PlayActivity.class).getIntent().getSerializableExtra("modelBean")).getCourseid());
        // Searching stores the term, so reopening search must list exactly one history entry.
        assertTrue(spImp.getSearchHistory().contains("猪"));
        search.finish();
        main.findViewById(R.id.search_button).performClick();
        final SearchActivity again = next(main, SearchActivity.class);
        ListView history = again.findViewById(R.id.listView);
        assertEquals(1, history.getAdapter().getCount());
        // The history row is built through the adapter's getView rather than taken from the
        // screen. Clicking its name must put the term back in the query and start a new search.
        history.getAdapter().getView(0, null, history).findViewById(R.id.recard_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("猪", query(again));
        waitFor(() -> ((ListView) again.findViewById(R.id.listView2)).getAdapter() != null);
    }

    @Test
    public void briefShowsRelatedCoursesAndShares() throws Exception {
        MainTabActivity main = TestServer.main();
        tapRow(main, R.id.listView3, 1, 0);
        final LessonBrifActivity brief = next(main, LessonBrifActivity.class);
        // The related-courses list fills from a reply, so the test waits for a non-empty adapter
        // before acting.
        waitFor(() -> {
            ListView related = brief.findViewById(R.id.listView2);
            return related.getAdapter() != null && related.getAdapter().getCount() > 0;
        });
        brief.findViewById(R.id.share_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With no login, the buy button must lead to the login screen.
        brief.findViewById(R.id.go_buy_button).performClick();
        next(brief, LoginActivity.class);
    }

    @Test
    public void lessonListOpensTrialLessonsAndLocksTheOthers() throws Exception {
        TestServer.login("13900000301");
        // A player must be the next screen started from the lesson list before any row is tapped.
        LessonListActivity lessons = TestServer.lessonList();
        next(lessons, PlayActivity.class);
        // Tapping this row must show a tips dialog, and its go_buy button opens the purchase
        // screen.
        tapRow(lessons, R.id.listView, 3, 1);
        android.app.Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.go_buy).performClick();
        next(lessons, BuyActivity.class);
        assertTrue(lessons.findViewById(R.id.help).isShown());
        lessons.findViewById(R.id.help).performClick();
        LessonHelpActivity help = next(lessons, LessonHelpActivity.class);
        tapRow(help, R.id.listView, 2, 0);
    }

    @Test
    public void collectionListsAndCancels() throws Exception {
        TestServer.login("13900000302");
        // One collection entry is stored through the API for this user, so the collection screen
        // starts with exactly one row.
        TestServer.post("api/collect?authToken=" + spImp.getAuthToken(), "courseid=c1&poolid=p1&pooltype=00003&userid=" + spImp.getUseId());
        MainTabActivity main = TestServer.main();
        main.getmTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_collection).performClick();
        final CollectionActivity collection = next(main, CollectionActivity.class);
        final ListView list = collection.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = collection.findViewById(R.id.refreshLayout);
        // An upward drag of 500 pixels, from y 600 to 100, starts loading more. Loading must be on
        // at once and off after 2 seconds of looper time.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(refresh.isLoading());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(refresh.isLoading());
        // The delete button is clicked on a freshly built row view. The confirm dialog's alipay
        // button carries out the deletion, after which the server's list must be empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.dellet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        waitFor(() -> TestServer.get("api/collect/list?authToken=" + spImp.getAuthToken()).contains("\"list\":[]"));
    }

    /** Pulled to refresh, the screen takes the reply: the spinner stops and the empty view shows. */
    private static void endsOn(View root, android.os.Handler handler, String reply) {
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        pull(refresh);
        // The reply goes straight into the screen's handler as message 1, so no request is needed
        // for the refresh to end.
        handler.obtainMessage(1, reply).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
        // The empty view is taken as the third child of the loading layout.
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) root.findViewById(R.id.loading)).getChildAt(2).getVisibility());
    }

    @Test
    public void listScreensEndTheirLoadingOnAnExpiredLogin() throws Exception {
        // The same body is fed to every list screen below.
        String expired = "{\"code\":\"10005\",\"msg\":\"登录已过期\"}";
        MainTabActivity main = TestServer.main();
        // Buttons and screen classes line up by index, as in themedListsOpenTheBrief.
        int[] buttons = {R.id.yang, R.id.manage, R.id.one, R.id.foure, R.id.go_all2};
        Class<?>[] screens = {BreedingZoneActivity.class, ManageCourseActivity.class, GYHomeLessonActivity.class,
                JXHomeLessonActivity.class, ZHomeLessonActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = next(main, (Class<Activity>) screens[i]);
            tapRow(screen, R.id.listView, 1, 0);
            // Each screen's handler is read by reflection through a public field named handler;
            // getField finds public fields only.
            endsOn(screen.getWindow().getDecorView(), (android.os.Handler) screens[i].getField("handler").get(screen), expired);
        }
        main = studyTab();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.fragment_view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View right = pager.getChildAt(1);
        tapRow(right, R.id.listView, 2, 0);
        // The study tab's right-hand fragment is found through fragment() and given the same
        // reply.
        endsOn(right, fragment(main, com.velvalix.zzy.fragement.StudayRightFragment.class).handler, expired);
    }

    @Test
    public void repliesWithoutAListLeaveTheScreensStanding() throws Exception {
        // One reply has no list key at all and the other has an empty list. Each screen below must
        // take its reply without failing.
        String noList = "{\"code\":\"200\"}", emptyList = "{\"code\":\"200\",\"list\":[]}";
        MainTabActivity main = TestServer.main();
        fragment(main, com.velvalix.zzy.fragement.HomeFragment.class).handlerTui.obtainMessage(1, emptyList).sendToTarget();
        main.getmTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, com.velvalix.zzy.fragement.StudayLeftaFragment.class).handler.obtainMessage(1, noList).sendToTarget();
        Robolectric.buildActivity(BussinessActivity.class).setup().get().handler.obtainMessage(1, emptyList).sendToTarget();
        com.velvalix.zzy.activity.ScoureActivity scores = Robolectric.buildActivity(com.velvalix.zzy.activity.ScoureActivity.class).setup().get();
        scores.handler.obtainMessage(1, noList).sendToTarget();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.handler.obtainMessage(1, noList).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // The score screen must show its empty view, and search must show its count label with 0
        // results.
        assertEquals(View.VISIBLE, scores.findViewById(R.id.empty).getVisibility());
        assertEquals("查到0条相关内容", ((TextView) search.findViewById(R.id.num_search)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
        java.util.List<android.support.v4.app.Fragment> all = new java.util.ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void searchHistoryDeletesAndKeepsWholeEntries() throws Exception {
        // History is stored as entries that each end with a comma. Message 20 with "b" turns
        // "ab,b," into "ab,", removing only the whole entry b and not the b inside ab. Saving "a"
        // then puts it in front, giving "a,ab,".
        spImp.setSearchHistory("ab,b,");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.handler.obtainMessage(20, "b").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ab,", spImp.getSearchHistory());
        EditText query = search.findViewById(R.id.search_edit);
        query.setText("a");
        search.save();
        assertEquals("a,ab,", spImp.getSearchHistory());
    }

    @Test
    public void aReusedResultRowDropsTheLastCoursesLabelAndPicture() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Two courses are parsed: the first has a pool type and a cover image on the test server;
        // the second has another pool type and an empty cover url.
        java.util.List<CourseBean> courses = new com.google.gson.Gson().fromJson(
                "[{\"coursename\":\"a\",\"pooltype\":\"00003\",\"coverimgurl\":\"" + server.base() + "img/course-c1.png\"},"
                        + "{\"coursename\":\"b\",\"pooltype\":\"00009\",\"coverimgurl\":\"\"}]",
                new com.google.gson.reflect.TypeToken<java.util.List<CourseBean>>() {
                }.getType());
        com.velvalix.zzy.adapter.SearchResultAdapter adapter = new com.velvalix.zzy.adapter.SearchResultAdapter(search, search.handler, courses);
        View row = adapter.getView(0, null, null);
        assertEquals("大咖专栏", ((TextView) row.findViewById(R.id.type)).getText().toString());
        // The first course's row is passed back as convertView for the second course. Its type
        // label must come back empty and its image must have no drawable.
        row = adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals(null, ((android.widget.ImageView) row.findViewById(R.id.roundRectImageView)).getDrawable());
    }

    @Test
    public void purchasedCoursesOrALoginOffer() throws Exception {
        MainTabActivity main = studyTab();
        final ezy.ui.layout.LoadingLayout state = main.findViewById(R.id.loading);
        // Logged out, the study tab must show the no-purchase text together with a login button,
        // and that button must open the login screen.
        waitFor(() -> shown(state, "您还没有购买任何课程") && shown(state, "登录"));
        click(state, "登录");
        next(main, LoginActivity.class);

        TestServer.login("13800000001");
        // After a purchase of pool p1 is posted for the seeded user, the study tab must show the
        // purchased section, and its first row opens p1.
        TestServer.post("api/buy?authToken=" + spImp.getAuthToken(), "userid=u1&resourceid=p1&systemtype=1&paymenttype=4");
        main = studyTab();
        final MainTabActivity m = main;
        waitFor(() -> m.findViewById(R.id.zx_layout).getVisibility() == View.VISIBLE);
        tapRow(main, R.id.listView2, 1, 0);
        assertEquals("p1", pool(next(main, LessonBrifActivity.class)).getResourceid());
    }

    private MainTabActivity studyTab() {
        MainTabActivity main = TestServer.main();
        main.getmTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * True when at least one view whose text matches is shown; matches that are hidden do not
     * count.
     */
    private static boolean shown(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the first view whose text matches and idles the looper. With no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void click(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String query(SearchActivity search) {
        return ((EditText) search.findViewById(R.id.search_edit)).getText().toString();
    }

    @Test
    public void resumeStripOpensTheLastLesson() throws Exception {
        // The first course of pool p1, taken from the server as JSON, is stored as the last-played
        // course before the tab screen is built.
        spImp.setPlayRemend(com.google.gson.JsonParser.parseString(TestServer.get("api/courses?poolid=p1&pooltype=00003"))
                .getAsJsonObject().getAsJsonArray("list").get(0).toString());
        MainTabActivity main = TestServer.main();
        // The activity's getBottom returns the resume strip as a View here, not a pixel
        // coordinate.
        View strip = main.getBottom();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("规模化养殖概论", ((TextView) main.findViewById(R.id.bottom_name)).getText().toString());
        strip.performClick();
        assertEquals("c1", ((CourseBean) next(main, PlayActivity.class).getIntent().getSerializableExtra("modelBean")).getCourseid());
        // Closing the strip must set the activity's close flag and hide the strip with GONE.
        main.findViewById(R.id.bottom_close).performClick();
        assertTrue(main.getCClose());
        assertEquals(View.GONE, strip.getVisibility());
    }
}
