/*
 * Stores one-byte images through SocialNetwork.ImgCache and checks four things: lookups by serial
 * and tag, replacement when a serial and tag repeat, removal, and how ServiceItem.getIcon reads
 * its icon from the same cache. Each test writes through the shared ContentResolver and assumes
 * the cache starts empty.
 */
package com.galdador.android.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The image cache, and the service icons kept in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgCacheTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Wraps a single byte so each entry's payload is easy to tell apart, and returns the row URI
     * the cache reports.
     */
    private Uri add(long serial, int tag, int data) {
        return SocialNetwork.ImgCache.addImageCache(cr, new ImageCache(serial, tag, new byte[] { (byte) data }));
    }

    @Test
    public void imageIsCachedFoundAndRemoved() {
        Uri uri = add(42L, ImageCache.SIZE_THUMB, 1);

        ArrayList<ImageCache> found = SocialNetwork.ImgCache.getImageCache(cr, 42L, ImageCache.SIZE_THUMB);
        assertEquals(1, found.size());
        // The last path segment of the returned URI is the row id, so it must match the id read
        // back.
        assertEquals(uri.getLastPathSegment(), String.valueOf(found.get(0).mId));
        assertArrayEquals(new byte[] { 1 }, found.get(0).mData);
        // An int serial finds the same row as the long 42L.
        assertEquals(1, SocialNetwork.ImgCache.getImageCache(cr, 42, ImageCache.SIZE_THUMB).size());

        assertTrue(SocialNetwork.ImgCache.removeImageCache(cr, found.get(0)));
        assertTrue(SocialNetwork.ImgCache.getImageCache(cr, 42L, ImageCache.SIZE_THUMB).isEmpty());
    }

    @Test
    public void existingSerialAndTagIsRefreshed() {
        Uri first = add(42L, ImageCache.SIZE_THUMB, 1);
        Uri second = add(42L, ImageCache.SIZE_THUMB, 2);

        // A second add with serial 42 and tag SIZE_THUMB refreshes the existing row: the same URI
        // comes back, there is still one row, and byte 2 replaces byte 1.
        assertEquals(first, second);
        ArrayList<ImageCache> found = SocialNetwork.ImgCache.getImageCache(cr, 42L, ImageCache.SIZE_THUMB);
        assertEquals(1, found.size());
        assertArrayEquals(new byte[] { 2 }, found.get(0).mData);
    }

    @Test
    public void tagMinusOneMatchesEveryTagOfTheSerial() {
        add(42L, ImageCache.SIZE_SMALL, 1);
        add(42L, ImageCache.SIZE_ORIG, 2);
        add(43L, ImageCache.SIZE_SMALL, 3);

        // Tag -1 acts as a wildcard over tags, so both tags of serial 42 match and the serial 43
        // entry does not, giving 2.
        assertEquals(2, SocialNetwork.ImgCache.getImageCache(cr, 42L, -1).size());
    }

    @Test
    public void serviceIconIsTheImageCachedUnderItsSerialAndId() {
        ServiceItem service = new ServiceItem("Photos", "", "http://photos.example", false,
                SocialNetwork.Services.TYPE_PHOTO);
        service.mSerial = 7;
        add(7L, 3, 9);
        add(7L, 4, 8);

        // The icon id is used as the tag under the service's serial, so id 3 picks byte 9 and not
        // the tag-4 entry.
        assertArrayEquals(new byte[] { 9 }, service.getIcon(cr, 3));
    }

    @Test
    public void serviceIconIsNullForIdMinusOneOrWhenNothingIsCached() {
        ServiceItem service = new ServiceItem("Photos", "", "http://photos.example", false,
                SocialNetwork.Services.TYPE_PHOTO);
        service.mSerial = 7;
        add(7L, -1, 9);

        // Id -1 reads as null even though an entry with tag -1 exists, and id 3 has no entry at
        // all.
        assertNull(service.getIcon(cr, -1));
        assertNull(service.getIcon(cr, 3));
    }
}
