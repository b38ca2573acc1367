/*
 * Robolectric tests that start GodActivity, work it through taps, tab selection and back presses,
 * and then check which view fills the main frame, which activity is queued to start, which dialog
 * is showing and what the catalog and database hold. PixelCatalog and AppDatabase are
 * process-wide, so they are cleared before each test, and the paid state is reset after each one.
 * start() must run first because every view helper reads the god field. settle() and until()
 * advance the main looper in step with real sleeps, so work on background threads can finish while
 * the test waits.
 */
package com.ixtafen.number.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.firebase.NewPixelUtils;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.firebase.entity.TopicEntity;
import com.ixtafen.number.draw.firebase.entity.TopicImage;
import com.ixtafen.number.draw.modules.about.AboutActivity;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.main.modules.discovery.DiscoveryView;
import com.ixtafen.number.draw.modules.main.modules.entry.EntryView;
import com.ixtafen.number.draw.modules.main.modules.gallery.GalleryView;
import com.ixtafen.number.draw.modules.main.modules.home.HomeView;
import com.ixtafen.number.draw.modules.main.modules.more.MoreView;
import com.ixtafen.number.draw.modules.main.modules.settings.SettingsView;
import com.ixtafen.number.draw.modules.main.modules.topic.TopicView;
import com.ixtafen.number.draw.modules.main.modules.topic2.TopicViewV2;
import com.ixtafen.number.draw.modules.main.modules.topics.TopicsView;
import com.ixtafen.number.draw.modules.main.modules.topics2.TopicsViewV2;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.modules.share.ShareActivity;
import com.ixtafen.number.draw.share.action.SharePreviewDialog;
import com.ixtafen.number.draw.utils.drawables.TopicProgressDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics2.FilePaths;
import app.home.PixelCatalog;
import app.settings.SettingsManager;
import billing.GoogleBillingManager;
import helpers.AdLayoutUtils;
import io.reactivex.rxjava3.core.Completable;

/**
 * The main screen's start, home, topics, gallery, more, settings, entry and exit (CreateImportTest
 * walks the Lab tab), each from GodActivity as a user would, then the rules they rest on. Offline, only the bundled pictures and
 * topics load; billing answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    /**
     * Set by start() and read by every view helper. It stays null until start() runs, and each
     * test that calls start() replaces it.
     */
    private GodActivity god;

    /**
     * The catalog and the database are process-wide and outlive a test's App: a fresh start has
     * neither categories nor works.
     */
    @Before
    public void freshProcess() {
        PixelCatalog.getInstance().getContainers().clear();
        PixelCatalog.getInstance().getIncomingPhotos().clear();
        // clearAllTables runs on the database's own scheduler, and blockingAwait holds the test
        // until the tables are empty.
        Completable.fromAction(() -> AppDatabase.getInstance().clearAllTables())
                .subscribeOn(AppDatabase.getInstance().getScheduler()).blockingAwait();
    }

    @After
    public void unpaid() {
        // A test that marks the user paid would otherwise leave every later test paid.
        GoogleBillingManager.Companion.getSubscribeUserState().set(false);
        settle(300);   // loads still on their way land before the next test
    }

    // ---- start

    @Test
    public void startShowsTheCatalogFromCategoryJsonWithToolbarTabsAndBannerSpace() throws Exception {
        // start() leaves the home list showing with its first picture loaded.
        start();
        List<String> names = new ArrayList<>();
        // Reads the bundled category.json and keeps the English name of each entry in its "data"
        // array, in file order.
        try (InputStreamReader json = new InputStreamReader(god.getAssets().open("category.json"))) {
            for (com.google.gson.JsonElement category : com.google.gson.JsonParser.parseReader(json)
                    .getAsJsonObject().getAsJsonArray("data")) {
                names.add(category.getAsJsonObject().get("eng").getAsString());
            }
        }
        List<String> titles = new ArrayList<>();
        for (PixelCatalog.ContainerSection section : PixelCatalog.getInstance().getContainers()) {
            titles.add(section.getTitle());
        }
        // List equality checks count and order, so the catalog needs exactly one section per json
        // entry, in the same sequence.
        assertEquals(names, titles);
        assertTrue(screen() instanceof HomeView);
        assertNotNull(withText(screen(), names.get(0)));
        assertTrue(god.findViewById(R.id.main_toolbar).isShown());
        assertNotNull(god.getSupportActionBar());
        TabLayout tabs = god.findViewById(R.id.tab_layout);
        // Four tabs; tab() below relies on index 1 being Discovery and index 3 being Gallery.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Gallery", String.valueOf(tabs.getTabAt(3).getText()));
        // The height reserved for the banner must be positive and must equal AdLayoutUtils' banner
        // height for this activity.
        int banner = god.findViewById(R.id.ad_container).getLayoutParams().height;
        assertTrue(banner > 0);
        assertEquals(AdLayoutUtils.INSTANCE.getBannerHeight(god), banner);
    }

    // ---- home

    /** The daily picture opens to paint; a VIP one offers its subscription and opens only once paid. */
    @Test
    public void homeOpensAPictureToPaintAndALockedOneOnlyOnceTheUserPays() {
        start();
        // The first pixel_image on home is the daily picture. loaded() waits until its drawable is
        // set before the tap.
        click(loaded(god.findViewById(R.id.pixel_image)));
        PixelPhoto first = PixelCatalog.getInstance().getContainers().get(0).getPhotos().get(0);
        // workOf reads the UserWork sent in the PlayActivity intent. Its name matches the photo
        // id, so this identifies the picture that opened.
        assertEquals(first.getId(), workOf(started(PlayActivity.class)));

        // row() scrolls home until the row titled VIP is on screen.
        click(loaded(row("VIP").findViewById(R.id.pixel_image)));
        assertTrue(showingDialog().findViewById(R.id.button_subscribe).isShown());
        // While the offer is showing, no activity may be queued.
        assertNull(shadowOf(god.getApplication()).getNextStartedActivity());
        showingDialog().dismiss();

        GoogleBillingManager.Companion.getSubscribeUserState().set(true);   // paid, in the test only
        // Lets whatever watches the subscription state react before the next tap.
        settle(100);
        click(loaded(row("VIP").findViewById(R.id.pixel_image)));
        PixelPhoto premium = PixelCatalog.getInstance().getVipContainer().getPhotos().get(0);
        // The picture that opened is of the VIP type, which proves the paid tap went through the
        // lock.
        assertEquals(PixelPhoto.TYPE_VIP, premium.getVip());
        assertEquals(premium.getId(), workOf(started(PlayActivity.class)));
    }

    // ---- topics

    /**
     * Home's topic list (TopicsScreen, joined from the other version) opens a bundled topic and its
     * premium pictures; Discovery's topic list (v2) opens a topic.
     */
    @Test
    public void homeAndDiscoveryListTopicsAndOpenOne() {
        // The topic cache is read before the activity exists. The first topic is the one
        // Discovery's v2 list shows first, as the title check further down expects.
        TopicEntity selected = PixelCatalog.getInstance().getTopicCache().get(0);
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);   // a cover downloaded before
        // Both cover ids go into the image loader's memory cache, so the topic cards and pages can
        // draw without a download.
        PixelCatalog.getInstance().getImageLoader().getCache().put(selected.getData().getTopImgId(), cover);
        PixelCatalog.getInstance().getImageLoader().getCache().put(selected.getData().getTopImg2Id(), cover);
        start();
        // The more_button on the new-topic row opens the full topics list.
        click(row(god.getString(R.string.index_new_topic)).findViewById(R.id.more_button));
        assertTrue(screen() instanceof TopicsView);
        RecyclerView list = god.findViewById(R.id.topics_recycler);
        // Scrolls to the second-to-last position, for example 8 in a 10-item list, so the card
        // titled Space gets bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        settle(200);
        // Two levels above the title's TextView is the card that takes the tap.
        View card = (View) withText(list, "Space").getParent().getParent();
        // The card's image has to have loaded before the card opens its topic.
        loaded(card.findViewById(R.id.mDailySquareView));
        click(card);
        assertTrue(screen() instanceof TopicView);
        assertEquals("Space", String.valueOf(((CollapsingToolbarLayout) god.findViewById(R.id.topic_collapsing)).getTitle()));
        View picture = god.findViewById(R.id.image);
        // The picture gets its click listener only after it loads, so the tap waits for that.
        until(picture::hasOnClickListeners);
        click(picture);
        // For an unpaid user a topic's picture is locked, so a tap shows the subscription offer
        // and does not open the painter.
        assertTrue(showingDialog().findViewById(R.id.button_subscribe).isShown());
        showingDialog().dismiss();
        // Two back presses: first from the topic to the topics list, then from the list to home.
        back();
        back();
        assertTrue(screen() instanceof HomeView);

        // Tab 1 is Discovery, whose ll_topics entry opens the v2 topics list.
        tab(1);
        click(god.findViewById(R.id.ll_topics));
        assertTrue(screen() instanceof TopicsViewV2);
        // Three levels above the first topic_item_img is the list item that takes the tap.
        click((View) god.findViewById(R.id.topic_item_img).getParent().getParent().getParent());
        assertTrue(screen() instanceof TopicViewV2);
        assertEquals(selected.getData().getTitle().getEng(), ((TextView) god.findViewById(R.id.title)).getText().toString());
        back();
        back();
        assertTrue(screen() instanceof DiscoveryView);
    }

    /** A Discovery card rebound before its first topic is counted keeps the second topic's progress. */
    @Test
    public void aReboundTopicCardShowsItsOwnTopicsProgress() {
        List<TopicEntity> topics = PixelCatalog.getInstance().getTopicCache();
        int last = topics.size() - 1;
        while (topics.get(last).count() == topics.get(0).count()) last--;
        TopicEntity first = topics.get(0), uncounted = topics.get(last);
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PixelCatalog.getInstance().getImageLoader().getCache().put(first.getData().getTopImg2Id(), cover);
        PixelCatalog.getInstance().getImageLoader().getCache().put(uncounted.getData().getTopImg2Id(), cover);
        start();
        tab(1);
        RecyclerView list = god.findViewById(R.id.rv_topics);
        // The holder is created and bound by hand, so the test decides when and how often it is
        // rebound.
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(card, 0);
        // A finish count of -1 means not counted yet. Waiting here lets the first topic's count
        // arrive before the card is rebound.
        until(() -> first.getCurrentFinishCount() >= 0);
        uncounted.setCurrentFinishCount(-1);   // not counted yet, as before its first bind
        // The card is bound to the uncounted topic and then straight back to the first one. The
        // count that later arrives for the uncounted topic must not overwrite the card.
        list.getAdapter().bindViewHolder(card, last);
        list.getAdapter().bindViewHolder(card, 0);
        until(() -> uncounted.getCurrentFinishCount() >= 0);
        settle(100);
        ImageView progress = card.itemView.findViewById(R.id.item_topics_v2_new);
        // The progress drawable must show the first topic's own counts. For example, a first topic
        // with 12 pictures and none finished gives "0/12".
        assertEquals("0/" + first.count(), ((TopicProgressDrawable) progress.getDrawable()).getText());
    }

    /** A topic's pictures each open their own file: the id is the file name. */
    @Test
    public void everyTopicPictureHasItsOwnFile() {
        for (TopicEntity topic : PixelCatalog.getInstance().getTopicCache()) {
            for (TopicImage image : topic.getData().getImages()) {
                // For an id "abc", the path must end in "/abc.png". The path is passed as the
                // message so a failure names the file.
                assertTrue(image.getPath(), image.getPath().endsWith("/" + image.getId() + ".png"));
            }
        }
    }

    // ---- gallery

    @Test
    public void galleryListsTheWorksToContinueShareOrDelete() {
        start();
        // Opening the daily picture to paint creates a work. Its id is kept for the Gallery
        // checks.
        click(loaded(god.findViewById(R.id.pixel_image)));
        String id = workOf(started(PlayActivity.class));
        tab(3);
        assertTrue(screen() instanceof GalleryView);
        View thumb = god.findViewById(R.id.galleryThumb);
        // Gallery thumbnails get their click listener only after they load.
        until(thumb::hasOnClickListeners);

        // Each tap on the thumbnail opens its action dialog again, because every action closes it.
        click(thumb);
        click(showingDialog().findViewById(R.id.play));
        assertEquals(id, workOf(started(PlayActivity.class)));
        click(thumb);
        click(showingDialog().findViewById(R.id.share));
        // The share screen receives the work id in the "b_id" extra.
        assertEquals(id, started(ShareActivity.class).getStringExtra("b_id"));
        click(thumb);
        click(showingDialog().findViewById(R.id.delete));
        // Deleting asks for confirmation, and the positive button confirms.
        click(((AlertDialog) showingDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The thumbnail leaves the list asynchronously. After that, a lookup by id in the database
        // finds nothing.
        until(() -> god.findViewById(R.id.galleryThumb) == null);
        assertNull(work(id));
    }

    /**
     * An update finds the works of an older release in its schema 6 (the WorkModel table): Room
     * upgrades the file when it opens, and the work shows in the Gallery and continues.
     */
    @Test
    public void galleryShowsAWorkKeptInAnOlderSchema() throws Exception {
        // Closes the open AppDatabase and clears its static instance, so the next getInstance
        // opens the file from disk again.
        java.lang.reflect.Field opened = AppDatabase.class.getDeclaredField("instance");
        opened.setAccessible(true);
        ((AppDatabase) opened.get(null)).close();
        opened.set(null, null);   // the process starts anew on the file the older release left
        String id = "old_work";
        // The work's picture goes where FilePaths expects a user bitmap for this id. The database
        // file is the one named Colonies.db.
        File picture = new File(FilePaths.userBitmapPath(id)), file = RuntimeEnvironment.getApplication().getDatabasePath("Colonies.db");
        picture.getParentFile().mkdirs();
        // Removes any database file left by an earlier test, so only the table written below
        // exists.
        SQLiteDatabase.deleteDatabase(file);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG is enough for the Gallery to show a thumbnail.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE IF NOT EXISTS `WorkModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `path` TEXT, `date` INTEGER, `collection` INTEGER, `type` INTEGER, `author` TEXT)");
            old.execSQL("INSERT INTO WorkModel(name, path, date, collection, type, author) VALUES(?, ?, ?, 0, 0, 'me')",
                    new Object[]{id, picture.getPath(), System.currentTimeMillis()});
            // The version stamped on the file tells Room it needs upgrading from schema 6.
            old.setVersion(6);
        }
        // start() opens the database again through getInstance, on the older file.
        start();
        tab(3);
        View thumb = god.findViewById(R.id.galleryThumb);
        until(thumb::hasOnClickListeners);
        click(thumb);
        click(showingDialog().findViewById(R.id.play));
        assertEquals(id, workOf(started(PlayActivity.class)));
    }

    // ---- more, settings, entry, exit

    /**
     * More lists every category and opens its pictures; Settings stores its switches and opens its
     * pages; Entry opens without the garden engine; back pops each of them and, on a tab, asks
     * before leaving.
     */
    @Test
    public void moreSettingsAndEntryOpenAndBackAsksBeforeExit() {
        // Set before the activity is built, so whatever reads the GPU version sees OpenGL ES 3.0.
        reportOpenGlEs3();
        start();
        // index_item_button opens the More screen.
        click(god.findViewById(R.id.index_item_button));
        assertTrue(screen() instanceof MoreView);
        // More has one tab for each catalog section.
        assertEquals(PixelCatalog.getInstance().getContainers().size(),
                ((TabLayout) god.findViewById(R.id.moreTab)).getTabCount());
        click(loaded(god.findViewById(R.id.pixel_image)));
        // started() takes the PlayActivity intent off the queue, so later started() calls see only
        // newer intents.
        started(PlayActivity.class);
        click(god.findViewById(R.id.more));
        assertTrue(screen() instanceof HomeView);

        // main_image_third opens Settings, which hides the tab bar until back is pressed.
        click(god.findViewById(R.id.main_image_third));
        assertTrue(screen() instanceof SettingsView);
        assertFalse(god.findViewById(R.id.tab_layout).isShown());
        closeDialogs();   // the first visit's music notice
        SettingsManager settings = SettingsManager.getInstance();
        // Stores the current values so the test can check that one tap on each switch flips it,
        // whatever it started as.
        boolean sound = settings.getSoundEnabled(), vibration = settings.getVibratorEnabled();
        click(god.findViewById(R.id.sound));
        click(god.findViewById(R.id.vibratorl));
        assertEquals(!sound, settings.getSoundEnabled());
        assertEquals(!vibration, settings.getVibratorEnabled());
        click(god.findViewById(R.id.about));
        started(AboutActivity.class);
        // The terms page and the privacy page each open a dialog whose window holds a WebView.
        // find() searches the decor view for one.
        for (int page : new int[]{R.id.terms_of_service, R.id.privacy_policy}) {
            click(god.findViewById(page));
            assertNotNull(find(showingDialog().getWindow().getDecorView(), WebView.class));
            showingDialog().dismiss();
        }
        click(god.findViewById(R.id.rate));
        assertTrue(showingDialog().isShowing());
        showingDialog().dismiss();
        // Back from Settings returns to home and shows the tab bar again.
        back();
        assertTrue(screen() instanceof HomeView);
        assertTrue(god.findViewById(R.id.tab_layout).isShown());

        tab(1);
        // On Discovery, the home button opens Entry.
        click(god.findViewById(R.id.home));
        assertTrue(screen() instanceof EntryView);
        assertTrue(god.findViewById(R.id.tv_progress).isShown());
        showingDialog().dismiss();   // not unlocked yet: the count of pictures still to finish
        back();
        assertTrue(screen() instanceof DiscoveryView);
        back();
        // Back pressed on a tab screen asks before leaving. The negative button keeps the activity
        // open on the same screen.
        AlertDialog exit = (AlertDialog) showingDialog();
        assertEquals(god.getString(R.string.msgExitDialog), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        click(exit.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(exit.isShowing());
        assertFalse(god.isFinishing());
        assertTrue(screen() instanceof DiscoveryView);
    }

    // ---- rules these rest on

    /**
     * Pictures of the day or later are new: the first one for an ad becomes the daily topic, the
     * rest go to category 0 only. Older ones also go to each category their bits name. Only "vip_"
     * and "topic-" ids keep their lock.
     */
    @Test
    public void distributionSplitsTheDailyPictureAndNewOnesFromTheCategories() {
        // A plain activity is all distributePhotos needs as its argument, so GodActivity is not
        // started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PixelCatalog catalog = PixelCatalog.getInstance();
        // The sections sit at indexes 0 to 3 and are created with the numbers 10, 11, 0 and 3.
        catalog.addContainer("daily", 10);
        catalog.addContainer("vip", 11);
        catalog.addContainer("new", 0);
        catalog.addContainer("three", 3);
        List<PixelCatalog.ContainerSection> sections = catalog.getContainers();
        // Sections 0 and 1 each get one seed photo, so the size check below catches any photo
        // wrongly added to them.
        sections.get(0).getPhotos().add((PixelPhoto) app.content.StickerCatalog.getRecentItems().get(0));
        sections.get(1).getPhotos().add((PixelPhoto) app.content.VipCatalog.getRecentVips().get(0));
        int today = NewPixelUtils.getCurrentDateKey();
        // Two photos dated today and two older ones. Only old carries the same category number as
        // the section created with 3.
        PixelPhoto daily = photo("vip_daily", 4, today, 3), fresh = photo("fresh", 4, today, 3),
                old = photo("old", 0, 20180101, 3), other = photo("other", 0, 20180101, 5 << 12 | 7);
        // Added in this order: fresh, daily, old, other. The section 2 assertion expects the same
        // relative order.
        for (PixelPhoto p : new PixelPhoto[]{fresh, daily, old, other}) catalog.getIncomingPhotos().add(p);

        catalog.distributePhotos(activity);
        try {
            // The first topic entry is of type 2 and holds the daily photo.
            assertEquals(2, catalog.getTopicList().get(0).getType());
            assertEquals(daily, catalog.getTopicList().get(0).getPixelPhoto());
            // Section 2, created with 0, receives fresh and both older photos in insertion order,
            // but not the daily one.
            assertEquals(List.of(fresh, old, other), sections.get(2).getPhotos());
            assertEquals(List.of(old), sections.get(3).getPhotos());
            assertEquals(1, sections.get(0).getPhotos().size());
        } finally {
            // The topic list is process-wide, so the entry this test added is removed even when an
            // assertion fails.
            catalog.getTopicList().remove(0);
        }
    }

    /** Continuing a work whose picture file is gone restores it from the download cache. */
    @Test
    public void continuingAWorkRestoresItsPictureFromTheCache() throws Exception {
        start();
        click(loaded(god.findViewById(R.id.pixel_image)));
        String id = workOf(started(PlayActivity.class));
        // The picture is copied into the cache directory as <id>.png and then deleted from the
        // user path. Only the cached copy is left.
        File picture = new File(FilePaths.userBitmapPath(id)), cached = new File(FilePaths.cacheDir, id + ".png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            java.nio.file.Files.copy(picture.toPath(), out);
        }
        assertTrue(picture.delete());
        tab(3);
        View thumb = god.findViewById(R.id.galleryThumb);
        until(thumb::hasOnClickListeners);
        click(thumb);
        // A tap on the thumbnail opens a SharePreviewDialog. Its play button continues the work.
        assertTrue(showingDialog() instanceof SharePreviewDialog);
        click(showingDialog().findViewById(R.id.play));
        assertEquals(id, workOf(started(PlayActivity.class)));
        // Continuing the work has written the user picture back.
        assertTrue(picture.exists());
    }

    // ---- the host, driven as a user would

    /** Opens the main screen, agrees to the policy and closes what the first start shows. */
    private void start() {
        // setup() takes the activity through create, start and resume.
        god = Robolectric.buildActivity(GodActivity.class).setup().get();
        // Half a second of looper and real time lets the policy dialog and the first loads arrive.
        settle(500);
        closeDialogs();
        // Waits for the first home picture, so callers can tap it straight away.
        loaded(god.findViewById(R.id.pixel_image));
    }

    private void closeDialogs() {
        // The shown-dialogs list also keeps dialogs already closed, so only the ones still showing
        // are handled.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            // An alert dialog with a positive button is accepted through that button; any other
            // dialog is dismissed.
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
            } else {
                dialog.dismiss();
            }
        }
        settle(50);
    }

    private View screen() {
        // The current screen is the first child of frame_third.
        return ((ViewGroup) god.findViewById(R.id.frame_third)).getChildAt(0);
    }

    /** Swipes the home list up until the row under this title shows, and returns that row. */
    private View row(String title) {
        RecyclerView home = (RecyclerView) screen();
        // Each poll scrolls 100 px and then looks for the title. until() fails after 500 tries.
        until(() -> {
            home.scrollBy(0, 100);
            return withText(home, title) != null;
        });
        // Two levels above the title's TextView is the row.
        return (View) withText(home, title).getParent().getParent();
    }

    private void tab(int index) {
        ((TabLayout) god.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Selecting a tab can open a dialog, so the test lets the tab settle and then closes
        // whatever showed.
        settle(200);
        closeDialogs();
    }

    private void back() {
        // Going through the dispatcher lets the activity's registered back callbacks handle the
        // press.
        god.getOnBackPressedDispatcher().onBackPressed();
        settle(100);
    }

    /** The device's GPU reports OpenGL ES 3.0, as the devices the app is made for do. */
    static void reportOpenGlEs3() {
        ConfigurationInfo gles3 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 means 3.0.
        gles3.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles3);
    }

    /** Taps are at least 120 ms apart, as the app's click throttle wants. */
    private static void click(View view) {
        // Waits 150 ms of real time, more than the 120 ms throttle gap, before the tap.
        sleep(150);
        view.performClick();
        settle(100);
    }

    private Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The one-element array carries that
        // intent out of the lambda, and polling continues until one is queued.
        until(() -> (next[0] = shadowOf(god.getApplication()).getNextStartedActivity()) != null);
        // Fails if the next activity started is not the expected one.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns only the most recent dialog, and null once it has closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static <T extends ImageView> T loaded(T image) {
        until(() -> image.getDrawable() != null);
        return image;
    }

    private static String workOf(Intent play) {
        // The PlayActivity intent carries the work as a UserWork under "u_w"; its name is the work
        // id.
        return ((UserWork) play.getParcelableExtra("u_w")).name;
    }

    private static UserWork work(String id) {
        UserWork[] found = new UserWork[1];
        // The lookup runs on the database scheduler and is awaited. The array carries the result
        // out of the lambda.
        Completable.fromAction(() -> found[0] = AppDatabase.getInstance().userWorkDao().findById(id))
                .subscribeOn(AppDatabase.getInstance().getScheduler()).blockingAwait();
        return found[0];
    }

    /**
     * Sets only the id, the lock type, the date key and the category.
     */
    private static PixelPhoto photo(String id, int vip, int time, long category) {
        PixelPhoto photo = new PixelPhoto();
        photo.setId(id);
        photo.setVip(vip);
        photo.setTime(time);
        photo.setCategory(category);
        return photo;
    }

    /** Lets the main looper and the background loads run until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Checks once before waiting. After that it polls up to 500 times, 20 ms each, for about
        // 10 s at most, and then fails.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            settle(20);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private static void settle(long ms) {
        // In 10 ms steps, each step sleeps in real time and then advances the main looper by the
        // same amount. For example, settle(100) makes 10 such steps.
        for (long t = 0; t < ms; t += 10) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt during the wait is turned into a test failure.
            throw new AssertionError(e);
        }
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence the TextView holds, styled
        // text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // A depth-first search over the children, in child order.
        return view instanceof ViewGroup ? child((ViewGroup) view, v -> withText(v, text)) : null;
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        return view instanceof ViewGroup ? child((ViewGroup) view, v -> find(v, type)) : null;
    }

    /**
     * Returns the first non-null result from the children, or null when none of them matches.
     */
    private static View child(ViewGroup group, java.util.function.Function<View, View> search) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = search.apply(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
