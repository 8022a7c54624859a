/*
 * Exercises the gallery screens: photo albums and their images, and video albums with both
 * players. The @Before records the deepest ancestor of the app's photo folder that already exists
 * on the host. The @After then deletes the downloaded files and only the folders below that
 * ancestor, so a run leaves the host disk's folders as it found them. Tests reach the gallery
 * either through the home tile or by launching it after login.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.school.littleflower_abids.gallery.FullGalleryActivity;
import com.school.littleflower_abids.gallery.FullScreenImageActivity;
import com.school.littleflower_abids.gallery.GalleryActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.videoplayer.VideoPlayerActivity;
import com.school.littleflower_abids.videoplayer.YoutubePlayerActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 16: gallery albums, an album's photos and videos, and their full-screen and player screens. */
public class GalleryTest extends StudentBase {
    /**
     * Common base of the uploaded gallery media; a file video's URI is expected to be this base
     * plus its file name.
     */
    private static final String FILES = "http://school-portal.example/portal/uploads/gallery/";

    private File photos, existing;

    /** Notes the nearest folder of /sdcard/Skool/<app name>/ that the host already has. */
    @Before
    public void noteExistingFolders() {
        photos = new File("/sdcard/Skool/" + RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // Climbs one parent at a time and stops at the first folder that exists, at the latest the
        // filesystem root. When the photo folder already exists, existing equals it and no folder
        // is removed afterwards.
        for (existing = photos; !existing.exists(); ) existing = existing.getParentFile();
    }

    /** The app keeps downloaded photos in /sdcard/Skool/<app name>/, here on the host's disk: drop them and the folders it made. */
    @After
    public void dropSavedPhotos() {
        // listFiles returns null when the folder was never made. Files are deleted first because
        // File.delete fails on a folder that is not empty.
        File[] saved = photos.listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) saved[i].delete();
        // Deletes from the photo folder upward until reaching the noted ancestor. For example,
        // with only /sdcard present it removes the app folder and then Skool.
        for (File d = photos; !d.equals(existing); d = d.getParentFile()) d.delete();
    }

    @Test
    public void tileListsAlbumsAndOpensPhotoFullScreen() {
        GalleryActivity g = tile("9000000001", 2, R.id.gallery, GalleryActivity.class);
        replied("media_gallery", 1);
        assertFalse(server.plainRequests().contains("media_gallery"));
        GridView albums = g.findViewById(R.id.gridView);
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals(List.of("Annual Day"), row(albums, 0));
        assertEquals(List.of("Sports Day"), row(albums, 1));
        tap(albums, 0);
        FullGalleryActivity album = next(g, FullGalleryActivity.class);
        GridView photos = album.findViewById(R.id.fullGallery);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(List.of("annual2.png"), row(photos, 1));
        // The album screen saves its photos into the app folder; the test waits for the second one
        // to arrive before opening it.
        File saved = new File("/sdcard/Skool/" + album.getString(R.string.app_name), "annual2.png");
        waitFor(saved::exists);
        tap(photos, 1);
        FullScreenImageActivity full = next(album, FullScreenImageActivity.class);
        List<File> files = Arrays.asList(saved.getParentFile().listFiles());
        ViewPager pager = full.findViewById(R.id.view_pager);
        // The pager holds every file in that folder, and its current page is the tapped file's
        // index in listFiles order.
        assertEquals(files.size(), pager.getAdapter().getCount());
        assertEquals(files.indexOf(saved), pager.getCurrentItem());
    }

    @Test
    public void videosPlayFileOrYoutubeAndAlbumWithoutVideosIsTold() {
        login("9000000001", HomeActivity.class);
        GalleryActivity g = launch(GalleryActivity.class);
        replied("media_gallery", 1);
        // Switches the grid to video albums; album 0 has no videos, so tapping it only shows a
        // toast and starts no activity.
        click(g, R.id.videos);
        tap(g.findViewById(R.id.gridView), 0);
        assertEquals("No Videos Available", toast());
        assertNull(shadowOf(g).getNextStartedActivity());
        tap(g.findViewById(R.id.gridView), 1);
        FullGalleryActivity album = next(g, FullGalleryActivity.class);
        GridView videos = album.findViewById(R.id.fullGallery);
        assertEquals(2, videos.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each video cell is expected to show the platform play icon.
            ImageView cell = videos.getAdapter().getView(i, null, videos).findViewById(R.id.mediaImage);
            assertEquals(android.R.drawable.ic_media_play, shadowOf(cell.getDrawable()).getCreatedFromResId());
        }
        // The first video is a file and opens VideoPlayerActivity. The second is a YouTube link
        // and opens the web player on its embed URL.
        tap(videos, 0);
        VideoPlayerActivity player = next(album, VideoPlayerActivity.class);
        assertEquals(FILES + "relay_race.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        tap(videos, 1);
        YoutubePlayerActivity yt = next(album, YoutubePlayerActivity.class);
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ", shadowOf((WebView) yt.findViewById(R.id.youtubeWebView)).getLastLoadedUrl());
    }
}
