/*
 * Drives SNSProvider directly with raw URIs and ContentValues, as an outside client would. Each
 * table is walked through insert, update, query and delete on its row URI, and then the services
 * name filter and the status contact filter are checked. Later tests cover row-only scoping,
 * change notification to an open cursor, MIME types and the exceptions for an unknown path. The
 * counts assume every test starts with empty tables.
 */
package com.galdador.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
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

    /**
     * Counts the rows a URI returns and closes the cursor so it is not left open.
     */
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
    public void eachTableAnswersItsCollectionRowAndFilterUris() {
        // Each pair is a path under SocialNetwork.CONTENT_URI and one integer column of that
        // table; the column gets 5 on insert and 6 on update.
        String[][] tables = { { "status", "contact_id" }, { "media", "rating" },
                { "sns", "status_date" }, { "upload", "content_type" }, { "imgcache", "tag" } };
        for (String[] t : tables) {
            Uri collection = Uri.withAppendedPath(SocialNetwork.CONTENT_URI, t[0]);
            Uri row = cr.insert(collection, values(t[1], 5));
            // Updating through the row URI must touch exactly that one row.
            assertEquals(t[0], 1, cr.update(row, values(t[1], 6), null, null));
            Cursor c = cr.query(row, new String[] { t[1] }, null, null, null);
            c.moveToFirst();
            assertEquals(t[0], 6, c.getInt(0));
            c.close();
            assertEquals(t[0], 1, cr.delete(row, null, null));
            // After its only row is deleted, the collection is empty again.
            assertEquals(t[0], 0, count(collection));
        }

        ContentValues service = new ContentValues();
        service.put(SocialNetwork.Services.SERVICE_NAME, "Photos");
        Uri row = cr.insert(SocialNetwork.Services.CONTENT_URI, service);
        assertEquals(1, cr.update(row, values(SocialNetwork.Services.SERIAL, 9), null, null));
        // The filter URI's last segment is matched against the service name.
        assertEquals(1, count(Uri.withAppendedPath(SocialNetwork.Services.CONTENT_FILTER_URI, "Photos")));
        // A delete on the collection URI with no selection removes every row, here the one
        // service.
        assertEquals(1, cr.delete(SocialNetwork.Services.CONTENT_URI, null, null));

        cr.insert(SocialNetwork.Status.CONTENT_URI, values(SocialNetwork.Status.PERSON_ID, 5));
        // Contact id 5 matches the row just inserted, and 6 matches none.
        assertEquals(1, count(Uri.withAppendedPath(SocialNetwork.Status.CONTENT_FILTER_CONTACT_URI, "5")));
        assertEquals(0, count(Uri.withAppendedPath(SocialNetwork.Status.CONTENT_FILTER_CONTACT_URI, "6")));
    }

    @Test
    public void rowUriKeepsToThatRowAlone() {
        Uri first = cr.insert(SocialNetwork.Status.CONTENT_URI, values(SocialNetwork.Status.PERSON_ID, 5));
        Uri second = cr.insert(SocialNetwork.Status.CONTENT_URI, values(SocialNetwork.Status.PERSON_ID, 6));

        Cursor c = cr.query(second, new String[] { SocialNetwork.Status.PERSON_ID }, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(6, c.getInt(0));
        c.close();
        // A row URI for an id that does not exist gives an empty cursor, not an error.
        assertEquals(0, count(Uri.withAppendedPath(SocialNetwork.Status.CONTENT_URI, "99")));

        // The row URI limits the delete to its own row even though the selection would match both
        // rows, so only the first is removed and one row stays.
        assertEquals(1, cr.delete(first, "contact_id=6 OR contact_id=5", null));
        assertEquals(1, count(SocialNetwork.Status.CONTENT_URI));
    }

    @Test
    public void updateAndDeleteReachAnOpenCursor() {
        Uri row = cr.insert(SocialNetwork.Status.CONTENT_URI, values(SocialNetwork.Status.PERSON_ID, 5));
        Cursor c = cr.query(SocialNetwork.Status.CONTENT_URI, null, null, null, null);
        int[] changes = { 0 };
        // The observer is registered before the changes; with a null Handler, onChange runs during
        // the notification, so the count can be read right after each call.
        c.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        cr.update(row, values(SocialNetwork.Status.PERSON_ID, 6), null, null);
        // The update through the row URI notifies the cursor on the collection once, and the
        // delete notifies it a second time.
        assertEquals(1, changes[0]);
        cr.delete(row, null, null);
        assertEquals(2, changes[0]);
        c.close();
    }

    @Test
    public void getTypeNamesACollectionAndARow() {
        assertEquals(SocialNetwork.Services.CONTENT_TYPE, cr.getType(SocialNetwork.Services.CONTENT_URI));
        assertEquals(SocialNetwork.Status.CONTENT_ITEM_TYPE,
                cr.getType(Uri.withAppendedPath(SocialNetwork.Status.CONTENT_URI, "3")));
    }

    @Test
    public void unknownUriIsRefused() {
        Uri unknown = Uri.withAppendedPath(SocialNetwork.CONTENT_URI, "contacts");
        // Reads of an unknown path throw IllegalArgumentException, while writes throw
        // UnsupportedOperationException.
        assertThrows(IllegalArgumentException.class, () -> cr.query(unknown, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> cr.insert(unknown, new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> cr.update(unknown, new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> cr.delete(unknown, null, null));
    }
}
