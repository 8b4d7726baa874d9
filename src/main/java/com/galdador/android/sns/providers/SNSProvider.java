/*
 * Serves a SQLite database of six tables (services, status, media, sns, upload, imgcache) as an
 * Android content provider under the authority com.galdador.snsprovider. A static UriMatcher turns
 * each incoming URI into an integer code, and getType, query, insert, update and delete switch on
 * that code to pick a table, an optional row id or filter, and a projection map. onCreate builds
 * the nested SQLiteOpenHelper and opens the database at once through getDatabase; the helper's
 * onOpen fills the per-table InsertHelper fields that insert relies on, so inserts only succeed
 * after that open. Successful writes notify observers of the URI that was written, while every
 * query cursor watches the single root URI.
 */
package com.galdador.android.sns.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.galdador.android.sns.SocialNetwork;

import java.util.HashMap;

public class SNSProvider extends ContentProvider {

	/**
	 * Created once in onCreate; getDatabase dereferences it, so any call reaching getDatabase
	 * before onCreate would fail.
	 */
	SQLiteOpenHelper mOpenHelper;
	
	static final String DATABASE_NAME = "socialnetwork.db";
	/**
	 * The helper's onUpgrade throws, so raising this value on a device that already holds version
	 * 1 makes every database open fail.
	 */
	static final int DATABASE_VERSION = 0x01;
	static final String sServiceTable = "services";
	static final String sStatusTable = "status";
	static final String sMediaTable = "media";
	static final String sSNSTable = "sns";
	static final String sUploadTable = "upload";
	static final String sImgCacheTable = "imgcache";
	
	// Services Table
	static final int SERVICE_BASE = 0;
	/**
	 * Each table's match codes sit in their own block (0, 1000, 2000, 3000, 4000, 5000) so codes
	 * from different tables never collide in the shared switch statements. The matcher can only
	 * return the codes passed to addURI in the static block below, or NO_MATCH.
	 */
	static final int SERVICE = SERVICE_BASE;
	static final int SERVICE_FILTER = SERVICE_BASE + 1;
	static final int SERVICE_ID = SERVICE_BASE + 2;
	static final int SERVICE_NAME = SERVICE_BASE + 3;
	static final int SERVICE_SERIAL = SERVICE_BASE + 4;
	static final int SERVICE_URL = SERVICE_BASE + 5;
	static final int SERVICE_APIKEY = SERVICE_BASE + 6;
	static final int SERVICE_EMAIL_PUBLISH = SERVICE_BASE + 7;
	static final int SERVICE_SUPPORT_CONTENTS = SERVICE_BASE + 8;
	
	// Status Table
	static final int STATUS_BASE = 1000;
	static final int STATUS = STATUS_BASE;
	static final int STATUS_FILTER = STATUS_BASE + 1;
	static final int STATUS_ID = STATUS_BASE + 2;
	static final int STATUS_CONTACT_ID = STATUS_BASE + 3;
	static final int STATUS_SERVICE_ID = STATUS_BASE + 4;
	static final int STATUS_HAS_UPDATE = STATUS_BASE + 5;
	static final int STATUS_LAST_UPDATE = STATUS_BASE + 6;
	static final int STATUS_LAST_CHECK = STATUS_BASE + 7;
	static final int STATUS_CONTENT_ID = STATUS_BASE + 8;
	static final int STATUS_USER_ID = STATUS_BASE + 9;
	static final int STATUS_PUBLISH_EMAIL = STATUS_BASE + 10;
	static final int STATUS_PERMISSION = STATUS_BASE + 11;
	static final int STATUS_FILTER_CONTACT = STATUS_BASE + 12;
	static final int STATUS_FILTER_SERVICE = STATUS_BASE + 13;
	static final int STATUS_FILTER_STATUS = STATUS_BASE + 14;
	
	// Media Table
	static final int MEDIA_BASE = 2000;
	static final int MEDIA = MEDIA_BASE;
	static final int MEDIA_FILTER = MEDIA_BASE + 1;
	static final int MEDIA_ID = MEDIA_BASE + 2;
	static final int MEDIA_CONTENT_TYPE = MEDIA_BASE + 3;
	static final int MEDIA_TITLE = MEDIA_BASE + 4;
	static final int MEDIA_DESCRIPTION = MEDIA_BASE + 5;
	static final int MEDIA_UPDATE_DATE = MEDIA_BASE + 6;
	static final int MEDIA_PREVIEW = MEDIA_BASE + 7;
	static final int MEDIA_TARGET_URL = MEDIA_BASE + 8;
	static final int MEDIA_LENGTH = MEDIA_BASE + 9;
	static final int MEDIA_RATING = MEDIA_BASE + 10;
	
	// SNS Table
	static final int SNS_BASE = 3000;
	static final int SNS = SNS_BASE;
	static final int SNS_FILTER = SNS_BASE + 1;
	static final int SNS_ID = SNS_BASE + 2;
	static final int SNS_PROFILE_DATE = SNS_BASE + 3;
	static final int SNS_STATUS_DATE = SNS_BASE + 4;
	static final int SNS_STATUS_MESSAGE = SNS_BASE + 5;
	
	// Upload table
	static final int UPLOAD_BASE = 4000;
	static final int UPLOAD = UPLOAD_BASE;
	static final int UPLOAD_FILTER = UPLOAD_BASE + 1;
	static final int UPLOAD_ID = UPLOAD_BASE + 2;
	static final int UPLOAD_SERVICE_ID = UPLOAD_BASE + 3;
	static final int UPLOAD_NAME = UPLOAD_BASE + 4;
	static final int UPLOAD_DESCRIPTION = UPLOAD_BASE + 5;
	static final int UPLOAD_CONTENT_TYPE = UPLOAD_BASE + 6;
	static final int UPLOAD_CONTENT_URL = UPLOAD_BASE + 7;
	static final int UPLOAD_STATUS = UPLOAD_BASE + 8;
	static final int UPLOAD_FILTER_NEW = UPLOAD_BASE + 9;
	static final int UPLOAD_FILTER_PROCESS = UPLOAD_BASE + 10;
	static final int UPLOAD_FILTER_FINISH = UPLOAD_BASE + 11;
	
	// Image Cache Table
	static final int IMG_CACHE_BASE = 5000;
	static final int IMG_CACHE = IMG_CACHE_BASE;
	static final int IMG_CACHE_ID = IMG_CACHE_BASE + 1;
	static final int IMG_CACHE_SERIAL = IMG_CACHE_BASE + 2;
	static final int IMG_CACHE_TAG = IMG_CACHE_BASE + 3;
	static final int IMG_CACHE_DATA = IMG_CACHE_BASE + 4;
	
	/**
	 * Starts with NO_MATCH (-1) as the root code; an unregistered path yields -1, which every
	 * switch sends to its default branch and turns into an exception.
	 */
	static UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Each map translates a column name a caller asks for into the SQL expression selected;
	 * SQLiteQueryBuilder uses every value of the map when the caller passes a null projection.
	 */
	static final HashMap<String, String> sServicesProjectMap;
	static final HashMap<String, String> sStatusProjectMap;
	static final HashMap<String, String> sMediaProjectMap;
	static final HashMap<String, String> sSNSProjectMap;
	static final HashMap<String, String> sUploadProjectMap;
	static final HashMap<String, String> sImgCacheProjectMap;
	static {
		sURIMatcher.addURI("com.galdador.snsprovider",sServiceTable,SERVICE);
		sURIMatcher.addURI("com.galdador.snsprovider",sServiceTable+"/filter/*",SERVICE_FILTER);
		sURIMatcher.addURI("com.galdador.snsprovider",sServiceTable+"/#",SERVICE_ID);
		sURIMatcher.addURI("com.galdador.snsprovider",sStatusTable,STATUS);		
		// These filter routes have three segments, so queryInternal reads their value from path
		// segment 2 rather than 1.
		sURIMatcher.addURI("com.galdador.snsprovider",sStatusTable+"/filter_contact/#",STATUS_FILTER_CONTACT);
		sURIMatcher.addURI("com.galdador.snsprovider",sStatusTable+"/filter_service/#",STATUS_FILTER_SERVICE);
		sURIMatcher.addURI("com.galdador.snsprovider",sStatusTable+"/filter_status/#",STATUS_FILTER_STATUS);
		sURIMatcher.addURI("com.galdador.snsprovider",sStatusTable+"/#",STATUS_ID);
		sURIMatcher.addURI("com.galdador.snsprovider", sMediaTable, MEDIA);
		sURIMatcher.addURI("com.galdador.snsprovider", sMediaTable+"/#", MEDIA_ID);
		sURIMatcher.addURI("com.galdador.snsprovider", sSNSTable, SNS);
		sURIMatcher.addURI("com.galdador.snsprovider", sSNSTable+"/#", SNS_ID);		
		sURIMatcher.addURI("com.galdador.snsprovider",sUploadTable,UPLOAD);
		sURIMatcher.addURI("com.galdador.snsprovider",sUploadTable+"/#",UPLOAD_ID);
		// Because "#" only matches digits, the literal "filter_new", "filter_process" and
		// "filter_finish" segments never match UPLOAD_ID.
		sURIMatcher.addURI("com.galdador.snsprovider",sUploadTable+"/filter_new",UPLOAD_FILTER_NEW);
		sURIMatcher.addURI("com.galdador.snsprovider",sUploadTable+"/filter_process",UPLOAD_FILTER_PROCESS);
		sURIMatcher.addURI("com.galdador.snsprovider",sUploadTable+"/filter_finish",UPLOAD_FILTER_FINISH);
		sURIMatcher.addURI("com.galdador.snsprovider",sImgCacheTable,IMG_CACHE);
		sURIMatcher.addURI("com.galdador.snsprovider", sImgCacheTable+"/#", IMG_CACHE_ID);
		
		sServicesProjectMap = new HashMap<String,String>();
		// The table-qualified "_id" with an alias keeps the result column named "_id", the name
		// Android cursor adapters look for. The api_key column has no entry in this map, so a
		// query with a null projection does not return it.
		sServicesProjectMap.put("_id", sServiceTable + "._id AS _id");
		sServicesProjectMap.put("name","name");
		sServicesProjectMap.put("serial", "serial");
		sServicesProjectMap.put("url", "url");
		sServicesProjectMap.put("has_email_publish", "has_email_publish");
		sServicesProjectMap.put("publish_email", "publish_email");
		sServicesProjectMap.put("permission", "permission");
		sServicesProjectMap.put("account_setup", "account_setup");
		sServicesProjectMap.put("support_contents","support_contents");
		
		sStatusProjectMap = new HashMap<String,String>();
		// Every column of the status table has an entry here.
		sStatusProjectMap.put("_id", sStatusTable + "._id AS _id");
		sStatusProjectMap.put("contact_id", "contact_id");
		sStatusProjectMap.put("service_id", "service_id");
		sStatusProjectMap.put("has_update", "has_update");
		sStatusProjectMap.put("last_check", "last_check");
		sStatusProjectMap.put("last_update", "last_update");
		sStatusProjectMap.put("content_id", "content_id");
		sStatusProjectMap.put("content_kind", "content_kind");
		sStatusProjectMap.put("user_name", "user_name");
		sStatusProjectMap.put("user_id", "user_id");
		
		sMediaProjectMap = new HashMap<String,String>();
		sMediaProjectMap.put("_id", sMediaTable + "._id AS _id");
		sMediaProjectMap.put("content_type", "content_type");
		sMediaProjectMap.put("title", "title");
		sMediaProjectMap.put("description", "description");
		sMediaProjectMap.put("update_date", "update_date");
		sMediaProjectMap.put("preview", "preview");
		sMediaProjectMap.put("target_url", "target_url");
		sMediaProjectMap.put("length", "length");
		sMediaProjectMap.put("rating", "rating");
		
		sSNSProjectMap = new HashMap<String,String>();
		sSNSProjectMap.put("_id", sSNSTable + "._id AS _id");
		sSNSProjectMap.put("profile_date", "profile_date");
		sSNSProjectMap.put("status_date", "status_date");
		sSNSProjectMap.put("status_message", "status_message");
		
		sUploadProjectMap = new HashMap<String,String>();
		sUploadProjectMap.put("_id", sUploadTable + "._id AS _id");
		sUploadProjectMap.put("service_id", "service_id");
		sUploadProjectMap.put("name", "name");
		sUploadProjectMap.put("description", "description");
		sUploadProjectMap.put("content_type", "content_type");
		sUploadProjectMap.put("content_url", "content_url");
		sUploadProjectMap.put("handle_status", "handle_status");
		
		sImgCacheProjectMap = new HashMap<String,String>();		
		// The data column holds a BLOB, so callers read it from the cursor as bytes.
		sImgCacheProjectMap.put("_id", sImgCacheTable + "._id AS _id");
		sImgCacheProjectMap.put("serial", "serial");
		sImgCacheProjectMap.put("tag", "tag");
		sImgCacheProjectMap.put("data", "data");
	}
	
	@Override
	public boolean onCreate() {
		// Opening the database here, not lazily on first use, means tables exist and the
		// InsertHelpers are built before any insert arrives; returning true reports a successful
		// load.
		mOpenHelper = new DatabaseHelper(getContext(),DATABASE_NAME,null,DATABASE_VERSION);		
		getDatabase();		
		return true;
	}
	


	/**
	 * An inner, non-static class, so its onOpen can assign the provider's inserter fields
	 * directly.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper{

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);			
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLiteOpenHelper runs this only when the database file does not exist yet; all six
			// tables and both indexes are created in this one call.
			db.execSQL("CREATE TABLE " + sServiceTable + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "name TEXT COLLATE LOCALIZED,"
					+ "serial INTEGER,"
					+ "url TEXT,"
					+ "api_key TEXT,"
					+ "has_email_publish INTEGER NOT NULL DEFAULT 0,"
					+ "support_contents INTEGER,"
					+ "publish_email TEXT,"
					+ "permission TEXT,"
					+ "account_setup TEXT"
					+ ");");
			
			// content_id defaults to -1 when an insert omits it, and has_update to 0; the
			// filter_status query matches on has_update.
			db.execSQL("CREATE TABLE " + sStatusTable + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "contact_id INTEGER,"
					+ "service_id INTEGER,"
					+ "has_update INTEGER NOT NULL DEFAULT 0,"
					+ "last_update INTEGER,"
					+ "last_check INTEGER,"
					+ "content_id INTEGER DEFAULT -1,"
					+ "content_kind INTEGER,"
					+ "user_name TEXT,"
					+ "user_id TEXT"
					+ ");");
			
			db.execSQL("CREATE TABLE " + sMediaTable + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"					
					+ "content_type INTEGER,"
					+ "title TEXT,"
					+ "description TEXT,"
					+ "update_date INTEGER,"
					+ "preview TEXT,"
					+ "target_url TEXT,"
					+ "length INTEGER,"
					+ "rating INTEGER"
					+ ");");
			
			db.execSQL("CREATE TABLE " + sSNSTable + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"					
					+ "profile_date INTEGER,"
					+ "status_date INTEGER,"
					+ "status_message TEXT"
					+ ");");
			
			// service_id references services._id; handle_status starts at 0, the value the upload
			// filter_new query selects.
			db.execSQL("CREATE TABLE " + sUploadTable + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "service_id INTEGER REFERENCES " + sServiceTable + "(_id),"
					+ "name TEXT,"
					+ "description TEXT,"
					+ "content_type INTEGER,"
					+ "content_url TEXT,"
					+ "handle_status INTEGER DEFAULT 0"
					+ ");");

			// The image cache stores raw image bytes in data, keyed by a serial and an integer
			// tag.
			db.execSQL("CREATE TABLE " + sImgCacheTable + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "serial LONG,"					
					+ "tag INTEGER,"					
					+ "data BLOB"					
					+ ");");
			
			/** Status Table indexes*/
			db.execSQL("CREATE INDEX statusPersonIDIndex ON " + sStatusTable + "(contact_id);");
			// Together with the index above, this backs the status queries filtered by contact_id
			// and service_id.
			db.execSQL("CREATE INDEX statusServiceIDIndex ON " + sStatusTable + "(service_id);");			 
			
			
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			// Runs on every open, after onCreate on the first one, and binds one InsertHelper per
			// table to this database instance; insert returns null while these fields are still
			// null.
			mServiceInserter = new DatabaseUtils.InsertHelper(db, sServiceTable);
			mStatusInserter = new DatabaseUtils.InsertHelper(db, sStatusTable);
			mMediaInserter = new DatabaseUtils.InsertHelper(db, sMediaTable);
			mSnsInserter = new DatabaseUtils.InsertHelper(db, sSNSTable);
			mUploadInserter = new DatabaseUtils.InsertHelper(db, sUploadTable);
			mImgCacheInserter = new DatabaseUtils.InsertHelper(db, sImgCacheTable);
		}

		

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Called when the stored version is lower than DATABASE_VERSION; throwing makes
			// getWritableDatabase fail instead of opening an old schema.
			throw new UnsupportedOperationException("No implementation for the database upgrade");
		}
		
	}
	
	/**
	 * All delete work, including URI matching and change notification, happens in deleteInternal.
	 */
	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		return deleteInternal(uri, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {		
		String type="";
		
		// Collection URIs report a "dir" type and single-row URIs an "item" type. The filter URIs
		// that query accepts are not listed, so getType throws IllegalArgumentException for them.
		switch(sURIMatcher.match(uri)){
			case SERVICE:
				type = "vnd.android.cursor.dir/vnd.acer.sns.service";
				break;
			case SERVICE_ID:
				type = "vnd.android.cursor.item/vnd.acer.sns.service";
				break;				
			case STATUS:
				type = "vnd.android.cursor.dir/vnd.acer.sns.status";
				break;
			case STATUS_ID:
				type = "vnd.android.cursor.item/vnd.acer.sns.status";
				break;
			case MEDIA:
				type = "vnd.android.cursor.dir/vnd.acer.sns.media";
				break;
			case MEDIA_ID:
				type = "vnd.android.cursor.item/vnd.acer.sns.media";
				break;
			case SNS:
				type = "vnd.android.cursor.dir/vnd.acer.sns.sns";
				break;
			case SNS_ID:
				type = "vnd.android.cursor.item/vnd.acer.sns.sns";
				break;
			case UPLOAD:
				type = "vnd.android.cursor.dir/vnd.acer.sns.upload";
				break;
			case UPLOAD_ID:
				type = "vnd.android.cursor.item/vnd.acer.sns.upload";
				break;
			case IMG_CACHE:
				type = "vnd.android.cursor.dir/vnd.acer.sns.imgcache";
				break;
			case IMG_CACHE_ID:
				type = "vnd.android.cursor.item/vnd.acer.sns.imgcache";
				break;
			default:
				throw new IllegalArgumentException("Unknow URL");
		}
		return type;
	}

	DatabaseUtils.InsertHelper mServiceInserter;
    DatabaseUtils.InsertHelper mStatusInserter;
    DatabaseUtils.InsertHelper mMediaInserter;
    DatabaseUtils.InsertHelper mSnsInserter;
    DatabaseUtils.InsertHelper mUploadInserter;
    DatabaseUtils.InsertHelper mImgCacheInserter;
	int mIndexStatusContactId;
	int mIndexStatusServiceId;
	int mIndexUploadServiceId;
	
	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		// rowID stays 0 if no inserter is bound, and InsertHelper.insert returns -1 when the
		// insert fails, so the single rowID > 0 check below covers both cases with a null result.
		long rowID = 0;
        DatabaseUtils.InsertHelper inserter;
        Uri baseURI;
        // Only collection URIs are accepted; an id or filter URI such as "status/5" throws.
        switch(sURIMatcher.match(uri)){
        	case SERVICE:
	        	inserter = mServiceInserter;
	        	baseURI = SocialNetwork.Services.CONTENT_URI;
	        	break;
        	case STATUS:
                inserter = mStatusInserter;
                baseURI = SocialNetwork.Status.CONTENT_URI;
                break;
        	case MEDIA:
        		inserter = mMediaInserter;
        		baseURI = SocialNetwork.Media.CONTENT_URI;
        		break;
        	case SNS:
        		inserter = mSnsInserter;
        		baseURI = SocialNetwork.SNSs.CONTENT_URI;
        		break;
        	case UPLOAD:
        		inserter = mUploadInserter;
        		baseURI = SocialNetwork.Upload.CONTENT_URI;
        		break;
        	case IMG_CACHE:
        		inserter = mImgCacheInserter;
        		baseURI = SocialNetwork.ImgCache.CONTENT_URI;
        		break;
        	default:
                throw new UnsupportedOperationException("Cannot insert into URL: " + uri);
        }
        
        if(inserter != null)
        	rowID = inserter.insert(contentValues);
        Uri returnUri = null;
        if(rowID > 0){
        	// For a new upload row 8 this returns Upload.CONTENT_URI with "/8" appended, and
        	// observers of that row URI are notified.
        	returnUri = Uri.withAppendedPath(baseURI, String.valueOf(rowID));
        	getContext().getContentResolver().notifyChange(returnUri, null);
        	return returnUri;
        }
        
        return null;        
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		// An empty rowId means the URI named a whole table, and then the caller's selection is
		// used unchanged.
		String rowId = "";
		String where = selection;
		SQLiteDatabase db = getDatabase();
		int count = 0;
		String table = "";
		
		
		switch(sURIMatcher.match(uri)){
			// Each id case stores path segment 1 and then falls through into its collection case
			// to set the table name; the missing break is what lets one branch serve both URIs.
			case SERVICE_ID:
				rowId = uri.getPathSegments().get(1);
			case SERVICE:
				table = sServiceTable;
				break;
			case STATUS_ID:
				rowId = uri.getPathSegments().get(1);
			case STATUS:
				table = sStatusTable;
				break;
			case MEDIA_ID:
				rowId = uri.getPathSegments().get(1);
			case MEDIA:
				table = sMediaTable;
				break;
			case SNS_ID:
				rowId = uri.getPathSegments().get(1);
			case SNS:
				table = sSNSTable;
				break;
			case UPLOAD_ID:
				rowId = uri.getPathSegments().get(1);
			case UPLOAD:
				table = sUploadTable;
				break;
			case IMG_CACHE_ID:
				rowId = uri.getPathSegments().get(1);
			case IMG_CACHE:
				table = sImgCacheTable;
				break;
			default:
				throw new UnsupportedOperationException("Cannot update URL: " + uri);
		}
		
		// For "status/12" with selection "has_update=1" the where clause becomes "_id=12 AND
		// (has_update=1)"; the parentheses stop an OR in the caller's clause from widening the
		// match beyond row 12.
		if(!TextUtils.isEmpty(rowId)){
			StringBuilder builder = new StringBuilder();
			builder.append("_id=");
			builder.append(rowId);
			
			if (!TextUtils.isEmpty(selection)) {
                builder.append(" AND (");
                builder.append(selection);
                builder.append(')');
            }
			where = builder.toString();
		}
		 // selectionArgs bind only to "?" placeholders in the caller's selection, since the id is
		 // written into the clause as text.
		 count = db.update(table, values, where, selectionArgs);
		// Observers are notified on the URI as given, only when at least one row changed.
		if(count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return queryInternal(uri,projection,selection,selectionArgs,sortOrder);
	}

	/**
	 * Each case sets the table and projection map and, for id and filter URIs, a fixed where
	 * fragment; SQLiteQueryBuilder joins that fragment with the caller's whereClause using AND.
	 */
	private Cursor queryInternal(Uri uri, String[] projectionIn,
			String whereClause, String[] selectionArgs, String sortOrder) {
		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        
        switch (sURIMatcher.match(uri)) {
	        case SERVICE:{
	            qb.setTables(sServiceTable);
	            qb.setProjectionMap(sServicesProjectMap);
	            // Only the services collection gets a default order; other URIs return rows in
	            // SQLite's order unless the caller passes sortOrder.
	            if (TextUtils.isEmpty(sortOrder)) {
	            	sortOrder = "_id ASC";                
	            }
	            break;
	        }
	        case SERVICE_FILTER:{
	        	qb.setTables(sServiceTable);
	            qb.setProjectionMap(sServicesProjectMap);
	            // The name comes from path segment 2 and is quoted and escaped by
	            // appendWhereEscapeString, so "services/filter/my feed" filters on name='my feed'.
	            qb.appendWhere("name=");
	            qb.appendWhereEscapeString(uri.getPathSegments().get(2));
	        	break;
	        }
	        case SERVICE_ID: {
	        	qb.setTables(sServiceTable);
	            qb.setProjectionMap(sServicesProjectMap);
	            // The id segment is matched by "#", so only digits reach this SQL text.
	            qb.appendWhere(sServiceTable + "._id=" + uri.getPathSegments().get(1));
	        	break;
	        }
	        case STATUS:{
	        	qb.setTables(sStatusTable);
	            qb.setProjectionMap(sStatusProjectMap);
	            break;
	        }
	        case STATUS_FILTER_CONTACT:{
	        	qb.setTables(sStatusTable);
	            qb.setProjectionMap(sStatusProjectMap);
	            qb.appendWhere(sStatusTable + ".contact_id=" + uri.getPathSegments().get(2));
	        	break;
	        }
	        case STATUS_FILTER_SERVICE:{
	        	qb.setTables(sStatusTable);
	            qb.setProjectionMap(sStatusProjectMap);
	            qb.appendWhere(sStatusTable + ".service_id=" + uri.getPathSegments().get(2));
	        	break;
	        }
	        case STATUS_FILTER_STATUS:{
	        	qb.setTables(sStatusTable);
	            qb.setProjectionMap(sStatusProjectMap);
	            // The numeric segment is compared to has_update, so "status/filter_status/1"
	            // returns rows with has_update=1.
	            qb.appendWhere(sStatusTable + ".has_update=" + uri.getPathSegments().get(2));
	        	break;
	        }
	        case STATUS_ID: {
	        	qb.setTables(sStatusTable);
	            qb.setProjectionMap(sStatusProjectMap);
	            qb.appendWhere(sStatusTable + "._id=" + uri.getPathSegments().get(1));
	        	break;
	        }
	        case MEDIA:{
	        	qb.setTables(sMediaTable);
	            qb.setProjectionMap(sMediaProjectMap);
	            break;
	        }
	        case MEDIA_ID: {
	        	qb.setTables(sMediaTable);
	            qb.setProjectionMap(sMediaProjectMap);
	            qb.appendWhere(sMediaTable + "._id=" + uri.getPathSegments().get(1));
	        	break;
	        }
	        case SNS:{
	        	qb.setTables(sSNSTable);
	            qb.setProjectionMap(sSNSProjectMap);
	            break;
	        }
	        case SNS_ID: {
	        	qb.setTables(sSNSTable);
	            qb.setProjectionMap(sSNSProjectMap);
	            qb.appendWhere(sSNSTable + "._id=" + uri.getPathSegments().get(1));
	        	break;
	        }
	        case UPLOAD:{
	        	qb.setTables(sUploadTable);
	            qb.setProjectionMap(sUploadProjectMap);
	            break;
	        }
	        
	        case UPLOAD_ID: {
	        	qb.setTables(sUploadTable);
	            qb.setProjectionMap(sUploadProjectMap);
	            qb.appendWhere(sUploadTable + "._id=" + uri.getPathSegments().get(1));
	            break;
	        }
	        case UPLOAD_FILTER_NEW:{
	        	qb.setTables(sUploadTable);
	            qb.setProjectionMap(sUploadProjectMap);
	            // New uploads are rows with handle_status STATUS_NEW, 0, which is also the column
	            // default. The other filters treat STATUS_HANDLING as in progress and anything above
	            // it as finished.
	            qb.appendWhere(sUploadTable + ".handle_status=" + SocialNetwork.Upload.STATUS_NEW);
	        	break;
	        }
	        case UPLOAD_FILTER_PROCESS:{
	        	qb.setTables(sUploadTable);
	            qb.setProjectionMap(sUploadProjectMap);
	            qb.appendWhere(sUploadTable + ".handle_status=" + SocialNetwork.Upload.STATUS_HANDLING);
	        	break;
	        }
	        case UPLOAD_FILTER_FINISH:{
	        	qb.setTables(sUploadTable);
	            qb.setProjectionMap(sUploadProjectMap);
	            qb.appendWhere(sUploadTable + ".handle_status>" + SocialNetwork.Upload.STATUS_HANDLING);
	        	break;
	        }
	        case IMG_CACHE:{
	        	qb.setTables(sImgCacheTable);
	            qb.setProjectionMap(sImgCacheProjectMap);
	            break;
	        }
	        case IMG_CACHE_ID:{
	        	qb.setTables(sImgCacheTable);
	            qb.setProjectionMap(sImgCacheProjectMap);
	            qb.appendWhere(sImgCacheTable + "._id=" + uri.getPathSegments().get(1));
	            break;
	        }
	        default:
	        	throw new IllegalArgumentException("Unknow URL "+uri);
        }
        
        SQLiteDatabase db = getDatabase();
        // No GROUP BY or HAVING is used; a null projectionIn selects every expression in the
        // chosen projection map.
        Cursor c = qb.query(db, projectionIn, whereClause, selectionArgs, null, null,sortOrder );
        // Cursors are registered for change notification only when the provider is not temporary,
        // and every cursor is watched on the single root URI, whatever table it reads.
        if (c != null && !isTemporary()){
        	c.setNotificationUri(getContext().getContentResolver(), SocialNetwork.CONTENT_URI);
        }        
        return c;
	}

	/**
	 * Backs delete. It matches the URI to a table and, for id URIs, merges the row id into the
	 * caller's clause before deleting.
	 */
	private int deleteInternal(Uri uri, String whereClause, String[] whereArgs){
		
		String table= "";
		
		// As in update, the ID cases append "_id=N" to the caller's clause and fall through to the
		// collection case for the table name. SNS_ID sets its table itself. "media/5" with
		// "rating=3" deletes where "(rating=3) AND _id=5"; the parentheses keep an OR in the caller's
		// clause from widening the id match. For services, only the whole-collection
		// URI is accepted; "services/7" throws.
		switch(sURIMatcher.match(uri)){
		case SERVICE:
			table = sServiceTable;
			break;
		case STATUS_ID:
			whereClause = !TextUtils.isEmpty(whereClause) ? "(" + whereClause + ") AND " : "";
			whereClause = whereClause + "_id=" + uri.getPathSegments().get(1);
		case STATUS:
			table = sStatusTable;
			break;
		case SNS:
			table = sSNSTable;
			break;
		// Unlike the other id cases, this one sets its table directly and breaks, so it does not
		// rely on falling through into SNS.
		case SNS_ID:
			table = sSNSTable;
			whereClause = !TextUtils.isEmpty(whereClause) ? "(" + whereClause + ") AND " : "";
			whereClause = whereClause + "_id=" + uri.getPathSegments().get(1);
			break;
		case MEDIA_ID:
			whereClause = !TextUtils.isEmpty(whereClause) ? "(" + whereClause + ") AND " : "";
			whereClause = whereClause + "_id=" + uri.getPathSegments().get(1);
		case MEDIA:
			table = sMediaTable;
			break;
		case UPLOAD_ID:
			whereClause = !TextUtils.isEmpty(whereClause) ? "(" + whereClause + ") AND " : "";
			whereClause = whereClause + "_id=" + uri.getPathSegments().get(1);
		case UPLOAD:
			table = sUploadTable;
			break;
		case IMG_CACHE_ID:
			whereClause = !TextUtils.isEmpty(whereClause) ? "(" + whereClause + ") AND " : "";
			whereClause = whereClause + "_id=" + uri.getPathSegments().get(1);
		case IMG_CACHE:
			table = sImgCacheTable;
			break;
		default:
			throw new UnsupportedOperationException("Cannot delete the URL: " + uri);
		}
		
		// count stays 0 when nothing matched; observers are notified on the URI as given only when
		// rows were removed.
		int count = 0;
		if(table != ""){
			SQLiteDatabase db = getDatabase();
			count = db.delete(table, whereClause, whereArgs);
			if(count > 0)
				getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}
	
	/**
	 * Opens the writable database on first call and caches it in mDb; that first open is what
	 * triggers the helper's onCreate (for a new file) and onOpen. Later calls return the same
	 * instance, used by update, query and delete, while insert goes through the InsertHelpers
	 * bound during that open.
	 */
	public SQLiteDatabase getDatabase(){
		if(mDb == null)
			mDb = mOpenHelper.getWritableDatabase();	
		return mDb;
	}
	
	/**
	 * Cached database handle; null until the first getDatabase call.
	 */
	SQLiteDatabase mDb;
}
