/*
 * Chains the SocialNetwork helpers so that each later record is keyed by the id the provider gave
 * the service. The service is stored and read back by name for its id, and that id then goes into
 * the status record and the upload task.
 */
package com.galdador.android.sns;

import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A short client, run in the host: it writes a service, a status record, a media item and an
 * upload task through SocialNetwork, reads each back from the provider and prints it. Not a test;
 * run it with: mvn -B test -Dtest=SocialNetworkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SocialNetworkExample {
    @Test
    public void run() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

        ServiceItem service = new ServiceItem("Photos", "", "http://photos.example", false,
                SocialNetwork.Services.TYPE_PHOTO);
        SocialNetwork.Services.addService(cr, service);
        // The stored row is read back by name so that service.mId holds the provider's id before
        // it is used below.
        service = SocialNetwork.Services.getServiceByName(cr, "Photos");
        System.out.println("service: id=" + service.mId + " name=" + service.mName
                + " url=" + service.mServiceUrl + " contents=" + service.mSupportedContents);

        // Uses contact 5 and the stored service's id, and the loop below reads back every status
        // record for contact 5.
        StatusItem status = new StatusItem(5, service.mId);
        status.mHasUpdate = true;
        status.setUserName("alice");
        SocialNetwork.Status.addStatusRecord(cr, status);
        for (StatusItem s : SocialNetwork.Status.getStatusWithContactId(cr, 5)) {
            System.out.println("status: id=" + s.mId + " contact=" + s.mContactId
                    + " service=" + s.mServiceId + " user=" + s.getUserName()
                    + " hasUpdate=" + s.mHasUpdate);
        }

        MediaItem media = new MediaItem(SocialNetwork.Media.KIND_PHOTO, "Harbour", "At dusk",
                1700000000000L, "http://photos.example/p.jpg", "http://photos.example/1", 0, 45);
        // The insert URI's last segment is the new row id, parsed to read the item back.
        String mediaId = SocialNetwork.Media.addMediaItem(cr, media).getLastPathSegment();
        media = SocialNetwork.Media.getMediaItem(cr, Integer.parseInt(mediaId));
        // getRating and getUpdateDate convert the stored values, so the printout shows the
        // converted rating and the time in milliseconds.
        System.out.println("media: id=" + media.mId + " title=" + media.mContentTitle
                + " rating=" + media.getRating() + " updated=" + media.getUpdateDate().getTime());

        UploadTask task = new UploadTask(service.mId, "Harbour", "At dusk",
                SocialNetwork.Media.KIND_PHOTO, "file:///sdcard/harbour.jpg");
        SocialNetwork.Upload.addUploadTask(cr, task);
        // Prints every task the provider returns as new, each with its id, service, title, URL and
        // status.
        for (UploadTask t : SocialNetwork.Upload.getNewUploadTasks(cr)) {
            System.out.println("upload: id=" + t.mId + " service=" + t.mServiceId
                    + " title=" + t.mContentTitle + " url=" + t.mContentUrl + " status=" + t.mStatus);
        }
    }
}
