package com.galdador.android.sns;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SNSProvider's own interface, as other apps reach it through a ContentResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private int count(Uri uri) {
        Cursor c = cr.query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static ContentValues values(String column, int value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        return cv;
    }

    @Test
    public void statusRowUriReturnsThatRowAlone() {
        cr.insert(SocialNetwork.Status.CONTENT_URI, values(SocialNetwork.Status.PERSON_ID, 5));
        Uri second = cr.insert(SocialNetwork.Status.CONTENT_URI, values(SocialNetwork.Status.PERSON_ID, 6));

        Cursor c = cr.query(second, new String[] { SocialNetwork.Status.PERSON_ID }, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(6, c.getInt(0));
        c.close();
        assertEquals(0, count(Uri.withAppendedPath(SocialNetwork.Status.CONTENT_URI, "99")));
    }
}
