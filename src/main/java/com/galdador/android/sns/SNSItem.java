/*
 * Holds a profile timestamp, a status timestamp and a status message, with mId set to -1. equals
 * compares those three fields, counts two null messages as equal, and returns false for a null
 * argument.
 */
package com.galdador.android.sns;

public class SNSItem {
    public int mId;
    public long mProfileDate;
    public long mStatusDate;
    public String mStatusMessage;
    
    public SNSItem(long profileDate, long statusDate, String statusMessage) {
        mProfileDate = profileDate;
        mStatusDate = statusDate;
        mStatusMessage = statusMessage;
        mId = -1;
    }
    
    public boolean equals(SNSItem sns) {
        return sns != null && mProfileDate == sns.mProfileDate && mStatusDate == sns.mStatusDate && 
                (mStatusMessage == null ? sns.mStatusMessage == null : mStatusMessage.equals(sns.mStatusMessage));
    }
}
