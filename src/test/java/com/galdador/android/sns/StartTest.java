/*
 * Adds one service with every field set and checks that the single row read back through
 * getServices carries each value unchanged, including the serial and the publish address set after
 * construction.
 */
package com.galdador.android.sns;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Start: the host creates SNSProvider from the manifest on the first call for its authority, and
 * the services table answers through SocialNetwork.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void serviceAddedThroughTheClientComesBack() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ServiceItem item = new ServiceItem("Photos", "", "http://photos.example", true,
                SocialNetwork.Services.TYPE_PHOTO);
        // Serial and publish address are not constructor arguments, so they are set directly
        // before the add.
        item.mSerial = 7;
        item.mPublishEmail = "up@photos.example";

        SocialNetwork.Services.addService(cr, item);

        ArrayList<ServiceItem> services = SocialNetwork.Services.getServices(cr);
        assertEquals(1, services.size());
        ServiceItem back = services.get(0);
        assertEquals("Photos", back.mName);
        assertEquals("http://photos.example", back.mServiceUrl);
        // The fourth constructor argument comes back as mSupportEmailPublish.
        assertEquals(true, back.mSupportEmailPublish);
        assertEquals(SocialNetwork.Services.TYPE_PHOTO, back.mSupportedContents);
        assertEquals(7, back.mSerial);
        assertEquals("up@photos.example", back.mPublishEmail);
    }
}
