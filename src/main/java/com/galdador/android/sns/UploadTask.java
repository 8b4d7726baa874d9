/*
 * Holds one upload request: the target service id, content type, content URL, title, description,
 * and a status code from SocialNetwork.Upload.
 */
package com.galdador.android.sns;

public class UploadTask {
    public int mId;
    public int mServiceId;
    public String mContentTitle;
    public String mContentDescription;
    public int mContentType;
    public String mContentUrl;
    public int mStatus;
    
    /**
     * New tasks start with status STATUS_NEW and mId -1.
     */
    public UploadTask(int serviceId, String title, String description, int contentType, String contentUrl) {
        mServiceId = serviceId;
        mContentTitle = title;
        mContentDescription = description;
        mContentType = contentType;
        mContentUrl = contentUrl;
        mStatus = SocialNetwork.Upload.STATUS_NEW;
        mId = -1;
    }
    
    /**
     * Compares every field except mId. A stored task with an assigned id therefore matches a new
     * task built from the same values with the same status. A null string matches only another
     * null.
     */
    public boolean equals(UploadTask upload) {
        return upload != null &&
                mServiceId == upload.mServiceId &&
                mContentType == upload.mContentType &&
                mStatus == upload.mStatus &&
                (mContentTitle == null? upload.mContentTitle == null: mContentTitle.equals(upload.mContentTitle)) &&
                (mContentDescription == null? upload.mContentDescription == null: mContentDescription.equals(upload.mContentDescription)) &&
                (mContentUrl == null? upload.mContentUrl == null: mContentUrl.equals(upload.mContentUrl));
    }
}
