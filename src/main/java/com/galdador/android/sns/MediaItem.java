/*
 * Holds one media entry: its type, title, description, update timestamp, preview and target URLs,
 * length, and a rating stored as a scaled integer. Its accessors turn the raw timestamp into a
 * Date and the rating into a float.
 */
package com.galdador.android.sns;

import java.util.Date;

public class MediaItem {
    public int mId;
    public int mContentType;
    public String mContentTitle;
    public String mContentDescription;
    public long mUpdateDate;
    public String mPreviewUrl;
    public String mTargetUrl;
    public int mLength;
    public int mRating;
    
    public MediaItem(int type, String title, String description, long date, String previewUrl, String targetUrl, int length, int rating) {
        mContentType = type;
        mContentTitle = title;
        mContentDescription = description;
        mUpdateDate = date;
        mPreviewUrl = previewUrl;
        mTargetUrl = targetUrl;
        mLength = length;
        mRating = rating;
    }
    
    /**
     * mUpdateDate is read as milliseconds since the epoch, and each call builds a new Date.
     */
    public Date getUpdateDate() {
        return new Date(mUpdateDate);
    }
    
    /**
     * For example, a stored mRating of 45 returns 4.5f, because the cast to float comes before the
     * division.
     */
    public float getRating() {
        //provider stores rating * 10, now convert it back to floating point value
        return (float)mRating / 10;
    }
    
    /**
     * Because the parameter is typed MediaItem, this overloads Object.equals. It compares every
     * field except mId, and two null strings count as equal.
     */
    public boolean equals(MediaItem image) {
        if(image == null) {
            return false;
        }
        
        return image.mContentType == mContentType &&
                image.mLength == mLength &&
                image.mRating == mRating &&
                image.mUpdateDate == mUpdateDate &&
                (mPreviewUrl == null? image.mPreviewUrl == null: mPreviewUrl.equals(image.mPreviewUrl)) &&
                (mTargetUrl == null? image.mTargetUrl == null: mTargetUrl.equals(image.mTargetUrl)) &&
                (mContentTitle == null? image.mContentTitle == null: mContentTitle.equals(image.mContentTitle)) &&
                (mContentDescription == null? image.mContentDescription == null: mContentDescription.equals(image.mContentDescription));
    }
}
