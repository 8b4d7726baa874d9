package com.galdador.android.sns;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * This class provides apps the ability to get SNS/Media content information.
 *
 * Applications uses this class to get access to SNS data providers.
 */
public class SocialNetwork {

    /**
     * The REST authority for retrieving SNS Content Provider information.
     */
    public static final String AUTHORITY = "com.galdador.snsprovider";

    /**
     * The content:// style URL for this table.
     */
    public static final Uri CONTENT_URI =
                        Uri.parse("content://" + AUTHORITY);

    /**
     * Common data definition shared by SNS services tables.
     */
    public interface ServicesColumns {
        /**
         * Type: TEXT
         * The SNS provider's name.
         */
        public static final String SERVICE_NAME = "name";

        /**
         * Type: INTEGER
         * The serial number for lately operation.
         */
        public static final String SERIAL = "serial";

        /**
         * Type: TEXT
         * The URL of the social network.
         */
        public static final String URL = "url";

        /**
         * Type: INTEGER
         * Does social network provide email uploading service?
         */
        public static final String HAS_EMAIL_UPLOAD = "has_email_publish";

        /**
         * Types of contents that the SNS service supports.
         */

        /** No content. **/
        public static final int TYPE_NONE  = 0;
        /** Photo content. **/
        public static final int TYPE_PHOTO = 1;
        /** Video content. **/
        public static final int TYPE_VIDEO = 2;
        /** SNS content. **/
        public static final int TYPE_SNS   = 4;

        /**
         * Type: INTEGER
         * The integer type denoting the contents that SNS supports.
         *
         * @see Services#TYPE_NONE
         * @see Services#TYPE_PHOTO
         * @see Services#TYPE_VIDEO
         */
        public static final String CONTENT_TYPES = "support_contents";

        /**
         * Type: TEXT
         * The email for email uploading.
         *
         * @see HAS_EMAIL_UPLOAD
         */
        public static final String PUBLISH_EMAIL = "publish_email";

        /**
         * Type: TEXT
         * The XML with permissions the SNS requests.
         */
        public static final String PERMISSION = "permission";

        /**
         * Type: TEXT
         * The URI pointing to the web setup page for SNS service.
         */
        public static final String ACCOUNT_SETUP = "account_setup";

        /**
         * Type: TEXT
         * The API key for the SNS service.
         */
        public static final String API_KEY = "api_key";
    }


    /**
     * The pre-defined SNS service provider list which is a public
     * source for applications.
     */
    public static final class Services
            implements BaseColumns, ServicesColumns
    {
        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI =
            Uri.parse(SocialNetwork.CONTENT_URI + "/services");

        /**
         * The content:// style URL for filter out all social network
         * sites and the user needs to append service name to the end of the
         * URL.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_URI =
            Uri.parse(CONTENT_URI + "/filter");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * social network services.
         */
        public static final String CONTENT_TYPE =
                    "vnd.android.cursor.dir/vnd.acer.sns.service";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * social network service.
         */
        public static final String CONTENT_ITEM_TYPE =
                    "vnd.android.cursor.item/vnd.acer.sns.service";

        /**
         * Column index for ID.
         */
        static int sIdIndex;

        /**
         * Column index for SERVICE_NAME.
         */
        static int sNameIndex;

        /**
         * Column index for SERIAL.
         */
        static int sSerialIndex;

        /**
         * Column index for URL.
         */
        static int sUrlIndex;

        /**
         * Column index for HAS_EMAIL_UPLOAD.
         */
        static int sEmailPubIndex;

        /**
         * Column index for CONTENT_TYPES.
         */
        static int sCTypesIndex;

        /**
         * Column index for PUBLISH_EMAIL.
         */
        static int sPubEmailIndex;

        /**
         * Column index for PERMISSION.
         */
        static int sPermissionIndex;

        /**
         * Column index for ACCOUNT_SETUP.
         */
        static int sAccountSetupIndex;

        /**
         * Indicate if the indices have been retrieved or not.
         */
        static boolean sHasGotIndex = false;

        /**
         * Acquire indices of fields to read data out from cursor.
         * The indices are retrieved only once.
         *
         * @param c the cursor holding results.
         */
        static void getIndexes(Cursor c) {
            // The indices are cached in statics for the life of the process, so every later cursor
            // must have the same column layout as the first one. Every query in this class passes
            // a null projection, which keeps that layout. A column missing from the first cursor
            // is cached as -1 by getColumnIndex and stays -1.
            if (!sHasGotIndex && (null != c)) {
                sIdIndex = c.getColumnIndex(_ID);
                sNameIndex = c.getColumnIndex(SERVICE_NAME);
                sSerialIndex = c.getColumnIndex(SERIAL);
                sUrlIndex = c.getColumnIndex(URL);
                sEmailPubIndex = c.getColumnIndex(HAS_EMAIL_UPLOAD);
                sCTypesIndex = c.getColumnIndex(CONTENT_TYPES);
                sPubEmailIndex = c.getColumnIndex(PUBLISH_EMAIL);
                sPermissionIndex = c.getColumnIndex(PERMISSION);
                sAccountSetupIndex = c.getColumnIndex(ACCOUNT_SETUP);

                // The flag is set only after every index has been read. A null cursor leaves it
                // false, so the next non-null cursor still fills the indices.
                sHasGotIndex = true;
            }
        }

        /**
         * Register one SNS service provider in Social Network providers.
         * If there's already a service with the same name, the service
         * record would be updated rather than added.
         *
         * @param cr the ContentResolver.
         * @param item the ServiceItem containing SNS service information.
         * @return the Uri of the new service; null if failed to update.
         */
        public static final Uri addService(
                ContentResolver cr, ServiceItem item) {
            if (cr == null || item == null) {
                throw new IllegalArgumentException("Invalid argument");
            }

            ContentValues cv = new ContentValues();

            cv.put(SERVICE_NAME, item.mName);
            cv.put(URL, item.mServiceUrl);
            // Stored as 1 or 0; readers treat only 1 as true.
            cv.put(HAS_EMAIL_UPLOAD,
                   item.mSupportEmailPublish ? 1 : 0);
            cv.put(CONTENT_TYPES, item.mSupportedContents);
            // SERIAL is always written, both on insert and on update.
            cv.put(SERIAL, item.mSerial);

            // Optional columns are left out of the values when null, so an update through this
            // path does not name them.
            if (null != item.mPublishEmail) {
                cv.put(PUBLISH_EMAIL, item.mPublishEmail);
            }

            if (null != item.mPermissions) {
                cv.put(PERMISSION, item.mPermissions);
            }

            if (null != item.mAccountSetup) {
                cv.put(ACCOUNT_SETUP, item.mAccountSetup);
            }

            Uri url = null;

            ServiceItem it = getServiceByName(cr, item.mName);
            if (null == it) {
                url = cr.insert(CONTENT_URI, cv);
            } else {
                // The update targets the single-row URI, e.g. .../services/7 for an existing mId
                // of 7, so only that record is touched.
                url = Uri.withAppendedPath(CONTENT_URI,
                          String.valueOf(it.mId));
                int count = cr.update(url, cv, null, null);
                // Any count other than exactly one, including zero, is reported to the caller as
                // null.
                if (count != 1) {
                    url = null;
                }
            }

            return url;
        }


        /**
         * Get data from Cursor and format them into ServiceItem objects.
         *
         * @param c the Cursor containing data.
         * @return ArrayList containing ServiceItem data.
         *
         * @see #getServices(ContentResolver cr)
         * @see #getServiceById(ContentResolver, int)
         * @see #getServiceByName(ContentResolver, String)
         */
        private static ArrayList<ServiceItem> pullOutFields(Cursor c)
        {
            ArrayList<ServiceItem> list = new ArrayList<ServiceItem>();
            if (null == c) {
                return list;
            }

            getIndexes(c);
            // An empty cursor yields an empty list, never null.
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        // The second constructor argument is always the empty string here. The
                        // remaining fields, including mId from _ID, are assigned after
                        // construction.
                        ServiceItem it = new ServiceItem(
                                            c.getString(sNameIndex),
                                            "",
                                            c.getString(sUrlIndex),
                                            1 == c.getInt(sEmailPubIndex),
                                            c.getInt(sCTypesIndex));
                        it.mId = c.getInt(sIdIndex);
                        it.mPublishEmail = c.getString(sPubEmailIndex);
                        it.mPermissions = c.getString(sPermissionIndex);
                        it.mAccountSetup = c.getString(sAccountSetupIndex);
                        it.mSerial = c.getInt(sSerialIndex);
                        list.add(it);
                    } while(c.moveToNext());
                }
            }
            return list;
        }

        /**
         * Retrieve the total list of supported social network sites.
         *
         * @param cr the ContentResolver.
         * @return an ArrayList of social network services. The list will
         *         be empty if no service is returned.
         */
        public static final ArrayList<ServiceItem> getServices(
                ContentResolver cr) {
            Cursor c = cr.query(CONTENT_URI, null, null, null, null);
            ArrayList<ServiceItem> list = pullOutFields(c);
            if (null != c) {
                c.close();
            }
            return list;
        }

        /**
         * Retrieve the object of the specific ServiceItem according to
         * the service name.
         *
         * @param cr the ContentResolver.
         * @param service_name the service name of the ServiceItem to be
         *                     retrieved.
         * @return the object of the specific ServiceItem; null if no
         *         service is found.
         */
        public static final ServiceItem getServiceByName(
                ContentResolver cr, String service_name) {
            ServiceItem item = null;
            Uri url = Uri.withAppendedPath(CONTENT_FILTER_URI,
                          service_name);
            Cursor c = cr.query(url, null, null, null, null);
            ArrayList<ServiceItem> list = pullOutFields(c);
            if (null != list && list.size() > 0) {
                // When several rows match, only the first row is returned.
                item = list.remove(0);
            }

            if (null != c) {
                c.close();
            }
            return item;
        }

        /**
         * Retrieve the object of the specific ServiceItem according
         * to the service ID.
         *
         * @param cr the ContentResolver.
         * @param service_id the service ID of the ServiceItem to be
         *                   retrieved.
         * @return the object of the specific ServiceItem; null if no
         *         service is found.
         */
        public static final ServiceItem getServiceById(
                ContentResolver cr, int service_id) {
            ServiceItem item = null;
            Uri url = Uri.withAppendedPath(CONTENT_URI,
                          String.valueOf(service_id));
            Cursor c = cr.query(url, null, null, null, null);
            ArrayList<ServiceItem> list = pullOutFields(c);
            if (null != list && list.size() > 0) {
                // When several rows match, only the first row is returned.
                item = list.remove(0);
            }

            if (null != c) {
                c.close();
            }
            return item;
        }
    }


    /**
     * Common data definition shared by SNS status tables.
     */
    public static interface StatusColumns {
        /**
         * Type: INTEGER
         * The id for the person to whom the status data belongs.
         */
        public static final String PERSON_ID = "contact_id";

        /**
         * Type: INTEGER
         * The id for the SNS service to which the status data belong.
         *
         * @see Services
         */
        public static final String SERVICE_ID = "service_id";

        /**
         * Type: INTEGER
         * Which content does this status record record?
         *
         * @see #KIND_MEDIA
         * @see #KIND_SNS
         */
        public static final String CONTENT_KIND = "content_kind";

        /**
         * For content kind of KIND_MEDIA, pointing to media table.
         *
         * @see MediaColumns
         */
        public static final int KIND_MEDIA = 0x01;

        /**
         * For content kind of KIND_SNS, pointing to status table.
         *
         * @see SNSColumns
         */
        public static final int KIND_SNS = 0x02;

        /**
         * Type: TEXT
         * User's real name on the SNS.
         */
        public static final String SNS_NAME = "user_name";

        /**
         * Type: TEXT
         * User's id on the SNS.
         */
        public static final String SNS_UID = "user_id";

        /**
         * Type: INTEGER
         * Is there any new updates for the person of this service?
         */
        public static final String HAS_UPDATE = "has_update";

        /**
         * Type: INTEGER
         * The time when remote data is last verified.
         */
        public static final String LAST_CHECK = "last_check";

        /**
         * Type: INTEGER
         * The time when remote data is last modified.
         */
        public static final String LAST_UPDATE = "last_update";

        /**
         * Type: INTEGER
         * The id of the content of the status data record.
         */
        public static final String CONTENT_ID = "content_id";
    }

    /**
     * The status data table holding the last checking status for
     * media information and SNS status message.
     *
     * The status data is a connection between contacts and SNS media
     * and a timing marker for when the remote data is checked.
     *
     * @see Services
     */
    public static final class Status
            implements BaseColumns, StatusColumns {
        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI =
            Uri.parse(SocialNetwork.CONTENT_URI + "/status");

        /**
         * The content:// style URL for filtering the status data
         * by the contact person; the user needs to append the ID of
         * the person to the end of the URL.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_CONTACT_URI =
            Uri.parse(CONTENT_URI + "/filter_contact");

        /**
         * The content:// style URL for filtering the status data
         * by the service; the user needs to append the ID of the
         * service to the end of the URL.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_SERVICE_URI =
            Uri.parse(CONTENT_URI + "/filter_service");

        /**
         * The content:// style URL for filtering the status data
         * by the update status; the user needs to append the status code to
         * the end of the URL.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_STATUS_URI =
            Uri.parse(CONTENT_URI + "/filter_status");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * SNS status data.
         */
        public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.acer.sns.status";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * status record.
         */
        public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.acer.sns.status";

        /**
         * Column index for ID.
         */
        static int sIdIndex;

        /**
         * Column index for CONTACT_ID.
         */
        static int sContactIdIndex;

        /**
         * Column index for SERVICE_ID.
         */
        static int sServiceIdIndex;

        /**
         * Column index for CONTENT_KIND.
         */
        static int sCTypesIndex;

        /**
         * Column index for HAS_UPDATE.
         */
        static int sHasUpdateIndex;

        /**
         * Column index for LAST_CHECK.
         */
        static int sLastCheckIndex;

        /**
         * Column index for CONTENT_ID.
         */
        static int sContentIdIndex;

        /**
         * Column index for LAST_UPDATE.
         */
        static int sLastUpdateIndex;

        /**
         * Column index for SNS_NAME.
         */
        static int sUserNameIndex;

        /**
         * Column index for SNS_UID.
         */
        static int sUserIdIndex;

        /**
         * Indicate if the indices have been retrieved or not.
         */
        static boolean sHasGotIndex = false;

        /**
         * Acquire indices of fields to read data out from cursor.
         * The indices are retrieved only once.
         *
         * @param c the cursor holding results.
         */
        static void getIndexes(Cursor c) {
            // Same one-time caching as the other tables. Each table class keeps its own flag and
            // indices, so a cursor from one table never fills another table's cache.
            if (!sHasGotIndex && (null != c)) {
                sIdIndex = c.getColumnIndex(_ID);
                sContactIdIndex = c.getColumnIndex(PERSON_ID);
                sServiceIdIndex = c.getColumnIndex(SERVICE_ID);
                sHasUpdateIndex = c.getColumnIndex(HAS_UPDATE);
                sLastCheckIndex = c.getColumnIndex(LAST_CHECK);
                sLastUpdateIndex = c.getColumnIndex(LAST_UPDATE);
                sContentIdIndex = c.getColumnIndex(CONTENT_ID);
                sCTypesIndex = c.getColumnIndex(CONTENT_KIND);
                sUserNameIndex = c.getColumnIndex(SNS_NAME);
                sUserIdIndex = c.getColumnIndex(SNS_UID);

                sHasGotIndex = true;
            }
        }

        /**
         * Get data from Cursor and format them into StatusItem objects.
         *
         * @param c the Cursor containing data.
         * @return a List of StatusItem objects.
         */
        private static final ArrayList<StatusItem>
                pullOutFields(Cursor c)
        {
            ArrayList<StatusItem> list = new ArrayList<StatusItem>();
            // getIndexes returns without change on a null cursor, so it can run before the null
            // check.
            getIndexes(c);
            if (null != c) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            StatusItem item = new StatusItem(
                                                c.getInt(sContactIdIndex),
                                                c.getInt(sServiceIdIndex));
                            item.mId = c.getInt(sIdIndex);
                            // Only a stored value of exactly 1 reads as an update; any other value
                            // reads as false.
                            item.mHasUpdate =
                                (1 == c.getInt(sHasUpdateIndex));
                            // Times are read as long, matching the long values written by
                            // addStatusRecord and updateRecord.
                            item.mLastUpdate = c.getLong(sLastUpdateIndex);
                            item.mLastCheck = c.getLong(sLastCheckIndex);
                            item.mContentId = c.getInt(sContentIdIndex);
                            item.mType = c.getInt(sCTypesIndex);
                            item.setUserName(c.getString(sUserNameIndex));
                            item.mUserId = c.getString(sUserIdIndex);

                            list.add(item);
                        } while(c.moveToNext());
                    }
                }
            }
            return list;
        }

        /**
         * Add one new status record for linking contact data
         * and SNS information.
         *
         * @param cr the ContentResolver.
         * @param item the StatusItem to be added.
         * @return the Uri of the new status item, or null if failed.
         */
        public static final Uri addStatusRecord(ContentResolver cr,
                StatusItem item) {
            // Negative contact or service IDs are rejected before anything is written. mId is not
            // written, so the provider assigns the row ID.
            if (cr == null || item == null ||
                item.mContactId < 0 || item.mServiceId < 0) {
                throw new IllegalArgumentException("Invalid argument: "
                              + cr + ", status:" + item);
            }

            ContentValues cv = new ContentValues();
            cv.put(PERSON_ID, item.mContactId);
            cv.put(SERVICE_ID, item.mServiceId);
            cv.put(LAST_UPDATE, item.mLastUpdate);
            cv.put(LAST_CHECK, item.mLastCheck);
            cv.put(CONTENT_ID, item.mContentId);
            cv.put(CONTENT_KIND, item.mType);

            // Only a set flag is written, always as 1; a false flag leaves HAS_UPDATE out of the
            // values. Clearing the flag goes through clearStatusWithUpdate.
            if (item.mHasUpdate) {
                cv.put(HAS_UPDATE, item.mHasUpdate ? 1 : 0);
            }

            if (null != item.mUserId) {
                cv.put(SNS_UID, item.mUserId);
            }

            if (null != item.getUserName()) {
                cv.put(SNS_NAME, item.getUserName());
            }

            return cr.insert(CONTENT_URI, cv);
        }

        /**
         * Update one status record with new information.
         *
         * @param cr the ContentResolver.
         * @param item the StatusItem with new data.
         * @return the count of the updated records or 0 if failed.
         */
        public static final int updateRecord(
                ContentResolver cr, StatusItem item) {
            if (cr == null || item == null || item.mContactId < 0 ||
                item.mServiceId < 0 || item.mId == -1) {
                throw new IllegalArgumentException("Invalid argument: "
                              + cr + ", item:" + item);
            }
            // PERSON_ID and SERVICE_ID are not among the values, so an update never moves a record
            // to another contact or service. They are only checked for being non-negative.
            ContentValues cv = new ContentValues();
            cv.put(LAST_UPDATE, item.mLastUpdate);
            cv.put(LAST_CHECK, item.mLastCheck);
            cv.put(CONTENT_ID, item.mContentId);
            cv.put(CONTENT_KIND, item.mType);

            // As in addStatusRecord, only a set flag is written, always as 1.
            if (item.mHasUpdate) {
                cv.put(HAS_UPDATE, item.mHasUpdate ? 1 : 0);
            }

            if (null != item.mUserId) {
                cv.put(SNS_UID, item.mUserId);
            }

            if (null != item.getUserName()) {
                cv.put(SNS_NAME, item.getUserName());
            }

            // The row is chosen by a where clause on the directory URI, e.g. "_id=12" for mId 12.
            // The result is the provider's row count.
            String where = _ID + "=" + item.mId;
            return cr.update(CONTENT_URI, cv, where, null);
        }

        /**
         * Remove one status record.
         *
         * @param cr the ContentResolver.
         * @param item the item to remove.
         * @return true if one record is removed; false otherwise.
         */
        public static final boolean removeRecord(
                ContentResolver cr, StatusItem item) {
            if (cr == null || item == null || item.mId < 0) {
                throw new IllegalArgumentException("Invalid argument: "
                              + cr + ", item:" + item);
            }

            // Deletes through the single-row URI, e.g. .../status/12. The result is true when at
            // least one row is gone.
            Uri url = Uri.withAppendedPath(CONTENT_URI,
                          String.valueOf(item.mId));

            int deleted = cr.delete(url, null, null);
            return (deleted > 0);
        }

        /**
         * Clear update flags of all SNS status records of the contact
         * person whose ID is denoted.
         *
         * @param cr the ContentResolver.
         * @param contactId the ID of the contact person that needs to
         *                  clear SNS status records.
         * @return true if any matching record is cleared; false
         *         otherwise.
         */
        public static final boolean clearStatusWithUpdate(
                ContentResolver cr, int contactId) {
            if (cr == null || contactId < 0) {
                throw new IllegalArgumentException("Invalid argument: "
                              + cr + ", " + contactId);
            }

            // Matches every status record of the contact, whatever the service, e.g.
            // "contact_id=5". The result is true if at least one row changed.
            String where = PERSON_ID + "=" + contactId;
            ContentValues cv = new ContentValues();
            cv.put(HAS_UPDATE, 0);
            int count = cr.update(CONTENT_URI, cv, where, null);
            return (count > 0);
        }

        /**
         * Retrieve status items that match the specific person ID.
         *
         * @param cr the ContentResolver.
         * @param contactId the contact ID for filtering items.
         * @return an ArrayList containing StatusItem objects while the list
         *         will be empty if there's no item matching this person ID.
         */
        public static final ArrayList<StatusItem> getStatusWithContactId(
                ContentResolver cr, int contactId) {
            if (cr == null || contactId < 0) {
                throw new IllegalArgumentException("Invalid argument, cr:"
                                                   + cr + ", contact: "
                                                   + contactId);
            }

            // For example, contact 5 queries .../status/filter_contact/5.
            Uri url = Uri.withAppendedPath(CONTENT_FILTER_CONTACT_URI,
                          String.valueOf(contactId));
            Cursor c = cr.query(url, null, null, null, null);
            ArrayList<StatusItem> list = pullOutFields(c);
            // This pullOutFields leaves the cursor open, so it is closed here after the list is
            // built.
            if (c != null) {
                c.close();
            }
            return list;
        }

        /**
         * Retrieve status items that related to the specific SNS
         * service.
         *
         * @param cr the ContentResolver.
         * @param serviceId the SNS's service id for which status
         *                  items are required.
         * @return an ArrayList containing StatusItem objects while the list
         *         will be empty if there no item matching the service.
         */
        public static final ArrayList<StatusItem> getStatusWithServiceId(
                ContentResolver cr, int serviceId) {
            // serviceId is appended as given, e.g. 3 queries .../status/filter_service/3.
            Uri url = Uri.withAppendedPath(CONTENT_FILTER_SERVICE_URI,
                                           String.valueOf(serviceId));
            Cursor c = cr.query(url, null, null, null, null);
            ArrayList<StatusItem> list = pullOutFields(c);
            if (c != null) {
                c.close();
            }
            return list;
        }

        /**
         * Retrieve status items indicating that there are new updates.
         *
         * @param cr the ContentResolver.
         * @return an ArrayList containing StatusItem objects that
         *         indicate there are new updates exist, while the list
         *         will be empty if there no such item existing.
         */
        public static final ArrayList<StatusItem> getStatusWithUpdate(
                ContentResolver cr) {
            // The appended status code 1 is the same value written for a set HAS_UPDATE flag.
            Uri url = Uri.withAppendedPath(CONTENT_FILTER_STATUS_URI, "1");
            Cursor c = cr.query(url, null, null, null, null);
            ArrayList<StatusItem> list = pullOutFields(c);
            if (c != null) {
                c.close();
            }
            return list;
        }
    }


    /**
     * Common data definition shared by SNS media tables.
     */
    public static interface MediaColumns {
        /** Denotes the photo type with {@link #CONTENT_KIND} **/
        public static final int KIND_PHOTO = 1;

        /** Denotes the album type with {@link #CONTENT_KIND} **/
        public static final int KIND_ALBUM = 2;

        /** Denotes the video type with {@link #CONTENT_KIND} **/
        public static final int KIND_VIDEO = 3;

        /**
         * Type: INTEGER
         * The content type that a SNS content belongs to.
         */
        public static final String CONTENT_KIND = "content_type";

        /**
         * Type: TEXT
         * The name of the content.
         */
        public static final String NAME = "title";

        /**
         * Type: TEXT
         * The description of the content.
         */
        public static final String DESCRIPTION = "description";

        /**
         * Type: INTEGER
         * The update time of the media item.
         */
        public static final String UPDATE_DATE = "update_date";

        /**
         * Type: TEXT
         * The URL to the image previewing the content.
         */
        public static final String PREVIEW_IMAGE = "preview";

        /**
         * Type: TEXT
         * The content's URL.
         */
        public static final String TARGET_URL = "target_url";

        /**
         * Type: INTEGER
         * The length of the content.
         */
        public static final String LENGTH = "length";

        /**
         * Type: INTEGER
         * The rating denoting the content.
         */
        public static final String RATING = "rating";
    }


    /**
     * The media table saves the media information, such as picture, album
     * and video, that fetched from the remote SNS.
     *
     * @see Status
     */
    public static final class Media
            implements BaseColumns, MediaColumns {
        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI =
            Uri.parse(SocialNetwork.CONTENT_URI + "/media");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * the media data.
         */
        public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.acer.sns.media";

        /**
         * The MIME type of one single {@link #CONTENT_URI} sub-directory of
         * one media data.
         */
        public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.acer.sns.media";

        /**
         * Column index for ID.
         */
        static int sIdIndex;

        /**
         * Column index for CONTENT_KIND.
         */
        static int sCTypesIndex;

        /**
         * Column index for NAME.
         */
        static int sTitleIndex;

        /**
         * Column index for DESCRIPTION.
         */
        static int sDescriptionIndex;

        /**
         * Column index for UPDATE_DATE.
         */
        static int sUpdateDateIndex;

        /**
         * Column index for PREVIEW_IMAGE.
         */
        static int sPreviewIndex;

        /**
         * Column index for TARGET_URL.
         */
        static int sTargetUrlIndex;

        /**
         * Column index for LENGTH.
         */
        static int sLengthIndex;

        /**
         * Column index for RATING.
         */
        static int sRatingIndex;

        /**
         * Indicate if the indices have been retrieved or not.
         */
        static boolean sHasGotIndex = false;

        /**
         * Acquire indices of fields to read data out from cursor.
         * The indices are retrieved only once.
         *
         * @param c the cursor holding results.
         */
        static void getIndexes(Cursor c) {
            // Cached once per process from the first non-null cursor; later cursors must carry the
            // same columns.
            if (!sHasGotIndex && (null != c)) {
                sIdIndex = c.getColumnIndex(_ID);
                sCTypesIndex = c.getColumnIndex(CONTENT_KIND);
                sTitleIndex = c.getColumnIndex(NAME);
                sDescriptionIndex = c.getColumnIndex(DESCRIPTION);
                sUpdateDateIndex = c.getColumnIndex(UPDATE_DATE);
                sPreviewIndex = c.getColumnIndex(PREVIEW_IMAGE);
                sTargetUrlIndex = c.getColumnIndex(TARGET_URL);
                sLengthIndex = c.getColumnIndex(LENGTH);
                sRatingIndex = c.getColumnIndex(RATING);

                sHasGotIndex = true;
            }
        }

        /**
         * Insert one new data record into media table.
         *
         * @param cr The ContentResolver to access media provider.
         * @param item The MediaItem to be added.
         * @return the Uri to read the newly added media item;
         *         null if failed to add.
         */
        public static final Uri addMediaItem(
                ContentResolver cr, MediaItem item) {
            if (cr == null || item == null) {
                throw new IllegalArgumentException("Invalid arguments, cr: "
                                                   + cr + ", media:" + item);
            }

            ContentValues cv = new ContentValues();
            // Every field is written, null strings included; only a null resolver or item is
            // rejected.
            cv.put(CONTENT_KIND, item.mContentType);
            cv.put(NAME, item.mContentTitle);
            cv.put(DESCRIPTION, item.mContentDescription);
            cv.put(UPDATE_DATE, item.mUpdateDate);
            cv.put(PREVIEW_IMAGE, item.mPreviewUrl);
            cv.put(TARGET_URL, item.mTargetUrl);
            cv.put(LENGTH, item.mLength);
            cv.put(RATING, item.mRating);

            return cr.insert(CONTENT_URI, cv);
        }

        /**
         * Get one media item from media table.
         *
         * @param cr the ContentResolver.
         * @param index the index of the media record to be retrieved.
         * @return a MediaItem object; null if the item is not found.
         */
        public static final MediaItem getMediaItem(
                ContentResolver cr, int index) {
            // Negative row IDs are rejected before any query.
            if (cr == null || index < 0) {
                throw new IllegalArgumentException("Invalid arguments, cr: "
                                                   + cr + ", index:" + index);
            }

            MediaItem item = null;

            Uri url = Uri.withAppendedPath(CONTENT_URI,
                          String.valueOf(index));
            Cursor c = cr.query(url, null, null, null, null);
            // Only the first row is read. A null cursor or a cursor with no rows returns null.
            if (c != null) {
                if (c.moveToFirst()) {
                    // Indices are fetched after moveToFirst succeeds, so only a non-empty result
                    // fills the cache.
                    getIndexes(c);
                    item = new MediaItem(
                             c.getInt(sCTypesIndex),
                             c.getString(sTitleIndex),
                             c.getString(sDescriptionIndex),
                             c.getLong(sUpdateDateIndex),
                             c.getString(sPreviewIndex),
                             c.getString(sTargetUrlIndex),
                             c.getInt(sLengthIndex),
                             c.getInt(sRatingIndex));
                    // mId comes from the row's _ID column, not from the index argument.
                    item.mId = c.getInt(sIdIndex);
                }
                c.close();
            }

            return item;
        }
    }


    /**
     * Common data definition shared by SNS message tables.
     */
    public static interface SNSColumns {
        /**
         * Type: INTEGER
         * The last time when profile is checked.
         */
        public static final String PROFILE_DATE = "profile_date";

        /**
         * Type: INTEGER
         * The last time when status is checked.
         */
        public static final String STATUS_DATE = "status_date";

        /**
         * Type: TEXT
         * The string for status message.
         */
        public static final String STATUS_MESSAGE = "status_message";
    }


    /**
     * The table saving the status message fetched from the SNS service.
     *
     * @see Status
     */
    public static final class SNSs
            implements BaseColumns, SNSColumns {
        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI =
            Uri.parse(SocialNetwork.CONTENT_URI + "/sns");

        /**
         * The content:// style URL for the table which is filtered by caller.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_URI = Uri.parse(CONTENT_URI  +
                                                       "/filter");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * the SNS message.
         */
        public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.acer.sns.sns";

        /**
         * The MIME type of one single {@link #CONTENT_URI} sub-directory of
         * one SNS message.
         */
        public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.acer.sns.sns";

        /**
         * Column index for ID.
         */
        static int sIdIndex;

        /**
         * Column index for PROFILE_DATE.
         */
        static int sProfileDateIndex;

        /**
         * Column index for STATUS_DATE.
         */
        static int sStatusDateIndex;

        /**
         * Column index for STATUS_MESSAGE.
         */
        static int sStatusMsgIndex;

        /**
         * Indicate if the indices have been retrieved or not.
         */
        static boolean sHasGotIndex = false;

        /**
         * Acquire indices of fields to read data out from cursor.
         * The indices are retrieved only once.
         *
         * @param c the cursor holding results.
         */
        static void getIndexes(Cursor c) {
            // Cached once per process from the first non-null cursor; later cursors must carry the
            // same columns.
            if (!sHasGotIndex && (null != c)) {
                sIdIndex = c.getColumnIndex(_ID);
                sProfileDateIndex = c.getColumnIndex(PROFILE_DATE);
                sStatusDateIndex = c.getColumnIndex(STATUS_DATE);
                sStatusMsgIndex = c.getColumnIndex(STATUS_MESSAGE);

                sHasGotIndex = true;
            }
        }

        /**
         * Insert one new data record into SNS table.
         *
         * @param cr The ContentResolver to access SNS provider.
         * @param sns The SNSItem to be added.
         * @return the Uri to read the newly added SNS item; null if failed.
         */
        public static final Uri addSNSItem(
                ContentResolver cr, SNSItem sns) {
            if (cr == null || sns == null) {
                throw new IllegalArgumentException("Invalid arguments, cr:"
                                                   + cr + ", sns:" + sns);
            }

            ContentValues cv = new ContentValues();

            // A negative date means the field is not set, and the column is kept out of the
            // insert.
            if (sns.mProfileDate >= 0) {
                cv.put(PROFILE_DATE, sns.mProfileDate);
            }
            // The message is written only together with a non-negative status date. With a
            // negative status date the message is not stored, even when present.
            if (sns.mStatusDate >= 0) {
                cv.put(STATUS_DATE, sns.mStatusDate);
                cv.put(STATUS_MESSAGE, sns.mStatusMessage);
            }

            return cr.insert(CONTENT_URI, cv);
        }

        /**
         * Get one SNS item from SNS data table.
         *
         * @param cr the ContentResolver.
         * @param index the index of the SNS record to be retrieved.
         * @return a SNSItem object; null if the item is not found.
         */
        public static final SNSItem getSNSItem(
                ContentResolver cr, int index) {
            // Negative row IDs are rejected before any query.
            if (cr == null || index < 0) {
                throw new IllegalArgumentException("Invalid arguments, cr: "
                                                   + cr + ", index:" + index);
            }

            SNSItem item = null;
            Uri url = Uri.withAppendedPath(CONTENT_URI,
                          String.valueOf(index));
            Cursor c = cr.query(url, null, null, null, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    getIndexes(c);

                    // Constructor order is profile date, status date, then message.
                    item = new SNSItem(c.getLong(sProfileDateIndex),
                                       c.getLong(sStatusDateIndex),
                                       c.getString(sStatusMsgIndex));
                    item.mId = c.getInt(sIdIndex);
                }
                c.close();
            }

            return item;
        }
    }


    /**
     * Common data definition shared by image cache tables.
     *
     * @hide
     */
    public static interface ImgCacheColumns {
        /**
         * The cache serial to identify image data.
         */
        public static final String SERIAL = "serial";

        /**
         * The id which the creator of the image defines.
         */
        public static final String TAG = "tag";

        /**
         * The id of the image cache which will be used to update or remove.
         *
         * @hide
         */
        public static final String CACHE_ID = "cache_id";

        /**
         * The cached image is stored in blob form.
         */
        public static final String DATA = "data";
    }

    /**
     * The image cache table holding image data identified by serial
     * number and tag.
     *
     * @see SocialNetwork.Media
     *
     * @hide
     */
    public static final class ImgCache
            implements BaseColumns, ImgCacheColumns {
        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI =
            Uri.parse(SocialNetwork.CONTENT_URI + "/imgcache");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * the cache data.
         */
        public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.acer.sns.imgcache";

        /**
         * The MIME type of one single {@link #CONTENT_URI} sub-directory of
         * one cache data.
         */
        public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.acer.sns.imgcache";

        /**
         * Column index for ID.
         */
        static int sIdIndex;

        /**
         * Column index for SERIAL.
         */
        static int sSerialIndex;

        /**
         * Column index for TAG.
         */
        static int sTagIndex;

        /**
         * Column index for DATA.
         */
        static int sDataIndex;

        /**
         * Indicate if the indices have been retrieved or not.
         */
        static boolean sHasGotIndex = false;

        /**
         * Acquire indices of fields to read data out from cursor.
         * The indices are retrieved only once.
         *
         * @param c the cursor holding results.
         */
        private static final void getIndexes(Cursor c) {
            // Cached once per process from the first non-null cursor; later cursors must carry the
            // same columns.
            if (!sHasGotIndex && (null != c)) {
                sIdIndex = c.getColumnIndex(_ID);
                sSerialIndex = c.getColumnIndex(SERIAL);
                sTagIndex = c.getColumnIndex(TAG);
                sDataIndex = c.getColumnIndex(DATA);

                sHasGotIndex = true;
            }
        }

        /**
         * Fill in data for one ImageCache object.
         *
         * @param c the cursor containing data.
         * @return one ImageCache object from the current cursor.
         */
        private static final ImageCache pullOutCache(Cursor c) {
            // Reads the current row only. The caller positions the cursor, and getIndexes must
            // already have run.
            ImageCache cache = null;
            if (null != c) {
                cache = new ImageCache(c.getLong(sSerialIndex),
                                       c.getInt(sTagIndex),
                                       c.getBlob(sDataIndex));
                cache.mId = c.getInt(sIdIndex);
            }
            return cache;
        }

        /**
         * Fill in data for a list of ImageCache objects and close
         * the cursor.
         *
         * @param c the cursor containing data.
         * @return a list of ImageCache objects; the list will be
         *         empty if the cursor contains nothing to parse.
         */
        private static final ArrayList<ImageCache>
                pullOutFields(Cursor c) {
            ArrayList<ImageCache> list = new ArrayList<ImageCache>();
            // Unlike the Services and Status variants, this one closes the cursor itself once the
            // list is built.
            getIndexes(c);
            if (null != c) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            list.add(pullOutCache(c));
                        } while(c.moveToNext());
                    }
                }
                c.close();
            }

            return list;
        }

        /**
         * Add an ImageCache to the cache table.
         *
         * @param cr the ContentResolver to access cache provider.
         * @param cache the ImageCache containing information to
         *              add to the cache table.
         * @return the Uri that could be used to query the cache content.
         */
        public static final Uri addImageCache(
                ContentResolver cr, ImageCache cache) {
            /**
             * Check for 'serial' and 'tag' data for locating the record
             * to refresh: if a matching record is found, the first one
             * is updated; otherwise a new record is inserted.
             */
            if (null == cr || null == cache || null == cache.mData) {
                // The blob is required; serial and tag are not range-checked here.
                throw new IllegalArgumentException("Invalid arguments");
            }

            Uri url = null;

            /**
             * Image cache having -1 as serial or tag can not be
             * retrieved.
             */
            if (cache.mSerial != -1L &&
                cache.mTag != -1) {
                // For example, serial 42 and tag 3 give "serial=42 AND tag=3"; %d formats the long
                // serial and the int tag alike.
                String where = String.format("%s=%d AND %s=%d",
                                             SERIAL, cache.mSerial,
                                             TAG, cache.mTag);
                Cursor c = cr.query(CONTENT_URI, null, where, null, null);
                ArrayList<ImageCache> list = pullOutFields(c);
                // Only the first match is refreshed; any further rows with the same serial and tag
                // stay as they are.
                if (list.size() > 0) {
                    ImageCache target = list.get(0);
                    url = Uri.withAppendedPath(CONTENT_URI,
                                               String.valueOf(target.mId));
                }
            }

            ContentValues cv = new ContentValues();
            cv.put(SERIAL, cache.mSerial);
            cv.put(TAG, cache.mTag);
            cv.put(DATA, cache.mData);

            // No match, or a serial or tag of -1, always leads to a new insert.
            if (null == url) {
                url = cr.insert(CONTENT_URI, cv);
            } else {
                // The row URI is returned whatever count the update reports.
                cr.update(url, cv, null, null);
            }

            return url;
        }


        /**
         * Get the list of image cache identified with the serial number
         * (photoid) and tag number.
         *
         * @param cr the ContentResolver to access cache provider.
         * @param serial the serial number (photoid) for target cache.
         * @param tag the user-defined tag number to distinguish cache
         *            images; -1 matches any tag.
         * @return a list of ImageCache objects; if there's no
         *         cache matching the serial number and tag number,
         *         the returned list would be empty.
         */
        public static final ArrayList<ImageCache>
                getImageCache(ContentResolver cr,
                              long serial, int tag) {
            // Negative serials are rejected. For the tag, -1 is the only value that widens the
            // match.
            if (null == cr || serial < 0L) {
                throw new IllegalArgumentException("Invalid argument");
            }

            ArrayList<ImageCache> list = null;
            String where = SERIAL + "=" + serial;

            // A tag of -1 drops the tag condition, so serial 42 alone gives "serial=42" and
            // matches every tag.
            if (tag != -1) {
                where = where + " AND " + TAG + "=" + tag;
            }

            Cursor c = cr.query(CONTENT_URI, null, where, null, null);
            // pullOutFields has already closed the cursor by the time it returns.
            list = pullOutFields(c);

            if (null != c) {
                c.close();
            }
            return list;
        }

        /**
         * Get the list of image cache identified with the serial number
         * (photoid) and tag number.
         *
         * @param cr the ContentResolver to access cache provider.
         * @param serial the serial number (photoid) for target cache.
         * @param tag the user-defined tag number to distinguish cache
         *            images.
         * @return a list of ImageCache objects; if there's no
         *         cache matching the serial number and tag number,
         *         the returned list would be empty.
         */
        public static final ArrayList<ImageCache>
                getImageCache(ContentResolver cr,
                              int serial, int tag) {
            // Widens the int serial to long so both overloads share one query path.
            long s = serial;
            return getImageCache(cr, s, tag);
        }

        /**
         * Remove one record from cache table.
         *
         * @param cr the ContentResolver to access cache provider.
         * @param cache the ImageCache specifying which cache item
         *              to remove; the ImageCache object must have
         *              valid id number.
         * @return true if the item is removed properly;
         *         false if failed.
         */
        public static final boolean removeImageCache(
                ContentResolver cr, ImageCache cache) {
            if (null == cr || null == cache ||
                cache.mId < 0) {
                throw new IllegalArgumentException("Invalid argument");
            }

            // Deletes by row ID only; the serial and tag of the object are not used.
            Uri url = Uri.withAppendedPath(CONTENT_URI,
                          String.valueOf(cache.mId));
            int row = cr.delete(url, null, null);
            return (row > 0);
        }
    }


    /**
     * Common data definition shared by SNS upload tables.
     */
    public static interface UploadColumns {
        /** Status ok. **/
        public static final int STATUS_OK       = 0;

        /** Status created, pending to be handled. **/
        public static final int STATUS_NEW      = STATUS_OK;

        /** Status err base. **/
        public static final int STATUS_ERROR      = 0x80;
        /** Status generic err. **/
        public static final int STATUS_ERR_GENERIC = 128;
        /** Status no content err. **/
        public static final int STATUS_ERR_NOCONTENT = 129;
        /** Status service err. **/
        public static final int STATUS_ERR_SERVICE = 130;
        /** Status no service info err. **/
        public static final int STATUS_ERR_NOSERVICE_INFO = 131;

        /** Status is handling. **/
        public static final int STATUS_HANDLING = 0x100;
        /** Status is handled. **/
        public static final int STATUS_HANDLED  = 0x200;

        /**
         * Type: INTEGER
         * The ID for the upload SNS service.
         */
        public static final String SERVICE_ID = "service_id";

        /**
         * Type: TEXT
         * The name of the upload content.
         */
        public static final String TITLE = "name";

        /**
         * Type: TEXT
         * The description of the upload content.
         */
        public static final String DESCRIPTION = "description";

        /**
         * Type: INTEGER
         * The type of the upload content.
         */
        public static final String CONTENT_KIND = "content_type";

        /**
         * Type: TEXT
         * The path or URL of the upload content.
         */
        public static final String CONTENT_URL = "content_url";

        /**
         * Type: INTEGER
         * The status of the upload task. It is used to filter
         * out the tasks to be handled or finished.
         */
        public static final String STATUS = "handle_status";
    }

    /**
     * The table containing information for and from uploading
     * tasks, including what services are selected to upload the
     * contents and other information of the uploading contents.
     */
    public static final class Upload
            implements BaseColumns, UploadColumns {
        /**
         * The content:// style URL for this table.
         */
        public static final Uri CONTENT_URI =
            Uri.parse(SocialNetwork.CONTENT_URI + "/upload");

        /**
         * The content:// style URL for the table which is filtered
         * only by new items.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_NEW_URI =
            Uri.parse(CONTENT_URI + "/filter_new");

        /**
         * The content:// style URL for the table which is filtered
         * by items being processed.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_PROCESS_URI =
            Uri.parse(CONTENT_URI + "/filter_process");

        /**
         * The content:// style URL for the table which is filtered only
         * by finished items.
         *
         * @hide
         */
        public static final Uri CONTENT_FILTER_FINISH_URI =
            Uri.parse(CONTENT_URI + "/filter_finish");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * the prepared SNS to be uploaded.
         */
        public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.acer.sns.upload";

        /**
         * The MIME type of one single {@link #CONTENT_URI} sub-directory of
         * one upload task.
         */
        public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.acer.sns.upload";

        /**
         * Column index for ID.
         */
        static int sIdIndex;

        /**
         * Column index for SERVICE_ID.
         */
        static int sServiceIdIndex;

        /**
         * Column index for TITLE.
         */
        static int sTitleIndex;

        /**
         * Column index for DESCRIPTION.
         */
        static int sDescriptionIndex;

        /**
         * Column index for CONTENT_KIND.
         */
        static int sKindIndex;

        /**
         * Column index for CONTENT_URL.
         */
        static int sUrlIndex;

        /**
         * Column index for STATUS.
         */
        static int sStatusindex;

        /**
         * Indicate if the indices have been retrieved or not.
         */
        static boolean sHasGotIndex = false;

        /**
         * Acquire indices of fields to read data out from cursor.
         * The indices are retrieved only once.
         *
         * @param c the cursor holding results.
         */
        private static final void getIndexes(Cursor c) {
            // Cached once per process from the first non-null cursor; later cursors must carry the
            // same columns.
            if (!sHasGotIndex && (null != c)) {
                sIdIndex = c.getColumnIndex(_ID);
                sServiceIdIndex = c.getColumnIndex(SERVICE_ID);
                sTitleIndex = c.getColumnIndex(TITLE);
                sDescriptionIndex = c.getColumnIndex(DESCRIPTION);
                sKindIndex = c.getColumnIndex(CONTENT_KIND);
                sUrlIndex = c.getColumnIndex(CONTENT_URL);
                sStatusindex = c.getColumnIndex(STATUS);

                sHasGotIndex = true;
            }
        }

        /**
         * Fill in the UploadTask data from the current cursor.
         *
         * @param c the Cursor containing the data set.
         * @return an UploadTask object.
         */
        private static final UploadTask pullOutTask(Cursor c) {
            UploadTask task = null;
            if (null != c) {
                 // Reads the current row only. The caller positions the cursor, and getIndexes
                 // must already have run.
                 task = new UploadTask(c.getInt(sServiceIdIndex),
                                       c.getString(sTitleIndex),
                                       c.getString(sDescriptionIndex),
                                       c.getInt(sKindIndex),
                                       c.getString(sUrlIndex));
                 task.mId = c.getInt(sIdIndex);
                 // Status is not a constructor argument, so it is set afterwards from the row.
                 task.mStatus = c.getInt(sStatusindex);
            }
            return task;
        }

        /**
         * Fill in data of UploadTask objects from cursor and close
         * the cursor.
         *
         * @param c the Cursor containing the data set.
         * @return an ArrayList containing information of UploadTask.
         * @see #pullOutTask(Cursor)
         */
        private static final ArrayList<UploadTask> pullOutFields(Cursor c) {
            ArrayList<UploadTask> list = new ArrayList<UploadTask>();
            getIndexes(c);
            if (null != c) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            list.add(pullOutTask(c));
                        } while(c.moveToNext());
                    }
                }
                // The cursor is closed here, so callers must not read from it after this returns.
                c.close();
            }
            return list;
        }

        /**
         * Add one new upload task.
         *
         * @param cr the ContentResolver.
         * @param task the UploadTask describing the upload event.
         * @return the uri to read the uploading task; null if failed.
         */
        public static final Uri addUploadTask(
                ContentResolver cr, UploadTask task) {
            // Title and content URL are required. The description may be null and is written as
            // is.
            if (cr == null || task == null ||
                task.mContentTitle == null ||
                task.mContentUrl == null) {
                throw new IllegalArgumentException("Invalid arguments");
            }

            ContentValues cv = new ContentValues();
            cv.put(SERVICE_ID, task.mServiceId);
            cv.put(TITLE, task.mContentTitle);
            cv.put(DESCRIPTION, task.mContentDescription);
            cv.put(CONTENT_KIND, task.mContentType);
            cv.put(CONTENT_URL, task.mContentUrl);
            // The caller's status is stored as given; STATUS_NEW and STATUS_OK are both 0.
            cv.put(STATUS, task.mStatus);

            return cr.insert(CONTENT_URI, cv);
        }

        /**
         * Get SNS upload tasks those are not handled yet.
         *
         * @param cr the ContentResolver for accessing SNS data.
         * @return an ArrayList containing UploadTask objects whose status
         *         is unhandled; the ArrayList will be empty if no such
         *         tasks are available in the SNS database.
         */
        public static final ArrayList<UploadTask> getNewUploadTasks(
                ContentResolver cr) {
            if (cr == null) {
                throw new IllegalArgumentException("Invalid argument");
            }

            // The provider behind the filter URI selects the new tasks; no where clause is sent
            // from here.
            Cursor c = cr.query(CONTENT_FILTER_NEW_URI,
                                null, null, null, null);
            ArrayList<UploadTask> list = pullOutFields(c);
            if (c != null) {
                c.close();
            }

            return list;
        }

        /**
         * Get SNS upload tasks ones those are being handled.
         *
         * @param cr the ContentResolver for accessing SNS data.
         * @return an ArrayList containing UploadTask objects whose status
         *         is being handled; the ArrayList will be empty if no such
         *         tasks are available in the SNS database.
         */
        public static final ArrayList<UploadTask>
                getProcessingTasks(ContentResolver cr) {
            if (cr == null) {
                throw new IllegalArgumentException("Invalid argument");
            }

            // The provider behind the filter URI selects the tasks being handled; no where clause
            // is sent from here.
            Cursor c = cr.query(CONTENT_FILTER_PROCESS_URI,
                                null, null, null, null);
            ArrayList<UploadTask> list = pullOutFields(c);
            if (c != null) {
                c.close();
            }

            return list;
        }

        /**
         * Get SNS upload tasks those are already handled.
         *
         * @param cr the ContentResolver for accessing SNS data.
         * @return an ArrayList containing UploadTask objects whose status
         *         is handled; the ArrayList will be empty if no such
         *         tasks are available in the SNS database.
         */
        public static final ArrayList<UploadTask> getFinishedTasks(
                ContentResolver cr) {
            if (cr == null) {
                throw new IllegalArgumentException("Invalid argument");
            }

            // The provider behind the filter URI selects the finished tasks; no where clause is
            // sent from here.
            Cursor c = cr.query(CONTENT_FILTER_FINISH_URI,
                                null, null, null, null);
            ArrayList<UploadTask> list = pullOutFields(c);
            if (c != null) {
                c.close();
            }

            return list;
        }

        /**
         * Remove the specific upload task from task set.
         *
         * @param cr the ContentResolver for accessing SNS data.
         * @param taskId the ID for a specific uploading task to be removed.
         * @return true if one record is removed from the upload queue;
         *         false if failed.
         */
        public static final boolean removeUploadTask(
                ContentResolver cr, int taskId) {
            if (null == cr || taskId < 0) {
                throw new IllegalArgumentException(
                    "Invalid argument, cr:" + cr + ", taskId:" + taskId);
            }
            // Deletes by row ID, e.g. task 9 deletes .../upload/9. The result is true when at
            // least one row is gone.
            Uri url = Uri.withAppendedPath(CONTENT_URI,
                          String.valueOf(taskId));

            int count = cr.delete(url, null, null);

            return (count > 0);
        }

        /**
         * Remove finished tasks.
         *
         * @param cr the ContentResolver for accessing SNS data.
         * @return true if any record is removed from the upload queue;
         *         false if no finished task related record found.
         */
        public static final boolean removeFinishedTask(
                ContentResolver cr) {
            if (null == cr) {
                throw new IllegalArgumentException(
                    "Invalid argument, cr:" + cr);
            }

            // remove all tasks whose status is above STATUS_HANDLING
            String where = STATUS + ">" + STATUS_HANDLING;

            // With STATUS_HANDLING = 0x100 (256) and STATUS_HANDLED = 0x200 (512), this removes
            // handled tasks and any status above 256. New tasks (0), the error codes 128 to 131
            // and tasks sitting at exactly 256 all stay in the table.
            int count = cr.delete(CONTENT_URI, where, null);

            return (count > 0);
        }

        /**
         * Set one task's status to the specific value.
         * @param cr the ContentResolver for accessing SNS data.
         * @param taskId the id to specify one particular upload item.
         * @param status the status for the specific upload item.
         * @return true if one record's status is updated.
         */
        public static final boolean setTaskStatus(
                ContentResolver cr, int taskId, int status) {
            if (null == cr || taskId < 0) {
                throw new IllegalArgumentException(
                    "Invalid argument, cr:" + cr + ", taskId:" + taskId);
            }
            // For example, task 9 gives "_id=9". The status can be any int and is not checked
            // against the STATUS_ constants.
            String where = _ID + "=" + taskId;
            ContentValues cv = new ContentValues();
            cv.put(STATUS, status);

            int count = cr.update(CONTENT_URI, cv, where, null);

            // True when at least one row was updated; zero rows, such as for an unknown ID, gives
            // false.
            return (count > 0);
        }
    }
}
