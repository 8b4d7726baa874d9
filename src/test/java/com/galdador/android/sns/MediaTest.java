/*
 * Round-trips a media item and an SNS message through SocialNetwork.Media and SocialNetwork.SNSs,
 * using the id from each insert URI to read the row back. It also checks the null results for
 * absent rows and for a message stored with no status date.
 */
package com.galdador.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The media and SNS message tables.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The row id is the last path segment of an insert URI.
     */
    private static int id(Uri uri) {
        return Integer.parseInt(uri.getLastPathSegment());
    }

    @Test
    public void mediaItemIsStoredAndReadBack() {
        MediaItem item = new MediaItem(SocialNetwork.Media.KIND_VIDEO, "Harbour", "At dusk",
                1700000000000L, "http://p.example/1.jpg", "http://p.example/1", 90, 45);
        int id = id(SocialNetwork.Media.addMediaItem(cr, item));

        MediaItem back = SocialNetwork.Media.getMediaItem(cr, id);
        // Content is compared by equals, and the assigned id is checked separately on the next
        // line.
        assertTrue(back.equals(item));
        assertEquals(id, back.mId);
        // The 45 given to the constructor reads back as 4.5 through getRating.
        assertEquals(4.5f, back.getRating(), 0f);
        assertEquals(new Date(1700000000000L), back.getUpdateDate());
    }

    @Test
    public void snsItemIsStoredAndReadBack() {
        SNSItem item = new SNSItem(100L, 200L, "Out sailing");
        int id = id(SocialNetwork.SNSs.addSNSItem(cr, item));

        SNSItem back = SocialNetwork.SNSs.getSNSItem(cr, id);
        assertTrue(back.equals(item));
        assertEquals(id, back.mId);
    }

    @Test
    public void missingRowsReadAsNull() {
        // Nothing was inserted in this test, so id 99 has no row.
        assertNull(SocialNetwork.Media.getMediaItem(cr, 99));
        assertNull(SocialNetwork.SNSs.getSNSItem(cr, 99));
    }

    @Test
    public void snsMessageWithoutStatusDateIsNotStored() {
        // With a status date of -1 the message text is dropped, while the profile date 100 is
        // kept.
        int id = id(SocialNetwork.SNSs.addSNSItem(cr, new SNSItem(100L, -1L, "Out sailing")));

        SNSItem back = SocialNetwork.SNSs.getSNSItem(cr, id);
        assertEquals(100L, back.mProfileDate);
        assertNull(back.mStatusMessage);
    }
}
