/*
 * Adds photo services through SocialNetwork.Services and reads them back by name, by id and as a
 * full list. It checks that a repeated name updates its row in place and that an unknown name or
 * id gives null.
 */
package com.galdador.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a photo service with an empty second argument and no email publishing, sets its
     * serial, and returns the URI from addService.
     */
    private Uri add(String name, String url, int serial) {
        ServiceItem item = new ServiceItem(name, "", url, false, SocialNetwork.Services.TYPE_PHOTO);
        item.mSerial = serial;
        return SocialNetwork.Services.addService(cr, item);
    }

    @Test
    public void serviceIsFoundByNameAndById() {
        add("Photos", "http://photos.example", 3);
        add("Videos", "http://videos.example", 4);

        ServiceItem byName = SocialNetwork.Services.getServiceByName(cr, "Videos");
        assertEquals(4, byName.mSerial);
        // The id read back by name is the key for the lookup by id.
        ServiceItem byId = SocialNetwork.Services.getServiceById(cr, byName.mId);
        assertEquals("Videos", byId.mName);
        assertEquals("http://videos.example", byId.mServiceUrl);
    }

    @Test
    public void addingAnExistingNameUpdatesThatRow() {
        Uri first = add("Photos", "http://old.example", 3);
        // The same name a second time returns the same URI, and the single row now holds the newer
        // URL and serial 5.
        Uri second = add("Photos", "http://new.example", 5);

        assertEquals(first, second);
        ArrayList<ServiceItem> services = SocialNetwork.Services.getServices(cr);
        assertEquals(1, services.size());
        assertEquals("http://new.example", services.get(0).mServiceUrl);
        assertEquals(5, services.get(0).mSerial);
    }

    @Test
    public void unknownNameOrIdReadsAsNull() {
        add("Photos", "http://photos.example", 3);

        assertNull(SocialNetwork.Services.getServiceByName(cr, "Videos"));
        // Name and id lookups both return null rather than throw when no row matches.
        assertNull(SocialNetwork.Services.getServiceById(cr, 99));
    }
}
