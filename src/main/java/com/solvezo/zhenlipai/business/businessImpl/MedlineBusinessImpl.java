/*
 * Runs literature searches and keeps local history, downloads, collections and local files for the
 * results, as one shared instance over a MedlineDao made from the first caller's Context. The
 * keyword search picks one of three sources: a saved file, two server endpoints tried in order, or
 * WanfangSearchUtil. It turns JSON replies into entity lists and skips entries that fail to parse.
 * The history methods that take a user id ignore it and pass the fixed id "0". Most other methods
 * pass straight to the DAO and let its exceptions through; getToken instead turns any failure into
 * null.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.business.MedlineBusiness;
import com.solvezo.zhenlipai.common.entites.Medline;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.UserJiFenInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.WanfangSearchUtil;
import com.solvezo.zhenlipai.dao.MedlineDao;
import com.solvezo.zhenlipai.dao.daoImpl.MedlineDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.solvezo.zhenlipai.activity.init.MyApplication;

public class MedlineBusinessImpl implements MedlineBusiness {

	private static MedlineBusiness instance;
	private MedlineDao medlineDao;

	private MedlineBusinessImpl(Context context) {
		super();
		medlineDao = new MedlineDaoImpl(context);
	}

	/** 单例模式 */
	/**
	 * The instance, made with the application context on first use.
	 */
	public static synchronized MedlineBusiness getInstance() {
		return getInstance(MyApplication.getAppContext());
	}

	/**
	 * The context of the first call builds the DAO; any context passed later is ignored.
	 */
	public static synchronized MedlineBusiness getInstance(Context context) {
		if (instance == null)
			instance = new MedlineBusinessImpl(context);
		return instance;
	}

	/**
	 * 关键字搜索结果
	 */
	@Override
	public List<Medline> searchresult(Context context, String userid,
			String keyword, int page) throws Exception {
		List<Medline> noteBooks = new ArrayList<Medline>();
		// An empty keyword reads the saved text under "medi/medline" and parses it in the Wanfang
		// format, with no network request. A null keyword does not match here and goes on to the
		// network branches.
		if ("".equals(keyword)) {
			String result = FileSDcard.readFile(context, "medi/medline",
					"utf-8");
			noteBooks = WanfangSearchUtil.parseWanfang(result);
		} else {
			// Only page 2 uses the two server endpoints; every other page value queries
			// WanfangSearchUtil.
			if (page == 2) {
				String url = NetworkConfig.url("http://api.service.example/index.php/oauth/pubmed/searchlresult");
				String result = medlineDao
						.searchresult(userid, keyword, url);
				// A reply that is not JSON or lacks "info" is logged and leaves the list empty,
				// which triggers the fallback below.
				try {
					// 解析数据
					noteBooks = parse(new JSONObject(result)
							.getJSONArray("info"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// When the first endpoint yields nothing, the second one is asked and its list is
				// read from "infos" instead of "info". If that also fails, the empty list is
				// returned.
				if (noteBooks.size() <= 0) {
					url = NetworkConfig.url("http://api.service.example/index.php/oauth/pubmed/searchresult");
					result = medlineDao.searchresult(userid,
							keyword, url);
					try {
						// 解析数据
						noteBooks = parse(new JSONObject(result)
								.getJSONArray("infos"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				// Only the keyword goes in, as "q". The page value is not passed on, so every page
				// other than 2 sends the same arguments: 1, 10 and type "1".
				Map<String, String> params = new HashMap<String, String>();
				params.put("q", keyword);
				String type = "1";
				noteBooks = WanfangSearchUtil.getWanfangDataList(params, 1, 10, type);
			}
		}
		return noteBooks;
	}

	/**
	 * Maps each array entry to a Medline with pmid, title, authorstr and fulljournalname. An entry
	 * that is not an object or lacks any of these fields is logged and skipped, so the result can
	 * be shorter than the array.
	 */
	private List<Medline> parse(JSONArray jsondata) {
		List<Medline> DataList = new ArrayList<Medline>();
		for (int i = 0; i < jsondata.length(); i++) {
			try {
				JSONObject JSON = (JSONObject) jsondata.opt(i);
				Medline imd = new Medline();
				imd.setPmid(JSON.getString("pmid"));
				imd.setTitle(JSON.getString("title"));
				imd.setAuthorstr(JSON.getString("authorstr"));
				imd.setFulljournalname(JSON.getString("fulljournalname"));
				DataList.add(imd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return DataList;
	}

	@Override
	public String getToken(String userid, String usertoken) throws Exception {
		String json;
		try {
			// 取出token
			json = medlineDao.getToken(userid, usertoken);
			String status = JSONUtil.getNodeByKey("status", json);
			// Status "0" yields the token field. Any other status, and any exception from the DAO
			// or from parsing, gives null, so callers must check for null rather than catch.
			if ("0".equals(status))
				return new JSONObject(json).getString("token");
			else
				return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean sendEmail(String userid, String usertoken, String token,
			String email) throws Exception {
		String json = medlineDao.sendEmail(userid, usertoken, token, email);
		String status = JSONUtil.getNodeByKey("status", json);
		// Returns true only for status "0"; unlike getToken, DAO and parse exceptions propagate to
		// the caller.
		if ("0".equals(status))
			return true;
		else
			return false;
	}

	@Override
	public List<MedlineImd> searchresult(String npage, String title,
			int nspinner) throws Exception {
		List<MedlineImd> noteBooks = new ArrayList<MedlineImd>();
		String result = medlineDao.searchresult(npage, title, nspinner);
		// resultCount is read first, and 0 returns the empty list without reading "results". A
		// reply without resultCount throws.
		int resultCount = new JSONObject(result).getInt("resultCount");
		if (resultCount == 0) {
			return noteBooks;
		}
		// 解析数据
		JSONArray jsondata = new JSONObject(result).getJSONArray("results");

		for (int i = 0; i < jsondata.length(); i++) {
			try {
				JSONObject JSON = (JSONObject) jsondata.opt(i);
				MedlineImd imd = new MedlineImd(JSON);
				// 设置查询出的条目总数
				imd.setResultCount(resultCount);
				// Entries with an empty title are dropped. An entry whose construction or title
				// check throws is logged and skipped.
				if (!imd.getTitle().equals("")) {
					noteBooks.add(imd);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return noteBooks;
	}

	@Override
	public boolean historyExist(int field, String search_field)
			throws Exception {
		return medlineDao.historyExist(field, search_field);
	}

	@Override
	public List<MedlineHistory> getHistory(String userId) throws Exception {
		// userId is not used; history is always read for the fixed id "0", the same id addHistory
		// and emptyHistory use.
		return medlineDao.getHistory("0");
	}

	@Override
	public List<MedlineHistory> getHistoryLike(String condition)
			throws Exception {
		return medlineDao.getHistoryLike(condition);
	}

	@Override
	public List<MedlineHistory> getHistoryLike2(String search_field,
			String search_type) throws Exception {
		return medlineDao.getHistoryLike2(search_field, search_type);
	}

	@Override
	public void deleteHistory(int id) throws Exception {
		medlineDao.deleteHistory(id);
	}

	@Override
	public void emptyHistory(String userid) throws Exception {
		medlineDao.emptyHistory("0");
	}

	@Override
	public void addHistory(String search_field, String search_type,
			String userid) throws Exception {
		// An entry with the same field and type already stored under "0" is not added again, so
		// the history holds no duplicates.
		if (medlineDao.isExist(search_field, search_type, "0")) {
			return;
		}
		medlineDao.addHistory(search_field, search_type, "0");
	}

	@Override
	public void addDownload(MedlineImd downloadBean) throws Exception {
		medlineDao.addDownload(downloadBean);
	}

	@Override
	public List<MedlineImd> getDownload() throws Exception {
		return medlineDao.getDownload();
	}

	@Override
	public void deleteDownload(String id) throws Exception {
		medlineDao.deleteDownload(id);
	}

	@Override
	public void addCollection(MedlineImd collection) throws Exception {
		medlineDao.addCollection(collection);
	}

	@Override
	public List<MedlineImd> getCollection() throws Exception {
		return medlineDao.getCollection();
	}

	@Override
	public void deleteCollection(String id) throws Exception {
		medlineDao.deleteCollection(id);
	}

	@Override
	public void addLocalFile(MedlineImd localFile) throws Exception {
		medlineDao.addLocalFile(localFile);
	}

	@Override
	public List<MedlineImd> getLocalFile() throws Exception {
		return medlineDao.getLocalFile();
	}

	@Override
	public void deleteLocalFile(String id) throws Exception {
		medlineDao.deleteLocalFile(id);
	}

	@Override
	public UserJiFenInfo getUserJiFenInfo(int userID, String userToken,
			String auth) throws Exception {

		return medlineDao.getUserJiFenInfo(userID, userToken, auth);
	}

	@Override
	public String getDownloadCode(int userId, String auth) throws Exception {
		return medlineDao.getDownloadCode(userId, auth);
	}

	@Override
	public Map<String, String> needIntegral(int userId, String token)
			throws Exception {
		return medlineDao.needIntegral(userId, token);
	}

	@Override
	public void newMedlineToOld(MedlineImd2 imd, Context context)
			throws Exception {
		// Copies the fields of the MedlineImd2 shape into a MedlineImd so that it can be stored
		// through addLocalFile like other results.
		MedlineImd medlineImd = new MedlineImd();
		medlineImd.setExternalId(imd.getId());
		medlineImd.setAbstractText(imd.getText());
		medlineImd.setOther(imd.getJournal());
		// String concatenation stores the author list as its string form, so a null list becomes
		// the text "null".
		medlineImd.setSauthor(imd.getAuthorList() + "");
		medlineImd.setVolume(imd.getVolume());
		medlineImd.setIssue(imd.getIssue());
		medlineImd.setPagination(imd.getPagination());
		List<String> skeywords = new ArrayList<String>();
		skeywords.add(imd.getKeywordList());
		medlineImd.setSkeywords(imd.getKeywordList());
		medlineImd.setTitle(imd.getTitle());

		// Stored through the shared instance. If an instance already exists, that one is used and
		// the given context is ignored.
		MedlineBusinessImpl.getInstance(context).addLocalFile(medlineImd);
	}

}
