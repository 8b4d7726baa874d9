/*
 * Checks the upload queue kept by SocialNetwork.Upload. A task is added, seen as new, moved to
 * handling and then to handled by setTaskStatus, listed by the matching query each time and
 * finally removed. Tasks with assorted status codes are then sorted into the new, processing and
 * finished lists. Tasks missing a title or content URL are refused and never stored.
 */
package com.galdador.android.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a photo task for service 1 with a null third argument; only the status varies between
     * tasks.
     */
    private static UploadTask task(int status) {
        UploadTask task = new UploadTask(1, "Harbour", null, SocialNetwork.Media.KIND_PHOTO,
                "file:///sdcard/harbour.jpg");
        task.mStatus = status;
        return task;
    }

    @Test
    public void taskMovesThroughTheQueue() {
        UploadTask task = task(SocialNetwork.Upload.STATUS_NEW);
        int id = Integer.parseInt(SocialNetwork.Upload.addUploadTask(cr, task).getLastPathSegment());
        ArrayList<UploadTask> fresh = SocialNetwork.Upload.getNewUploadTasks(cr);
        assertEquals(1, fresh.size());
        // Equality compares the stored content, and the id is checked through the later lookups.
        assertTrue(fresh.get(0).equals(task));

        // Moving to STATUS_HANDLING takes the task out of the new list and into the processing
        // list under the same id.
        assertTrue(SocialNetwork.Upload.setTaskStatus(cr, id, SocialNetwork.Upload.STATUS_HANDLING));
        assertTrue(SocialNetwork.Upload.getNewUploadTasks(cr).isEmpty());
        assertEquals(id, SocialNetwork.Upload.getProcessingTasks(cr).get(0).mId);

        assertTrue(SocialNetwork.Upload.setTaskStatus(cr, id, SocialNetwork.Upload.STATUS_HANDLED));
        assertEquals(id, SocialNetwork.Upload.getFinishedTasks(cr).get(0).mId);
        // removeFinishedTask clears handled tasks, so the finished list is empty afterwards.
        assertTrue(SocialNetwork.Upload.removeFinishedTask(cr));
        assertTrue(SocialNetwork.Upload.getFinishedTasks(cr).isEmpty());

        // The same object added again gets a new row, which is then removed by its id.
        id = Integer.parseInt(SocialNetwork.Upload.addUploadTask(cr, task).getLastPathSegment());
        assertTrue(SocialNetwork.Upload.removeUploadTask(cr, id));
        assertTrue(SocialNetwork.Upload.getNewUploadTasks(cr).isEmpty());
    }

    @Test
    public void filtersAndFinishedRemovalFollowTheStatus() {
        int[] statuses = { 0, SocialNetwork.Upload.STATUS_ERR_GENERIC,
                SocialNetwork.Upload.STATUS_ERR_NOSERVICE_INFO, 256, 257, 512 };
        for (int s : statuses) {
            SocialNetwork.Upload.addUploadTask(cr, task(s));
        }

        // Of the six codes, exactly one counts as new and only 256 as processing, while 257 and
        // 512, in that order, count as finished; the other two appear in none of the lists.
        assertEquals(1, SocialNetwork.Upload.getNewUploadTasks(cr).size());
        ArrayList<UploadTask> processing = SocialNetwork.Upload.getProcessingTasks(cr);
        assertEquals(1, processing.size());
        assertEquals(256, processing.get(0).mStatus);
        ArrayList<UploadTask> finished = SocialNetwork.Upload.getFinishedTasks(cr);
        assertEquals(2, finished.size());
        assertEquals(257, finished.get(0).mStatus);
        assertEquals(512, finished.get(1).mStatus);

        // Only the finished tasks go, leaving the four rows with codes 0, both error codes and
        // 256.
        assertTrue(SocialNetwork.Upload.removeFinishedTask(cr));
        // Rows are sorted by status so they can be compared by position.
        Cursor c = cr.query(SocialNetwork.Upload.CONTENT_URI, new String[] { SocialNetwork.Upload.STATUS },
                null, null, SocialNetwork.Upload.STATUS);
        assertEquals(4, c.getCount());
        // The loop relies on the first four codes in the array already being in ascending order,
        // matching the sort.
        for (int i = 0; i < 4; i++) {
            c.moveToPosition(i);
            assertEquals(statuses[i], c.getInt(0));
        }
        c.close();
    }

    @Test
    public void taskWithoutTitleOrContentUrlIsRefused() {
        UploadTask noTitle = task(0);
        noTitle.mContentTitle = null;
        UploadTask noUrl = task(0);
        noUrl.mContentUrl = null;

        // Neither refused task is stored, as the empty new list below shows.
        assertThrows(IllegalArgumentException.class, () -> SocialNetwork.Upload.addUploadTask(cr, noTitle));
        assertThrows(IllegalArgumentException.class, () -> SocialNetwork.Upload.addUploadTask(cr, noUrl));
        assertTrue(SocialNetwork.Upload.getNewUploadTasks(cr).isEmpty());
    }
}
