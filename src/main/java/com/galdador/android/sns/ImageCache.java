/*
 * Holds one cached image's raw bytes together with a serial and a tag, and every new instance gets
 * mId -1.
 */
package com.galdador.android.sns;

public class ImageCache {
	public static final int SIZE_SMALL         = 1;
	public static final int SIZE_THUMB         = 2;
	public static final int SIZE_ORIG          = 3;
	public static final int FACEBOOK_USER_PHOTO = 4;
	
	public int mId;
	public long mSerial;
	public int mTag;
	public byte[] mData;
	
	public ImageCache(long serial, int tag, byte[] data) {
		mId = -1;
		mSerial = serial;
		mTag = tag;
		mData = data;
	}
	
	/**
	 * Accepts an int serial and widens it into the long field.
	 */
	public ImageCache(int serial, int tag, byte[] data) {
		mId = -1;
		mSerial = serial;
		mTag = tag;
		mData = data;
	}
}
