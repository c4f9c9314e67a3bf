/*
 * Robolectric tests for StorageFile, which maps a path to an absolute path and a Uri. Before each
 * test a fake MediaStore provider is registered under the media authority and the SDK is
 * initialised. With the default target SDK, paths under shared folders get a content Uri from an
 * inserted row, while paths in the app's own external files directory get a file Uri. With the
 * target SDK lowered to 28, the path is built from the file extension. A relative path with no
 * type directory is refused with error code 20001.
 */
package com.welvaren.sdk.util.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.util.common.base.exception.SdkException;
import com.welvaren.sdk.util.common.dirs.DirNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageFileTest {

    /** Stands in for the system MediaStore: a row's data path is root/relative_path/display_name. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Row n lives at index n - 1: insert returns the list size after the add as the id, and
         * query maps a match back with indexOf + 1.
         */
        final List<String> data = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rebuilds the data path a real store would give, root plus relative path plus display
            // name, so a file's recorded path is whatever StorageFile's two inserted values join
            // to.
            data.add(Environment.getExternalStorageDirectory() + "/" + values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // The first insert in a test returns id 1, which is the content Uri the scoped-storage
            // test expects.
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            // Only the first selection argument is matched, against the whole data path; with no
            // match the cursor is returned empty rather than null.
            int i = data.indexOf(args[0]);
            if (i >= 0) cursor.addRow(new Object[]{i + 1});
            return cursor;
        }

        /**
         * The other provider operations do nothing: there is no type, and delete and update change
         * no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Context ctx;
    private String root;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory().getAbsolutePath();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        WelvarenSDK.init(ctx); // the SDK start fills MediaStoreHelper's tables
    }

    @Test
    public void picturePathOnScopedStorageGetsAMediaStoreRow() throws Exception {
        StorageFile file = new StorageFile(ctx, root + "/Pictures/game/a.png");
        assertEquals(Uri.parse("content://media/external/images/media/1"), file.getUri());
        assertEquals(root + "/Pictures/game/a.png", file.getAbsolutePath());
    }

    @Test
    public void sharedPathsAreFiledUnderTheirTypeDirectory() throws Exception {
        // From these expectations: a .jpg directly under root is moved under Pictures and keeps
        // its folder, an explicit music type puts the relative /shots path under Music, and a .bin
        // file lands in Download.
        assertEquals(root + "/Pictures/game/b.jpg", new StorageFile(ctx, root + "/game/b.jpg").getAbsolutePath());
        assertEquals(root + "/Music/shots/c.mp3", new StorageFile(ctx, "/shots/c.mp3", DirNames.getMusicDir()).getAbsolutePath());
        assertEquals(root + "/Download/d.bin", new StorageFile(ctx, root + "/d.bin").getAbsolutePath());
    }

    @Test
    public void appPathGetsAFileUriWithOrWithoutType() throws Exception {
        // The app's own external files directory is created first so the test files can be placed
        // in it.
        File dir = new File(root, "Android/data/" + ctx.getPackageName() + "/files");
        dir.mkdirs();
        Uri plain = new StorageFile(ctx, dir + "/one.png").getUri();
        Uri typed = new StorageFile(ctx, dir + "/two.png", DirNames.getPicturesDir()).getUri();
        assertEquals(Uri.fromFile(new File(dir, "one.png")), plain);
        assertEquals(Uri.fromFile(new File(dir, "two.png")), typed);
        // With a type given, the file itself exists on disk afterwards; only the typed case is
        // checked for this.
        assertTrue(new File(dir, "two.png").exists());
    }

    @Test
    public void pathOutsideRootWithoutTypeIsRefused() {
        try {
            new StorageFile(ctx, "shots/a.png");
            fail();
        } catch (SdkException e) {
            // Any other exception type escapes and fails the test, and reaching fail() means
            // nothing was thrown at all.
            assertEquals(20001, e.getCode());
        }
    }

    @Test
    public void legacyStorageBuildsThePathFromTheExtension() throws Exception {
        // Lowering the package's targetSdkVersion to 28 in the shadow's mutable package info sends
        // StorageFile down its legacy branch for this same context.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.targetSdkVersion = 28;
        StorageFile file = new StorageFile(ctx, "e.mp3");
        // With no folder in the path, the .mp3 extension alone puts the file under Music, and the
        // file is created there.
        assertEquals(root + "/Music/e.mp3", file.getAbsolutePath());
        assertEquals(Uri.fromFile(new File(root, "Music/e.mp3")), file.getUri());
        assertTrue(new File(root, "Music/e.mp3").exists());
    }
}
