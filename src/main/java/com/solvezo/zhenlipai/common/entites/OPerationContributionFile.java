/*
 * Holds one contribution file as a message string and a URL, built directly, from a JSON object
 * with "msg" and "url" keys, or from a parcel. Each key is parsed in its own try block, so a
 * missing key leaves only that field null. OPerationContributionDetail parses its "content" items
 * through the JSON constructor and rebuilds its list through CREATOR.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OPerationContributionFile implements Parcelable {
	private String filemsg;
	private String fileUrl;
	public OPerationContributionFile(String filemsg,String fileUrl) {
		this.filemsg=filemsg;
		this.fileUrl=fileUrl;
	}
	public OPerationContributionFile() {
	}

	public OPerationContributionFile(JSONObject sdata) {
		init(sdata);
	}

	private void init(JSONObject sdata) {
		parsefilemsg(sdata);
		parsefileUrl(sdata);

	}
	private void parsefileUrl(JSONObject sdata) {
		try {
			fileUrl = sdata.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parsefilemsg(JSONObject sdata) {
		try {
			filemsg = sdata.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static final Parcelable.Creator<OPerationContributionFile> CREATOR = new Creator<OPerationContributionFile>() {
		public OPerationContributionFile createFromParcel(Parcel source) {
			// Reads filemsg and then fileUrl, the same order writeToParcel writes them.
			OPerationContributionFile p = new OPerationContributionFile();
			p.setFilemsg(source.readString());
			p.setFileUrl(source.readString());
			return p;
		}

		public OPerationContributionFile[] newArray(int size) {
			return new OPerationContributionFile[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFilemsg() {
		return filemsg;
	}

	public void setFilemsg(String filemsg) {
		this.filemsg = filemsg;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must stay in step with createFromParcel above.
		dest.writeString(filemsg);
		dest.writeString(fileUrl);
	}

}
