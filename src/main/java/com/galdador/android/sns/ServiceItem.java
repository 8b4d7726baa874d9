/*
 * Describes a social network service and fetches its icon from SocialNetwork.ImgCache. The lookup
 * uses this item's mSerial and a service id supplied by the caller.
 */
package com.galdador.android.sns;

import android.content.ContentResolver;

import java.util.ArrayList;

public class ServiceItem {
    public static final int READ_PERMISSION            = 0;
    public static final int WRITE_PERMISSION           = 1;
    public static final int UPLOAD_PHOTO_PERMISSION    = 2;
    public static final int UPLOAD_VIDEO_PERMISSION    = 3;
    
    public int mId;
    public String mName;
    public String mServiceUrl;
    public boolean mSupportEmailPublish;
    public String mPublishEmail;
    public int mSupportedContents;
    
    // identifier used to look up the service's cached images
    public int mSerial;
    public String mPermissions;
    
    public String mAccountSetup;   
    
    public ServiceItem(String name, String iconPath, String serviceUrl, boolean supportEmailPublish, int contents) {
        mName = name;
        mServiceUrl = serviceUrl;
        mSupportEmailPublish = supportEmailPublish;
        mSupportedContents = contents;
        mId = -1;
    }
    
    /**
     * Returns null when the resolver is null, the serviceId is -1, or the lookup gives a null or
     * empty list. Otherwise it returns the data of the first entry, which is removed from the
     * returned list.
     */
    public byte[] getIcon(ContentResolver resolver, int serviceId) {
        byte[] icon = null;
        
        // -1 is the id that these classes' constructors give to an item that has not been assigned
        // an id.
        if(resolver != null && serviceId != -1) {
            ArrayList<ImageCache> images = SocialNetwork.ImgCache.getImageCache(resolver, mSerial, serviceId);
            if(images != null && images.size() > 0) {
                ImageCache cache = images.get(0);
                images.remove(0);
                icon = cache.mData;
            }
        }
        
        return icon;
    }
        
}
