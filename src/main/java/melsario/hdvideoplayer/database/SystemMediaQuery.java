/*
 * Reads every video row from the device's external MediaStore collection and turns each one into a
 * Video with a title, a file path and the MediaStore id. That id is a numeric string, which is how
 * LocalDatabaseHandler's isLocalVideo tells device videos apart from other bookmarks.
 */
package melsario.hdvideoplayer.database;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import melsario.hdvideoplayer.javafiles.Video;

public class SystemMediaQuery {
	public static List<Video> getTrackList(Context context){
		List<Video> myList=new ArrayList<Video>();
		String[] projection = {MediaStore.Video.Media._ID,MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATA,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.MINI_THUMB_MAGIC};
		String selection = null;
		String sortOrder = selection +" ASC";
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
		// Walks the cursor from the first row until it is past the last one, so an empty result
		// skips the loop body and returns an empty list.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
	 {
			
			Video video = new Video();
		video.setTitle(cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
		 video.setPath(cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
		 video.setId(cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
		
		 myList.add(video);
			
		}
		cursor.close();
		return myList;
	}
	}
