/*
 * Exercises ToBeTaughtActivity and the screens it opens against the server replacement. It covers
 * the first tab's profile tags and the material they select, saved searches, sharing, the
 * customers and won-orders tabs, the tagging wizard and the recommendation page. setUp starts the
 * server and keeps its Store, so a test can seed data before building a screen and then check what
 * the app wrote back. The framework launches no activity: each test takes the next started Intent
 * from a shadow and builds that activity itself, and picker results are played back with
 * receiveResult. Server answers arrive asynchronously, so conditions are polled with
 * Screens.waitFor.
 */
package com.dh.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.activity.GiftActivity;
import com.dh.star.firstpage.tobetaught.activity.AgeActivity;
import com.dh.star.firstpage.tobetaught.activity.BrowseActivity;
import com.dh.star.firstpage.tobetaught.activity.FeatureActivity;
import com.dh.star.firstpage.tobetaught.activity.GenderActivity;
import com.dh.star.firstpage.tobetaught.activity.RecorDingActivity;
import com.dh.star.firstpage.tobetaught.activity.RecommendActivity;
import com.dh.star.firstpage.tobetaught.activity.StageActivity;
import com.dh.star.firstpage.tobetaught.activity.ToBeTaughtActivity;
import com.dh.star.firstpage.tobetaught.activity.TobeArticleDetailsActivity;
import com.dh.star.firstpage.tobetaught.activity.TobeCardKnowledgeActivity;
import com.dh.star.firstpage.tobetaught.fragment.IntoASingleFragenmt;
import com.dh.star.firstpage.tobetaught.fragment.MainTainFragemnt;
import com.dh.star.firstpage.tobetaught.fragment.ToBeFragemnt;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.stubserver.Store;
import com.dh.star.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Teaching material and customers (ToBeTaughtActivity, started by its Intent). */
@RunWith(RobolectricTestRunner.class)
public class TeachTest {
    /** The dealer whose customers and orders the seed holds. */
    private static final String DEALER = "300001";

    /**
     * The Store is fetched after startServer, so seeding and checks work on the same data the
     * screens load.
     */
    private Store store;
    /**
     * The Robolectric application serves as the context for Intents and for reading the
     * SharedUtils preferences.
     */
    private Context app;

    @Before
    public void setUp() {
        Screens.startServer();
        store = StubServer.store();
        app = RuntimeEnvironment.getApplication();
    }

    /** A dealer of the seeded customers, logged in on this device. */
    private Store.User dealer(String mobile) {
        // The user is added only when the mobile is new, so calling this twice with one mobile
        // adds no duplicate. Passing DEALER gives the new user that dealer's seeded customers and
        // orders.
        if (store.user(mobile) == null) {
            store.addUser(mobile, "教员", "1", null, DEALER);
        }
        return Screens.loggedIn(mobile, null);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Checks the Intent's target before building it, so a wrong navigation fails here with
        // both class names rather than later as a missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent nextStarted(final Activity screen) throws Exception {
        // Polls with peek so that nothing is consumed while waiting; the Intent is only taken off
        // the queue once one exists.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Both list kinds occur on these screens. A RecyclerView is counted through its adapter, and
     * any other id is cast to AdapterView. A list whose adapter is not set yet counts 0, so
     * waitFor conditions can poll it before loading ends instead of throwing.
     */
    private static int count(View root, int id) {
        View list = root.findViewById(id);
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        AdapterView<?> adapterView = (AdapterView<?>) list;
        return adapterView.getAdapter() == null ? 0 : adapterView.getAdapter().getCount();
    }

    /** The row view of a list, as its adapter shows it. */
    private static View row(View root, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
        // Asks the adapter for a new row view with no convertView, so the row reflects the
        // adapter's current data even if the list never laid that position out. Clicks on views
        // inside it reach the listeners the adapter set in getView.
        return list.getAdapter().getView(position, null, list);
    }

    /** The holder of a RecyclerView row, the list scrolled to it; null while the row is not shown. */
    private static RecyclerView.ViewHolder shown(View root, int id, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // Scrolling and then idling the main looper lets the RecyclerView lay out and bind the
        // row. Without the idle, findViewHolderForAdapterPosition would still return null for an
        // off-screen row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static View recyclerRow(View root, int id, int position) {
        RecyclerView.ViewHolder holder = shown(root, id, position);
        // Fails with the row position in the message instead of a NullPointerException further on.
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    private static List<String> rowTexts(View root, int id, int position) {
        RecyclerView.ViewHolder holder = shown(root, id, position);
        // An unbound row reads as an empty list, so waitFor conditions keep polling instead of
        // failing on null.
        return holder == null ? new ArrayList<String>() : Screens.texts(holder.itemView);
    }

    private static int drawable(View root, int id) {
        // Star icons are compared by the resource id the drawable was created from, matched
        // against R.drawable.xingxing_icon (set) and xingxing2_icon (unset).
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static <T extends Fragment> T tab(ToBeTaughtActivity teach, int index, Class<T> type) {
        // The page is switched through the activity's tobe_viewpager field, and the looper is
        // idled so the page's fragment is attached before the fragment manager is searched. The
        // manager also holds the other pages' fragments, so the class, not the index, selects the
        // one returned.
        teach.tobe_viewpager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : teach.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** ToBeTaughtActivity started by its Intent, once the default tags and their material have loaded. */
    private ToBeTaughtActivity teach() throws Exception {
        // The first tab loads the default tags and then the material for them, in two answers. The
        // wait needs the three default tag texts, three material rows and the product name bound
        // on row 2, so every test starts from the same fully loaded state.
        ToBeTaughtActivity teach = start(ToBeTaughtActivity.class, new Intent(app, ToBeTaughtActivity.class));
        final View view = tab(teach, 0, ToBeFragemnt.class).getView();
        Screens.waitFor(() -> "男".equals(text(view, R.id.gender_text)) && "中年".equals(text(view, R.id.age_text))
                && "退休".equals(text(view, R.id.stage_text)) && count(view, R.id.tobe_first_recyclerview) == 3
                && rowTexts(view, R.id.tobe_first_recyclerview, 2).contains("鱼油软胶囊"));
        return teach;
    }

    /** The customers tab with the dealer's customers loaded. */
    private View customers(ToBeTaughtActivity teach) throws Exception {
        final View view = tab(teach, 1, MainTainFragemnt.class).getView();
        // The seed gives DEALER four customers, and waiting for all four avoids reading a
        // half-filled grid.
        Screens.waitFor(() -> count(view, R.id.maintian_grid) == 4);
        return view;
    }

    /** Runs the picker that a tap on the first tab opened and hands its answer back. */
    private void pick(ToBeTaughtActivity teach, Class<? extends Activity> picker, final int listId, int position) throws Exception {
        // The caller has just tapped the tag view, so the for-result Intent may be queued only
        // after that tap has been handled. The request is kept so its result can be played back
        // with the same Intent.
        Screens.waitFor(() -> shadowOf(teach).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult request = shadowOf(teach).getNextStartedActivityForResult();
        Activity screen = start(picker, request.intent);
        final View root = screen.getWindow().getDecorView();
        // The picker list must hold more than one entry before the click. performItemClick with a
        // null view runs the picker's item listener, which sets a result and finishes the screen.
        Screens.waitFor(() -> count(root, listId) > 1);
        ((AdapterView<?>) root.findViewById(listId)).performItemClick(null, position, 0);
        assertTrue(screen.isFinishing());
        // receiveResult hands the picker's result code and Intent to the teaching screen as
        // onActivityResult, matched by the original request Intent.
        shadowOf(teach).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void N_TEACH_1_materialForTheDefaultProfile() throws Exception {
        dealer("13900050001");
        View view = teach().getWindow().getDecorView();

        // the default tags are kept
        SharedUtils prefs = SharedUtils.getSharedUtils();
        // The defaults chosen by the first tab are stored in SharedUtils under these keys: ids
        // 236, 240 and 244 for gender, age and stage, plus the gender and stage names.
        assertEquals(236, prefs.getIntegerData(app, "sexid"));
        assertEquals(240, prefs.getIntegerData(app, "ageid"));
        assertEquals(244, prefs.getIntegerData(app, "stageid"));
        assertEquals("男", prefs.getData(app, "sexnaem"));
        assertEquals("退休", prefs.getData(app, "stageneam"));
        // an article, a knowledge card and a product row of that profile, with their counts
        List<String> article = Screens.texts(recyclerRow(view, R.id.tobe_first_recyclerview, 0));
        assertTrue(article.toString(), article.contains("中老年男性补钙指南"));
        assertTrue(article.contains("已被分享" + store.shareCount(7601) + "次"));
        assertTrue(article.contains("已获客2人"));
        List<String> card = Screens.texts(recyclerRow(view, R.id.tobe_first_recyclerview, 1));
        assertTrue(card.toString(), card.contains("早晚各测一次血压"));
        // The card's customer text ends in a space, and the match is exact, so the space is part
        // of the expected string.
        assertTrue(card.contains("已获客1人 "));
        List<String> product = Screens.texts(recyclerRow(view, R.id.tobe_first_recyclerview, 2));
        assertTrue(product.toString(), product.contains("鱼油软胶囊"));
        assertTrue(product.contains("￥128.00/"));
        assertTrue(product.contains("已被分享" + store.shareCount(7603) + "次"));
    }

    @Test
    public void N_TEACH_2_filterSearchSaveAndRerun() throws Exception {
        // Saved searches are stored per supportID, so the counts below see only this user's
        // searches.
        Store.User user = Screens.loggedIn("13900050002", "孙二");
        ToBeTaughtActivity teach = teach();
        View view = teach.getWindow().getDecorView();

        // the default search is saved
        view.findViewById(R.id.searchfor_lay).performClick();
        // The default search is saved through the server, so the store is polled until exactly one
        // record exists.
        Screens.waitFor(() -> store.saleSearches(user.supportID, "sale_search_record").size() == 1);
        // another profile: 女, 青年, 孕期
        view.findViewById(R.id.gender_ray).performClick();
        // Positions 1, 0 and 3 in the three pickers give the tags asserted just below. They depend
        // on the order in which the server replacement lists the tags.
        pick(teach, GenderActivity.class, R.id.sex_list, 1);
        view.findViewById(R.id.age_ray).performClick();
        pick(teach, AgeActivity.class, R.id.age_list, 0);
        view.findViewById(R.id.stage_ray).performClick();
        pick(teach, StageActivity.class, R.id.stage_list, 3);
        assertEquals(Arrays.asList("女", "青年", "孕期"),
                Arrays.asList(text(view, R.id.gender_text), text(view, R.id.age_text), text(view, R.id.stage_text)));
        view.findViewById(R.id.searchfor_lay).performClick();
        // The second profile selects two material rows. Both the reloaded list and the second
        // saved search have to be present before reading.
        Screens.waitFor(() -> count(view, R.id.tobe_first_recyclerview) == 2
                && store.saleSearches(user.supportID, "sale_search_record").size() == 2);
        assertTrue(Screens.texts(recyclerRow(view, R.id.tobe_first_recyclerview, 0)).contains("孕期营养三要点"));
        assertTrue(Screens.texts(recyclerRow(view, R.id.tobe_first_recyclerview, 1)).contains("孕中期起每天多喝一杯奶"));
        // Index 0 of the saved searches is the newest, which is why it holds the stage tag just
        // picked.
        assertTrue(store.saleSearches(user.supportID, "sale_search_record").get(0).tags.contains("孕期"));

        // the saved searches, newest first; the older one restores its tags and material
        view.findViewById(R.id.recording).performClick();
        // The records screen is opened for a result, and its request is kept to play the chosen
        // row back into the teaching screen.
        ShadowActivity.IntentForResult request = shadowOf(teach).getNextStartedActivityForResult();
        RecorDingActivity records = start(RecorDingActivity.class, request.intent);
        final View list = records.findViewById(R.id.recording_list);
        Screens.waitFor(() -> count(list, R.id.recording_list) == 2);
        // The records list shows the newest search first. Tapping row 1 restores the older default
        // profile, whose material then reloads with three rows.
        assertEquals(Arrays.asList("女", "青年", "孕期"), Screens.texts(row(list, R.id.recording_list, 0)));
        assertEquals(Arrays.asList("男", "中年", "退休"), Screens.texts(row(list, R.id.recording_list, 1)));
        ((AdapterView<?>) list).performItemClick(null, 1, 0);
        shadowOf(teach).receiveResult(request.intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        assertEquals(Arrays.asList("男", "中年", "退休"),
                Arrays.asList(text(view, R.id.gender_text), text(view, R.id.age_text), text(view, R.id.stage_text)));
        Screens.waitFor(() -> count(view, R.id.tobe_first_recyclerview) == 3);
        assertTrue(Screens.texts(recyclerRow(view, R.id.tobe_first_recyclerview, 0)).contains("中老年男性补钙指南"));
    }

    @Test
    public void N_TEACH_3_readAndShareArticleAndCard() throws Exception {
        Store.User user = dealer("13900050003");
        ToBeTaughtActivity teach = teach();
        View view = teach.getWindow().getDecorView();
        // Counts are read before sharing, so the checks expect exactly one more share whatever the
        // seed started with.
        int articleShares = store.shareCount(7601);
        int cardShares = store.shareCount(7602);

        // the article opens in its page and is shared from there
        recyclerRow(view, R.id.tobe_first_recyclerview, 0).performClick();
        TobeArticleDetailsActivity article = start(TobeArticleDetailsActivity.class, nextStarted(teach));
        // The article page loads the material page for id 7601 into its WebView. The shadow
        // records the last loaded URL because Robolectric renders nothing.
        assertEquals("http://sign.company-a.example/material.html?id=7601",
                shadowOf((WebView) article.findViewById(R.id.pouductAnlisis_webview)).getLastLoadedUrl());
        article.findViewById(R.id.pouductAnlisis_fx).performClick();
        // The share dialog is the latest dialog shown. After the channel button is clicked the
        // share is recorded on the server, hence the wait on the stored count.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareWechat).performClick();
        Screens.waitFor(() -> store.shareCount(7601) == articleShares + 1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Shares are recorded per type and mobile: article shares under xnyx_product_analysis and
        // card shares under xnyx_knowledge_card, as checked below.
        assertEquals(1, store.sharesBy("xnyx_product_analysis", user.mobile).size());

        // the card opens in its page; shared from its row, the list shows the new count
        recyclerRow(view, R.id.tobe_first_recyclerview, 1).performClick();
        TobeCardKnowledgeActivity card = start(TobeCardKnowledgeActivity.class, nextStarted(teach));
        assertEquals("http://sign.company-a.example/material.html?id=7602",
                shadowOf((WebView) card.findViewById(R.id.card_webview)).getLastLoadedUrl());
        // The card is shared from its list row, not from the card page. The row then rebinds with
        // the new count, so the wait covers both the store and the row text.
        recyclerRow(view, R.id.tobe_first_recyclerview, 1).findViewById(R.id.tobe_konwcard_sahre).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareCircle).performClick();
        Screens.waitFor(() -> store.shareCount(7602) == cardShares + 1
                && rowTexts(view, R.id.tobe_first_recyclerview, 1).contains("已被分享" + (cardShares + 1) + "次"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.sharesBy("xnyx_knowledge_card", user.mobile).size());
    }

    @Test
    public void N_TEACH_4_openAndShareProduct() throws Exception {
        dealer("13900050004");
        ToBeTaughtActivity teach = teach();
        View view = teach.getWindow().getDecorView();
        int shares = store.shareCount(7603);

        View productRow = recyclerRow(view, R.id.tobe_first_recyclerview, 2);
        productRow.performClick();
        Intent detail = nextStarted(teach);
        assertEquals(ProductsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product row passes product id 1003 to the detail screen as the p_id extra.
        assertEquals("1003", detail.getStringExtra("p_id"));

        // Sharing uses the same row view taken before the click, and another share channel button
        // is used here.
        productRow.findViewById(R.id.tobe_pouduct_sahre).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareQQ).performClick();
        Screens.waitFor(() -> store.shareCount(7603) == shares + 1
                && rowTexts(view, R.id.tobe_first_recyclerview, 2).contains("已被分享" + (shares + 1) + "次"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void N_TEACH_5_customersOrdersAndStars() throws Exception {
        dealer("13900050005");
        ToBeTaughtActivity teach = teach();

        // the customers, and a star set and taken away again
        final View customers = customers(teach);
        // Names are read from fresh adapter rows in grid order, positions 0 to 3.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(text(row(customers, R.id.maintian_grid, i), R.id.maintian_name));
        }
        assertEquals(Arrays.asList("张三", "李四", "王五", "赵六"), names);
        // Customer 504 on row 3 starts without a star. One click sets a star time in the store and
        // the filled icon, and a second click clears both, so the icon toggles.
        assertEquals(R.drawable.xingxing2_icon, drawable(row(customers, R.id.maintian_grid, 3), R.id.xingbiao_img));
        row(customers, R.id.maintian_grid, 3).findViewById(R.id.xingbiao_img).performClick();
        Screens.waitFor(() -> store.starTime(504) != null
                && drawable(row(customers, R.id.maintian_grid, 3), R.id.xingbiao_img) == R.drawable.xingxing_icon);
        row(customers, R.id.maintian_grid, 3).findViewById(R.id.xingbiao_img).performClick();
        Screens.waitFor(() -> store.starTime(504) == null
                && drawable(row(customers, R.id.maintian_grid, 3), R.id.xingbiao_img) == R.drawable.xingxing2_icon);

        // the orders won, newest first, with their products; starring the customer of one
        final View orders = tab(teach, 2, IntoASingleFragenmt.class).getView();
        // Orders are listed newest first, and each order row holds a nested list_init list of its
        // products, read with the same row and count helpers.
        Screens.waitFor(() -> count(orders, R.id.Intoasingle_list) == 2);
        View first = row(orders, R.id.Intoasingle_list, 0);
        assertEquals("王五", text(first, R.id.into_item_name));
        assertEquals("13800000503", text(first, R.id.into_item_phone));
        assertEquals(Arrays.asList("电子血压计", "￥199.00", "x1"), Screens.texts(row(first, R.id.list_init, 0)));
        View second = row(orders, R.id.Intoasingle_list, 1);
        assertEquals("张三", text(second, R.id.into_item_name));
        assertEquals(2, count(second, R.id.list_init));
        assertEquals(Arrays.asList("维生素C片", "￥39.00", "x2"), Screens.texts(row(second, R.id.list_init, 0)));
        // Starring from an order row stars that order's customer, 503, and the first order row
        // shows the filled icon afterwards.
        first.findViewById(R.id.into_item_lable).performClick();
        Screens.waitFor(() -> store.starTime(503) != null
                && drawable(row(orders, R.id.Intoasingle_list, 0), R.id.into_item_lable) == R.drawable.xingxing_icon);
    }

    @Test
    public void N_TEACH_6_tagACustomerThroughTheWizard() throws Exception {
        dealer("13900050006");
        ToBeTaughtActivity teach = teach();
        View customers = customers(teach);

        // 张三 has no tags yet: the wizard opens
        ((AdapterView<?>) customers.findViewById(R.id.maintian_grid)).performItemClick(null, 0, 0);
        // Tapping the untagged customer at position 0 starts the wizard. Gender, age and stage
        // each start the next screen, and the features step ends it.
        GenderActivity gender = start(GenderActivity.class, nextStarted(teach));
        View genders = gender.findViewById(R.id.sex_list);
        Screens.waitFor(() -> count(genders, R.id.sex_list) == 2);
        ((AdapterView<?>) genders).performItemClick(null, 0, 0);
        // Each pick is saved on the server at once. The expected tag order differs after each step
        // because it follows the list the store returns after each save.
        Screens.waitFor(() -> titles(store.tags("customer", "501")).equals(Arrays.asList("男")));

        AgeActivity age = start(AgeActivity.class, nextStarted(gender));
        View ages = age.findViewById(R.id.age_list);
        Screens.waitFor(() -> count(ages, R.id.age_list) == 3);
        ((AdapterView<?>) ages).performItemClick(null, 1, 0);
        Screens.waitFor(() -> titles(store.tags("customer", "501")).equals(Arrays.asList("中年", "男")));

        StageActivity stage = start(StageActivity.class, nextStarted(age));
        View stages = stage.findViewById(R.id.stage_list);
        // The wait requires five laid-out children of the stage list as well as five adapter items
        // before clicking position 2.
        Screens.waitFor(() -> count(stages, R.id.stage_list) == 5 && ((AdapterView<?>) stages).getChildCount() == 5);
        ((AdapterView<?>) stages).performItemClick(null, 2, 0);
        Screens.waitFor(() -> titles(store.tags("customer", "501")).equals(Arrays.asList("退休", "男", "中年")));

        FeatureActivity feature = start(FeatureActivity.class, nextStarted(stage));
        ViewGroup features = (ViewGroup) feature.findViewById(R.id.tobeinfo_lable);
        Screens.waitFor(() -> features.getChildCount() >= 3);
        // Feature chips are plain children of tobeinfo_lable. Only the two named chips are
        // clicked; non-TextView children and other chips are left alone.
        for (int i = 0; i < features.getChildCount(); i++) {
            View chip = features.getChildAt(i);
            if (chip instanceof TextView && Arrays.asList("高血压", "失眠").contains(((TextView) chip).getText().toString())) {
                chip.performClick();
            }
        }
        feature.findViewById(R.id.save).performClick();
        // Saving the features ends the wizard at the recommendation screen, which receives
        // customer 501 as the clientId extra.
        Intent recommend = nextStarted(feature);
        assertEquals(RecommendActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals("501", recommend.getStringExtra("clientId"));
        Screens.waitFor(() -> titles(store.tags("customer", "501")).equals(Arrays.asList("男", "中年", "退休", "高血压", "失眠")));
        // The third saved tag carries id 244, the same stage id the first tab uses by default.
        assertEquals("244", store.tags("customer", "501").get(2).id);
    }

    private static List<String> titles(List<Store.Tag> tags) {
        List<String> titles = new ArrayList<>();
        // A null tag list, as for a customer never tagged, yields an empty list, so waitFor
        // comparisons stay false instead of throwing.
        if (tags != null) {
            for (Store.Tag tag : tags) {
                titles.add(tag.title);
            }
        }
        return titles;
    }

    @Test
    public void N_TEACH_7_recommendationsAndBrowsingHistory() throws Exception {
        Store.User user = dealer("13900050007");
        // Customer 502 is tagged before any screen is built, so tapping that customer opens the
        // recommendations directly instead of the wizard.
        store.setTags("customer", "502", Arrays.asList(tag("236", "男"), tag("240", "中年"), tag("244", "退休"), tag("250", "高血压")));
        ToBeTaughtActivity teach = teach();
        View customers = customers(teach);

        // 李四 is tagged: the recommendations open
        ((AdapterView<?>) customers.findViewById(R.id.maintian_grid)).performItemClick(null, 1, 0);
        RecommendActivity recommend = start(RecommendActivity.class, nextStarted(teach));
        View page = recommend.getWindow().getDecorView();
        // The tag header, the two material rows, the product on row 1 and the product list load
        // separately, and all are awaited before reading the page.
        Screens.waitFor(() -> "男".equals(text(page, R.id.gender_recommend)) && count(page, R.id.made_recylerview) == 2
                && rowTexts(page, R.id.made_recylerview, 1).contains("鱼油软胶囊") && count(page, R.id.likepouduct_recylerview) > 0);
        assertEquals("李四", text(page, R.id.recommend_name));
        assertEquals(Arrays.asList("中年", "退休"), Arrays.asList(text(page, R.id.age_recommend), text(page, R.id.stage_recommend)));
        assertTrue(Screens.texts(page.findViewById(R.id.tag_recommend)).contains("高血压"));
        // the material of the profile that has one of its features
        assertTrue(Screens.texts(recyclerRow(page, R.id.made_recylerview, 0)).contains("早晚各测一次血压"));

        // a recommended product goes to the cart
        View product = recyclerRow(page, R.id.likepouduct_recylerview, 0);
        product.findViewById(R.id.tobepouduct_gwc).performClick();
        Screens.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart is kept per userID in the store and holds exactly one item after one tap.
        assertEquals(1, store.cart(user.userID).size());

        // a material shared from its row: the list reloads with the new count
        int shares = store.shareCount(7602);
        recyclerRow(page, R.id.made_recylerview, 0).findViewById(R.id.tobe_konwcard_sahre).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareCircle).performClick();
        Screens.waitFor(() -> store.shareCount(7602) == shares + 1
                && rowTexts(page, R.id.made_recylerview, 0).contains("已被分享" + (shares + 1) + "次"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // the star
        page.findViewById(R.id.recommend_xingxing).performClick();
        // The header star works like the grid star: a star time is set for 502 and the filled icon
        // is shown.
        Screens.waitFor(() -> store.starTime(502) != null && drawable(page, R.id.recommend_xingxing) == R.drawable.xingxing_icon);

        // more products; the browsing history
        page.findViewById(R.id.likemore_text).performClick();
        // likemore_text only has its target checked; GiftActivity is not built.
        assertEquals(GiftActivity.class.getName(), nextStarted(recommend).getComponent().getClassName());
        page.findViewById(R.id.recommend_share).performClick();
        // Tapping recommend_share opens BrowseActivity with this customer's browsing history.
        BrowseActivity browse = start(BrowseActivity.class, nextStarted(recommend));
        View history = browse.getWindow().getDecorView();
        Screens.waitFor(() -> count(history, R.id.browes_list) == 2);
        // The total of 3 is the sum of the per-row view counts 2 and 1 asserted below.
        assertEquals("总次数： 3次", text(history, R.id.conmue_text));
        List<String> first = Screens.texts(row(history, R.id.browes_list, 0));
        assertTrue(first.toString(), first.contains("退休后的血压管理"));
        assertTrue(first.contains("浏览2次"));
        assertTrue(Screens.texts(row(history, R.id.browes_list, 1)).contains("浏览1次"));
    }

    private static Store.Tag tag(String id, String title) {
        // Only id and title are set, which is all setTags and titles use in these tests.
        Store.Tag tag = new Store.Tag();
        tag.id = id;
        tag.title = title;
        return tag;
    }

    @Test
    public void skippingTheWizardLeavesTheCustomerUntagged() throws Exception {
        dealer("13900050008");
        ToBeTaughtActivity teach = teach();
        View customers = customers(teach);

        ((AdapterView<?>) customers.findViewById(R.id.maintian_grid)).performItemClick(null, 3, 0);
        GenderActivity gender = start(GenderActivity.class, nextStarted(teach));
        // jumpover leaves the wizard straight for the recommendations without saving any tag. The
        // page then falls back to the three default-profile rows, and the store keeps no tags for
        // 504.
        gender.findViewById(R.id.jumpover).performClick();
        RecommendActivity recommend = start(RecommendActivity.class, nextStarted(gender));
        View page = recommend.getWindow().getDecorView();
        // no tags: the material of the default profile
        Screens.waitFor(() -> count(page, R.id.made_recylerview) == 3);
        assertEquals("赵六", text(page, R.id.recommend_name));
        assertNull(store.tags("customer", "504"));
    }

    @Test
    public void aDealerWithoutCustomersSeesTheEmptyPanels() throws Exception {
        // This user is logged in without DEALER and so has no customers or orders. Each tab
        // therefore shows its empty panel and hides its list.
        Screens.loggedIn("13900050009", "周九");
        ToBeTaughtActivity teach = teach();

        final View customers = tab(teach, 1, MainTainFragemnt.class).getView();
        Screens.waitFor(() -> customers.findViewById(R.id.maintian_wuhk_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, customers.findViewById(R.id.maintian_grid_lay).getVisibility());
        final View orders = tab(teach, 2, IntoASingleFragenmt.class).getView();
        Screens.waitFor(() -> orders.findViewById(R.id.into_wukehu_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.findViewById(R.id.init_list_lay).getVisibility());
    }

    @Test
    public void loadingMoreAfterTheLastCustomerAndOrderKeepsTheLists() throws Exception {
        dealer("13900050010");
        ToBeTaughtActivity teach = teach();

        // the customers fit on page 1; page 2 comes back empty
        final View customers = customers(teach);
        // The four customers fit on page 1, so the pull loads an empty page 2. The grid must stay
        // visible with its four rows and the empty panel must stay hidden.
        pullForMore(customers.findViewById(R.id.maintian_refreshlayout));
        assertEquals(View.VISIBLE, customers.findViewById(R.id.maintian_grid_lay).getVisibility());
        assertEquals(View.GONE, customers.findViewById(R.id.maintian_wuhk_lay).getVisibility());
        assertEquals(4, count(customers, R.id.maintian_grid));

        // the same for the orders
        final View orders = tab(teach, 2, IntoASingleFragenmt.class).getView();
        Screens.waitFor(() -> count(orders, R.id.Intoasingle_list) == 2);
        ((AdapterView<?>) orders.findViewById(R.id.Intoasingle_list)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        pullForMore(orders.findViewById(R.id.refreshLayout));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.init_list_lay).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.into_wukehu_lay).getVisibility());
        assertEquals(2, count(orders, R.id.Intoasingle_list));
    }

    @Test
    public void profilesWhoseBase64HoldsASlashFindTheirMaterial() throws Exception {
        // the Base64 of each profile below holds a '/'
        Store.User user = dealer("13900050011");
        // The saved search and customer 502's tags are both seeded before the screen is built. One
        // profile then reaches the server through the recommendation page and the other through a
        // restored saved search, and each must find its two material rows.
        store.addSaleSearch(user.supportID, "sale_search_record",
                "[{\"id\":237,\"title\":\"女\"},{\"id\":239,\"title\":\"青年\"},{\"id\":245,\"title\":\"孕期运动\"}]");
        store.setTags("customer", "502", Arrays.asList(tag("236", "男"), tag("240", "中年"), tag("244", "退休运动"), tag("250", "高血压")));
        ToBeTaughtActivity teach = teach();
        View view = teach.getWindow().getDecorView();

        ((AdapterView<?>) customers(teach).findViewById(R.id.maintian_grid)).performItemClick(null, 1, 0);
        RecommendActivity recommend = start(RecommendActivity.class, nextStarted(teach));
        View page = recommend.getWindow().getDecorView();
        Screens.waitFor(() -> count(page, R.id.made_recylerview) == 2);

        view.findViewById(R.id.recording).performClick();
        ShadowActivity.IntentForResult request = shadowOf(teach).getNextStartedActivityForResult();
        RecorDingActivity records = start(RecorDingActivity.class, request.intent);
        final View list = records.findViewById(R.id.recording_list);
        // The only saved search for this user is the seeded one, so the records list has a single
        // row.
        Screens.waitFor(() -> count(list, R.id.recording_list) == 1);
        ((AdapterView<?>) list).performItemClick(null, 0, 0);
        shadowOf(teach).receiveResult(request.intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        Screens.waitFor(() -> count(view, R.id.tobe_first_recyclerview) == 2);
        assertTrue(Screens.texts(recyclerRow(view, R.id.tobe_first_recyclerview, 0)).contains("孕期营养三要点"));
    }

    @Test
    public void aTagReplyAfterLeavingOpensNothing() throws Exception {
        dealer("13900050012");
        ActivityController<ToBeTaughtActivity> controller =
                Robolectric.buildActivity(ToBeTaughtActivity.class, new Intent(app, ToBeTaughtActivity.class)).setup();
        ToBeTaughtActivity teach = controller.get();
        View customers = customers(teach);
        // the server answers once the screen was left
        synchronized (store) {
            ((AdapterView<?>) customers.findViewById(R.id.maintian_grid)).performItemClick(null, 0, 0);
            // The click and the destroy sit in one block synchronized on the store. A server path
            // that locks the store can therefore answer only after the screen is gone.
            controller.pause().stop().destroy();
        }
        // The sleep and the idle give the late answer time to arrive and its main-thread callback
        // time to run. The destroyed screen must still start no activity.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(teach).peekNextStartedActivity());
    }

    /** Pulls a SmartRefreshLayout up to load the next page and waits until that page has been handled. */
    private static void pullForMore(View refresh) throws Exception {
        final ViewGroup layout = (ViewGroup) refresh;
        // Touches down at y 400, move to 300 and lift at 100, an upward drag of 300 pixels that
        // the layout treats as a pull for the next page.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100, 0));
        // The footer is taken as the layout's last child and must be visible right after the drag.
        // It hides again once the page's answer has been handled, and the wait uses that as the
        // end signal.
        final View footer = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(footer instanceof com.scwang.smartrefresh.layout.api.RefreshFooter && footer.getVisibility() == View.VISIBLE);
        Screens.waitFor(() -> footer.getVisibility() == View.GONE);
    }
}
