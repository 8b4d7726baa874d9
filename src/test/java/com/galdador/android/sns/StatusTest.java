/*
 * Works the status table through SocialNetwork.Status. A record is added, read back by contact id,
 * updated through its id and removed. Lookups by contact, by service and by the update flag are
 * then checked, along with clearing that flag for one contact and the refusal of negative ids and
 * of records never saved.
 */
package com.galdador.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Stores a record for a contact and service with only the update flag set.
     */
    private void add(int contactId, int serviceId, boolean hasUpdate) {
        StatusItem item = new StatusItem(contactId, serviceId);
        item.mHasUpdate = hasUpdate;
        SocialNetwork.Status.addStatusRecord(cr, item);
    }

    @Test
    public void recordIsAddedUpdatedAndRemoved() {
        StatusItem item = new StatusItem(5, 1);
        item.mLastCheck = 100L;
        item.mType = SocialNetwork.Status.KIND_MEDIA;
        item.setUserName("alice");
        // The returned URI's last segment is the id the record is later read and updated by.
        Uri uri = SocialNetwork.Status.addStatusRecord(cr, item);

        StatusItem stored = SocialNetwork.Status.getStatusWithContactId(cr, 5).get(0);
        assertTrue(stored.equals(item));
        assertEquals(uri.getLastPathSegment(), String.valueOf(stored.mId));

        stored.mLastCheck = 200L;
        stored.mHasUpdate = true;
        stored.mUserId = "a1";
        // This works only because stored came from the provider and carries its id; the call
        // returns the number of rows changed.
        assertEquals(1, SocialNetwork.Status.updateRecord(cr, stored));
        StatusItem updated = SocialNetwork.Status.getStatusWithContactId(cr, 5).get(0);
        assertTrue(updated.equals(stored));

        assertTrue(SocialNetwork.Status.removeRecord(cr, updated));
        assertTrue(SocialNetwork.Status.getStatusWithContactId(cr, 5).isEmpty());
        // The row is already gone, so a second removal reports false.
        assertFalse(SocialNetwork.Status.removeRecord(cr, updated));
    }

    @Test
    public void lookUpsFilterByContactServiceAndUpdateFlag() {
        add(5, 1, true);
        add(5, 2, false);
        add(6, 1, true);

        ArrayList<StatusItem> ofContact = SocialNetwork.Status.getStatusWithContactId(cr, 5);
        assertEquals(2, ofContact.size());
        // Both records of contact 5 come back, and the one at index 1 still belongs to that
        // contact.
        assertEquals(5, ofContact.get(1).mContactId);
        ArrayList<StatusItem> ofService = SocialNetwork.Status.getStatusWithServiceId(cr, 2);
        assertEquals(1, ofService.size());
        assertEquals(2, ofService.get(0).mServiceId);

        ArrayList<StatusItem> withUpdate = SocialNetwork.Status.getStatusWithUpdate(cr);
        assertEquals(2, withUpdate.size());
        assertTrue(withUpdate.get(0).mHasUpdate && withUpdate.get(1).mHasUpdate);

        // Clears the update flag for contact 5 only, so the flagged record of contact 6 is the one
        // left.
        assertTrue(SocialNetwork.Status.clearStatusWithUpdate(cr, 5));
        withUpdate = SocialNetwork.Status.getStatusWithUpdate(cr);
        assertEquals(1, withUpdate.size());
        assertEquals(6, withUpdate.get(0).mContactId);
    }

    @Test
    public void negativeIdsAndUnsavedRecordsAreRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> SocialNetwork.Status.addStatusRecord(cr, new StatusItem(-1, 1)));
        assertThrows(IllegalArgumentException.class,
                () -> SocialNetwork.Status.addStatusRecord(cr, new StatusItem(1, -1)));
        // A record built locally has no saved id, so updateRecord refuses it.
        assertThrows(IllegalArgumentException.class,
                () -> SocialNetwork.Status.updateRecord(cr, new StatusItem(1, 1)));
        // None of the refused calls stored a row.
        assertTrue(SocialNetwork.Status.getStatusWithServiceId(cr, 1).isEmpty());
    }
}
