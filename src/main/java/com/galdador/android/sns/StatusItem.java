/*
 * Tracks one contact's status on one service, including check and update timestamps, a content id,
 * an update flag and a type, all of which start at -1. The user name is changed through
 * setUserName, which keeps mUserName and mUserId consistent.
 */
package com.galdador.android.sns;

public class StatusItem {
    public int mId;
    public String mUserId;
    String mUserName;
    public int mContactId;
    // associated service
    public int mServiceId;
    public long mLastUpdate;
    public long mLastCheck;
    public int mContentId;
    public boolean mHasUpdate;
    public int mType;
    
    public StatusItem(int contactId, int serviceId) {
        mContactId = contactId;
        mServiceId = serviceId;
        mId = -1;
        mLastUpdate = -1;
        mLastCheck = -1;
        mContentId = -1;
        mType = -1;
    }
    
    /**
     * A null name or the current name changes nothing. A different name is stored and mUserId is
     * reset to null.
     */
    public void setUserName(String username) {
        if(username != null && !username.equals(mUserName)) {
            mUserId = null;
            mUserName = username;
        }
    }
    
    public String getUserName() {
        return mUserName;
    }
    
    /**
     * Compares every field except mId, and checks mUserId and mUserName null-safely.
     */
    public boolean equals(StatusItem status) {
        return status != null &&
                mContactId == status.mContactId &&
                mServiceId == status.mServiceId &&
                mLastCheck == status.mLastCheck &&
                mLastUpdate == status.mLastUpdate &&
                mContentId == status.mContentId &&
                mHasUpdate == status.mHasUpdate &&
                mType == status.mType &&
                (mUserId == null? status.mUserId == null: mUserId.equals(status.mUserId)) &&
                (mUserName == null? status.mUserName == null: mUserName.equals(status.mUserName));
    }
}
