/*
 * Robolectric tests of the gallery locker: SplashActivity and its disclosure, MenuActivity's
 * choice dialogs, MainActivityGalleryLocker and TattoGallery. MainActivityGalleryLocker lists
 * files of one kind outside the locker folder and hides picked ones by moving them in;
 * TattoGallery lists locker files of one kind and unhides or views them. ImageDetail's share and
 * delete are covered too. Tests use real files under the shadow external storage, and the locker
 * folder comes from SaveToStorageUtil.getRealFolderFile. Each hide records a file name, source
 * folder, locker folder and a flag in four index-aligned TinyDB lists.
 * MainActivityGalleryLocker.type and pathlist are static, so tests set type before a start and
 * read pathlist afterwards.
 */
package com.calvitor.chargerbooster.gallerylocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.TinyDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryLockerTest {

    private File root;
    private File locker;

    @Before
    public void setUp() {
        // the listings' AsyncTasks run at once; their results come with idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
        // Stored locker paths are compared against this folder's absolute path.
        locker = SaveToStorageUtil.getRealFolderFile();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Parents are created first. Each file holds the bytes {1, 2, 3}, so a file written with other
     * bytes can be told apart when two share a name.
     */
    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    // the dialog that MenuActivity's button opens, then one of its two choices
    private static Intent menuChoice(int button, int choice) {
        // Each call builds a new MenuActivity. The button opens a dialog, and the choice in it
        // starts the activity whose intent is returned.
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets the listing task's results reach the grid before a test reads
        // it.
        idle();
        return activity;
    }

    private static List<String> names(List<?> paths) {
        List<String> names = new ArrayList<>();
        for (Object path : paths) {
            names.add(new File(Uri.parse(path.toString()).getPath()).getName());
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> gridItems(Activity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add((String) grid.getAdapter().getItem(i));
        }
        return items;
    }

    private static void pick(MainActivityGalleryLocker activity, File file) {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // The file's index in the static pathlist is used as its adapter position.
        int position = MainActivityGalleryLocker.pathlist.indexOf(file.getAbsolutePath());
        ((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.check)).performClick();
    }

    private static void tapAndPress(TattoGallery gallery, String name, int button) {
        GridView grid = (GridView) gallery.findViewById(R.id.gridView);
        List<String> items = gridItems(gallery);
        for (int i = 0; i < items.size(); i++) {
            // Matching on "/" plus the name selects a whole file name, so "b.jpg" does not also
            // select "xb.jpg". Every match is clicked before the button is pressed.
            if (items.get(i).endsWith("/" + name)) {
                grid.performItemClick(null, i, i);
            }
        }
        gallery.findViewById(button).performClick();
        idle();
    }

    @Test
    public void splashShowsDisclosureUntilNeverThenStartOpensMenu() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent disclosure = shadowOf(splash).getNextStartedActivity();
        assertEquals(DisclosureGalleryLocker.class.getName(), disclosure.getComponent().getClassName());

        DisclosureGalleryLocker first = start(DisclosureGalleryLocker.class, disclosure);
        // Ok finishes the disclosure, but the next splash shows it again; only Never stops it from
        // appearing.
        first.findViewById(R.id.btnOk).performClick();
        assertTrue(first.isFinishing());
        splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(DisclosureGalleryLocker.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        DisclosureGalleryLocker second = start(DisclosureGalleryLocker.class, disclosure);
        second.findViewById(R.id.btnNever).performClick();
        assertTrue(second.isFinishing());
        splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once the disclosure no longer appears, the start button opens MenuActivity and finishes
        // the splash.
        splash.findViewById(R.id.btnStart).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void addHidesPickedImagesIntoLockerAndTapOpensDetail() throws Exception {
        File dcim = new File(root, "DCIM");
        File a = file(dcim, "a.jpg");
        File b = file(dcim, "b.png");
        // An mp3 in Music is not listed under images, so only a and b appear.
        file(new File(root, "Music"), "s.mp3");
        Intent add = menuChoice(R.id.btnImage, R.id.btnAdd);
        assertEquals("images", MainActivityGalleryLocker.type);
        MainActivityGalleryLocker activity = start(MainActivityGalleryLocker.class, add);
        assertEquals(Arrays.asList("a.jpg", "b.png"), names(MainActivityGalleryLocker.pathlist));

        pick(activity, a);
        activity.findViewById(R.id.btnHide).performClick();
        idle();
        // Hide moves a from DCIM into the locker and leaves b. It records one entry in each of the
        // four lists and removes a from pathlist.
        assertFalse(a.exists());
        assertTrue(new File(locker, "a.jpg").exists());
        assertTrue(b.exists());
        TinyDB tinyDB = new TinyDB(activity);
        assertEquals(Arrays.asList("a.jpg"), tinyDB.getListString(Constants.PREF_Filename_List));
        assertEquals(Arrays.asList(dcim.getAbsolutePath()), tinyDB.getListString(Constants.PREF_Initail_List));
        assertEquals(Arrays.asList(locker.getAbsolutePath()), tinyDB.getListString(Constants.PREF_Final_List));
        assertEquals(Arrays.asList(true), tinyDB.getListBoolean(Constants.PREF_Boolean_List));
        assertEquals(Arrays.asList(b.getAbsolutePath()), MainActivityGalleryLocker.pathlist);

        ((GridView) activity.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Grid position 0 is now b. Tapping it starts ImageDetail with that position in "ImgUrl",
        // and its pager holds one page for the single remaining image.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("ImgUrl", -1));
        ImageDetail shown = start(ImageDetail.class, detail);
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void addListsEachKindByItsExtensionsOutsideTheLocker() throws Exception {
        // Extensions match regardless of case (p.JPG, y.WAV). s.gif and t.b.jpg are not listed as
        // images, w.3gp appears under both video and audio, and the z files in the locker are left
        // out. Files sit in a nested folder, so the scan goes below the top level.
        for (String name : new String[]{"p.JPG", "q.jpeg", "r.png", "s.gif", "t.b.jpg", "u.mp3", "w.3gp", "x.mkv", "y.WAV"}) {
            file(new File(root, "media/sub"), name);
        }
        file(locker, "z.mp4");
        file(locker, "z.jpg");
        String[][] expected = {{"images", "p.JPG", "q.jpeg", "r.png"}, {"video", "w.3gp", "x.mkv"}, {"audio", "u.mp3", "w.3gp", "y.WAV"}};
        for (String[] kind : expected) {
            // The activity reads the static type, and the intent it gets carries nothing.
            MainActivityGalleryLocker.type = kind[0];
            start(MainActivityGalleryLocker.class, new Intent());
            assertEquals(Arrays.asList(kind).subList(1, kind.length), names(MainActivityGalleryLocker.pathlist));
        }
    }

    @Test
    public void featureListsLockerVideoAndViewHandsItsUriToChooser() throws Exception {
        File video = file(locker, "v.mp4");
        Intent feature = menuChoice(R.id.btnVideo, R.id.btnFeature);
        // The feature choice under video passes "video" in the "type" extra.
        assertEquals("video", feature.getStringExtra("type"));
        TattoGallery gallery = start(TattoGallery.class, feature);
        assertEquals(Arrays.asList("v.mp4"), names(gridItems(gallery)));

        tapAndPress(gallery, "v.mp4", R.id.btnView);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(video), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void lockerFileIsListedUnderItsKindOnlyAndEmptyKindShowsText() throws Exception {
        file(locker, "a.jpg");
        file(locker, "v.mp4");
        // TattoGallery takes "image", "video" or "audio" in the extra. An empty audio list shows
        // tvnophoto; a non-empty list hides it.
        String[][] expected = {{"image", "a.jpg"}, {"video", "v.mp4"}, {"audio"}};
        for (String[] kind : expected) {
            TattoGallery gallery = start(TattoGallery.class, new Intent().putExtra("type", kind[0]));
            assertEquals(Arrays.asList(kind).subList(1, kind.length), names(gridItems(gallery)));
            assertEquals(kind.length == 1 ? View.VISIBLE : View.GONE, gallery.findViewById(R.id.tvnophoto).getVisibility());
        }
    }

    @Test
    public void unhideOfOneOfSeveralMovesItBackAndKeepsListsAligned() throws Exception {
        File a = file(new File(root, "DCIM"), "a.jpg");
        File b = file(new File(root, "Pictures"), "b.jpg");
        File c = file(new File(root, "Download"), "c.jpg");
        MainActivityGalleryLocker.type = "images";
        MainActivityGalleryLocker hide = start(MainActivityGalleryLocker.class, new Intent());
        pick(hide, a);
        pick(hide, b);
        pick(hide, c);
        hide.findViewById(R.id.btnHide).performClick();
        idle();

        TattoGallery gallery = start(TattoGallery.class, menuChoice(R.id.btnImage, R.id.btnFeature));
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), names(gridItems(gallery)));
        // Unhiding b moves it back to Pictures and drops index 1 from all four lists, so the
        // entries for a and c stay aligned.
        tapAndPress(gallery, "b.jpg", R.id.btnUnhide);
        assertTrue(b.exists());
        assertFalse(new File(locker, "b.jpg").exists());
        assertEquals(Arrays.asList("a.jpg", "c.jpg"), names(gridItems(gallery)));
        TinyDB tinyDB = new TinyDB(gallery);
        assertEquals(Arrays.asList("a.jpg", "c.jpg"), tinyDB.getListString(Constants.PREF_Filename_List));
        assertEquals(Arrays.asList(a.getParent(), c.getParent()), tinyDB.getListString(Constants.PREF_Initail_List));
        assertEquals(Arrays.asList(locker.getAbsolutePath(), locker.getAbsolutePath()), tinyDB.getListString(Constants.PREF_Final_List));
        assertEquals(Arrays.asList(true, true), tinyDB.getListBoolean(Constants.PREF_Boolean_List));
    }

    @Test
    public void hideLeavesAFileWhoseNameTheLockerHoldsAndUnhideRestoresTheOther() throws Exception {
        // Two IMG_1.jpg files in different folders hold different bytes. Once the camera copy is
        // in the locker, hiding the download copy leaves it in place with {9}, keeps it listed and
        // records only one name.
        File camera = file(new File(root, "DCIM/Camera"), "IMG_1.jpg");
        File download = new File(root, "Download/IMG_1.jpg");
        download.getParentFile().mkdirs();
        Files.write(download.toPath(), new byte[]{9});
        MainActivityGalleryLocker.type = "images";
        MainActivityGalleryLocker hide = start(MainActivityGalleryLocker.class, new Intent());
        pick(hide, camera);
        hide.findViewById(R.id.btnHide).performClick();
        idle();
        pick(hide, download);
        hide.findViewById(R.id.btnHide).performClick();
        idle();
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(download.toPath()));
        assertEquals(Arrays.asList(download.getAbsolutePath()), MainActivityGalleryLocker.pathlist);
        assertEquals(Arrays.asList("IMG_1.jpg"), new TinyDB(hide).getListString(Constants.PREF_Filename_List));

        TattoGallery gallery = start(TattoGallery.class, new Intent().putExtra("type", "image"));
        // Unhide puts the camera copy ({1, 2, 3}) back in DCIM/Camera and leaves the download file
        // as it was.
        tapAndPress(gallery, "IMG_1.jpg", R.id.btnUnhide);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(camera.toPath()));
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(download.toPath()));
    }

    @Test
    public void detailSharesAndDeletesThePageShown() throws Exception {
        File dcim = new File(root, "DCIM");
        File first = file(dcim, "a.jpg");
        file(dcim, "b.jpg");
        // The same steps run against both ImageDetail classes. third is written again each round
        // because the previous round deleted it.
        for (Class<? extends Activity> type : Arrays.asList(ImageDetail.class, com.alterel.booster.security.gallerylocker.ImageDetail.class)) {
            File third = file(dcim, "c.jpg");
            MainActivityGalleryLocker.type = "images";
            MainActivityGalleryLocker list = start(MainActivityGalleryLocker.class, new Intent());
            ((GridView) list.findViewById(R.id.gridView)).performItemClick(null, MainActivityGalleryLocker.pathlist.indexOf(first.getAbsolutePath()), 0);
            // The started intent is retargeted with setClass so that both classes get the same
            // extras. The detail opens on first, then the pager is moved to third, so share and
            // delete must act on the page shown.
            Activity detail = start(type, shadowOf(list).getNextStartedActivity().setClass(list, type));
            ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(MainActivityGalleryLocker.pathlist.indexOf(third.getAbsolutePath()));

            detail.findViewById(R.id.btnShare).performClick();
            Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // Share wraps a send intent whose EXTRA_STREAM is third's file Uri.
            assertEquals(Uri.fromFile(third), send.getParcelableExtra(Intent.EXTRA_STREAM));
            detail.findViewById(R.id.deleteBtn).performClick();
            // Confirming the delete removes only third; first remains.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(third.exists());
            assertTrue(first.exists());
        }
    }

    @Test
    public void unhideThatCannotMoveTheFileBackKeepsItAndItsEntry() throws Exception {
        File dcim = new File(root, "DCIM");
        File a = file(dcim, "a.jpg");
        MainActivityGalleryLocker.type = "images";
        MainActivityGalleryLocker hide = start(MainActivityGalleryLocker.class, new Intent());
        pick(hide, a);
        hide.findViewById(R.id.btnHide).performClick();
        idle();
        // a file now stands where the first folder was
        assertTrue(dcim.delete());
        // A plain file named DCIM now blocks the folder, so unhide cannot move a back. It stays in
        // the locker, and its entry and grid cell remain.
        file(root, "DCIM");

        TattoGallery gallery = start(TattoGallery.class, new Intent().putExtra("type", "image"));
        tapAndPress(gallery, "a.jpg", R.id.btnUnhide);
        assertTrue(new File(locker, "a.jpg").exists());
        assertEquals(Arrays.asList("a.jpg"), new TinyDB(gallery).getListString(Constants.PREF_Filename_List));
        assertEquals(Arrays.asList("a.jpg"), names(gridItems(gallery)));
    }

    @Test
    public void lockerOfMoreThanAHundredAudioFilesNamesEveryCell() throws Exception {
        // Indices 0 to 100 inclusive make 101 files.
        for (int i = 0; i <= 100; i++) {
            file(locker, i + ".mp3");
        }
        TattoGallery gallery = start(TattoGallery.class, new Intent().putExtra("type", "audio"));
        GridView grid = (GridView) gallery.findViewById(R.id.gridView);
        assertEquals(101, grid.getAdapter().getCount());
        View last = grid.getAdapter().getView(100, null, grid);
        // Cell 100's label must equal the name of the 101st item.
        assertEquals(names(gridItems(gallery).subList(100, 101)).get(0), ((TextView) last.findViewById(R.id.text)).getText().toString());
    }

    // ImageDetail as TattoGallery's View opens it on one of two hidden images
    private ImageDetail detailFromGallery(File image) throws Exception {
        // A second image, a.jpg, makes the pager hold two pages. The current page must then be the
        // chosen image's index in the "photo" list of file Uris.
        file(locker, "a.jpg");
        TattoGallery gallery = start(TattoGallery.class, new Intent().putExtra("type", "image"));
        tapAndPress(gallery, image.getName(), R.id.btnView);
        ImageDetail detail = start(ImageDetail.class, shadowOf(gallery).getNextStartedActivity());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(detail.getIntent().getStringArrayListExtra("photo").indexOf(Uri.fromFile(image).toString()), pager.getCurrentItem());
        return detail;
    }

    @Test
    public void detailDeleteAsksLaterKeepsYesDeletesAndCloses() throws Exception {
        File image = file(locker, "b.jpg");
        ImageDetail detail = detailFromGallery(image);
        detail.findViewById(R.id.deleteBtn).performClick();
        // The negative button keeps the file and the activity open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(image.exists());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button deletes the file and finishes with RESULT_OK.
        assertFalse(image.exists());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void detailShareSendsImageWhenOnlineElseSaysNoNetwork() throws Exception {
        File image = file(locker, "b.jpg");
        ImageDetail detail = detailFromGallery(image);
        detail.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, share shows "No Network Connection" and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        detail.findViewById(R.id.btnShare).performClick();
        assertEquals("No Network Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
