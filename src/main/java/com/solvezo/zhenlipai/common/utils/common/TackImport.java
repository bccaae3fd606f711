/*
 * Scans the device image store and groups the existing image files by album, keeping the album
 * names and, for each album, its photos as LocalPhoto entries. A single instance, built from the
 * first context passed in, holds the results. localAction refills them, and the getters hand out
 * the same collections, so callers see them change on the next scan. copy is a separate
 * stream-to-stream file copy.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solvezo.zhenlipai.common.entites.LocalPhoto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class TackImport {
	private TackImport(Context context) {
		this.resolver = context.getContentResolver();
	}

	public static TackImport instance = null;

	public static TackImport getInstance(Context context) {
		if (instance == null) {
			instance = new TackImport(context);
		}
		return instance;
	}

	private final ContentResolver resolver;
	private ArrayList<String> albums = new ArrayList<String>();
	private HashMap<String, ArrayList<LocalPhoto>> hash = new HashMap<String, ArrayList<LocalPhoto>>();


	public void localAction() {
		albums.clear();
		hash.clear();

		String sort = MediaStore.Images.Media.DATE_ADDED + " DESC";

		// Sorted newest first, so albums are listed in the order their newest photo appears, and
		// each album's photos stay newest first.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, sort);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					String dic = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
					// Paths containing "ZhenLiPai" are skipped, as are rows whose file no longer
					// exists.
					if (!path.contains("ZhenLiPai")) {
						File file = new File(path);
						if (file.exists()) {
							// An album name is appended to albums only the first time it is seen;
							// later rows just add to its list.
							if (hash.containsKey(dic)) {
								LocalPhoto photo = new LocalPhoto();
								photo.set_id(id);
								photo.setPath(path);
								hash.get(dic).add(photo);
							} else {
								albums.add(dic);
								ArrayList<LocalPhoto> list = new ArrayList<LocalPhoto>();
								LocalPhoto photo = new LocalPhoto();
								photo.set_id(id);
								photo.setPath(path);
								list.add(photo);
								hash.put(dic, list);
							}
						}
					}
				} while (cursor.moveToNext());
			}
			try {
				cursor.close();
			} catch (Exception e) {
			}
			
		}
	}

	public void copy(String fromFilePath, String toFilePath) throws Exception {
		InputStream from = new FileInputStream(fromFilePath);
		try {
			OutputStream to = new FileOutputStream(toFilePath);
			try {
				byte[] buf = new byte[1024];
				int i = 0;
				// Reads until read returns -1 (or 0). The destination is overwritten, and both
				// streams are closed even when a read or write fails.
				while ((i = from.read(buf)) > 0) {
					to.write(buf, 0, i);
				}
			} finally {
				to.close();
			}
		} finally {
			from.close();
		}
	}

	public ArrayList<String> getAlbums() {
		return albums;
	}

	public HashMap<String, ArrayList<LocalPhoto>> getHash() {
		return hash;
	}

	public void setAlbums(ArrayList<String> albums) {
		this.albums = albums;
	}

	/**
	 * localAction clears whatever collections are set here, including ones supplied by the caller.
	 */
	public void setHash(HashMap<String, ArrayList<LocalPhoto>> hash) {
		this.hash = hash;
	}

}
