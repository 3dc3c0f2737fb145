/*
 * Stores bookmarked videos in one SQLite table of four text columns (id, title, uri, thumb) and
 * returns them as Video objects. bookMarkVideo calls isPresent before inserting, so this path
 * stores an id only once, and deleteVideo removes rows by id. Both list methods read the whole
 * table and split the rows with isLocalVideo: numeric ids go to getAllBookmarkVideo and every
 * other id goes to getAllYoutubeBookmarkVideo. saveCacheImage does not touch the database; it
 * writes a bitmap into the app cache directory.
 */
package melsario.hdvideoplayer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import melsario.hdvideoplayer.javafiles.Video;

public class LocalDatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Column names that callers share; bookMarkVideo also uses them as its ContentValues keys.
	 */
	public static final String KEY_THUMB="thumb";
	public static final String KEY_URI="uri";
	
	/**
	 * SQLiteOpenHelper compares this value with the stored version, and raising it makes onUpgrade
	 * run on existing installs.
	 */
	private static final int DATABASE_VERSION=1;
	private static final String DATABASE_NAME="video";
	private static final String TABLE_BOOKMARK="bookmark";
	/**
	 * Appears only in onUpgrade's drop, which uses IF EXISTS, because onCreate never creates this
	 * table.
	 */
	private static final String TABLE_QUIZ_SCOREBORAD="quiz_scoreboard";
	private static final String KEY_ID="id";
	private static final String KEY_TITLE="title";

	public LocalDatabaseHandler(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key or unique constraint, so one row per id depends on the
		// isPresent check in bookMarkVideo. The list methods read columns by index and rely on
		// this order: id, title, uri, thumb.
		String CREATE_TABLE=" CREATE TABLE "+TABLE_BOOKMARK+"(" +
				KEY_ID+" TEXT, "+
				KEY_TITLE+" TEXT, "+
				KEY_URI+" TEXT, "+
				KEY_THUMB+" TEXT "+
				")";
	   db.execSQL(CREATE_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped, so a version change discards every bookmark.
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_BOOKMARK);
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_QUIZ_SCOREBORAD);
		}
	
    /**
     * True only when id parses as an int, as a device video's MediaStore id does. For example, "42"
     * gives true, while "abc", "9999999999" (too big for int) and null give false.
     */
    private boolean isLocalVideo(String id){
        boolean isLocal;
        try{
            Integer.parseInt(id);
            isLocal=true;
        }catch(Exception e){
            isLocal=false;
        }
        return isLocal;
    }

    public void bookMarkVideo(Video video){
        // isPresent opens and closes its own handle before this method opens the writable one. An
        // id that is already stored makes the whole call do nothing.
        if(!isPresent(video.getId())){
			SQLiteDatabase db=this.getWritableDatabase();
			ContentValues values=new ContentValues();
			values.put(KEY_ID, video.getId());
			values.put(KEY_TITLE, video.getTitle());
			// The video's path goes into the uri column.
			values.put(KEY_URI, video.getPath());
			values.put(KEY_THUMB, video.getThumb());
			
			db.insert(TABLE_BOOKMARK, null, values);
			db.close();
		}
	}
	public void deleteVideo(String id){
		SQLiteDatabase db=this.getWritableDatabase();
		// Deletes every row with this id; the bound argument keeps the id out of the SQL text.
		db.delete(TABLE_BOOKMARK, KEY_ID+" =?", new String[]{String.valueOf(id)});
	}
	public List<Video> getAllBookmarkVideo()
	{
		List<Video> bookmarkList=new ArrayList<Video>();
		
		SQLiteDatabase db=this.getReadableDatabase();
		// Indexes 0 to 3 below follow the column order set in onCreate.
		Cursor cursor=db.rawQuery("SELECT * FROM bookmark",null);
		if(cursor.moveToFirst())
		{
			do{
				Video video=new Video();
				String id=cursor.getString(0);
				video.setId(id);
				video.setTitle(cursor.getString(1));
				video.setPath(cursor.getString(2));
				video.setThumb(cursor.getString(3));
                // Keeps only numeric ids. For example, "42" is kept and "abc" is left to
                // getAllYoutubeBookmarkVideo.
                if(isLocalVideo(id)) {
                    bookmarkList.add(video);
                }
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return bookmarkList;
		
	}
	
public List<Video> getAllYoutubeBookmarkVideo()
	{
		List<Video> bookmarkList=new ArrayList<Video>();
		
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=db.rawQuery("SELECT * FROM bookmark",null);
		if(cursor.moveToFirst())
		{
			do{
				Video video=new Video();
				String id=cursor.getString(0);
				video.setId(id);
				video.setTitle(cursor.getString(1));
				video.setPath(cursor.getString(2));
				video.setThumb(cursor.getString(3));
                // This is the exact opposite of getAllBookmarkVideo's test, so each row lands in
                // one of the two lists and never in both.
                if(!isLocalVideo(id)) {
                    bookmarkList.add(video);
                }
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return bookmarkList;
		
	}
	public boolean isPresent(String id)
	{
		SQLiteDatabase db=this.getReadableDatabase();
		// Only the presence of a first matching row matters; its contents are never read.
		Cursor cursor=db.query(TABLE_BOOKMARK,null,KEY_ID +" =?", new String[]{String.valueOf(id)}, null, null, null);
		if(cursor.moveToFirst())
		{
			db.close();
			cursor.close();
			return true;
		}else{
            db.close();
			cursor.close();
			return false;
		}
		
	}
	
/**
 * Writes the bitmap as a PNG into the app cache directory and names it by milliseconds since boot,
 * e.g. "/Img_123456.png". PNG ignores the quality value of 90. Returns null when the file can't be
 * written.
 */
public String saveCacheImage(Bitmap bitmap,Context context){

	File cacheDir=context.getCacheDir();
	String imageName = "/Img_"+SystemClock.elapsedRealtime()+".png";
	String filePath=cacheDir.getAbsolutePath()+imageName;
	// try-with-resources closes the stream on both the success path and the failure path. A false
	// return from compress also gives null.
	try (FileOutputStream fos= new FileOutputStream(filePath)) {
		if(!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos))
			return null;
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	Log.i("Save cache file", filePath);
	return filePath;
	     
}

}
