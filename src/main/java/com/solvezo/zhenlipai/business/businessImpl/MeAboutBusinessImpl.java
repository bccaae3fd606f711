package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.MeAboutForumTips;
import com.solvezo.zhenlipai.common.entites.MeAboutReply;
import com.solvezo.zhenlipai.common.entites.MeAboutSystemTips;
import com.solvezo.zhenlipai.common.entites.MeAboutYouxiuTips;
import com.solvezo.zhenlipai.common.entites.MessageBean;
import com.solvezo.zhenlipai.dao.MeAboutDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeAboutDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance that routes every call to one MeAboutDao. The methods that fetch from the
 * web also store results, so callers need not write them back.
 */
public class MeAboutBusinessImpl implements MeAboutBusiness {
	private static MeAboutBusiness mab;
	private MeAboutDao mad;
	
	private MeAboutBusinessImpl(Context context){
		mad = new MeAboutDaoImpl(context);
	}
	/**
	 * Synchronized so that two threads cannot both see null and build two instances. Only the
	 * first caller's Context is used to build the DAO; the context passed on later calls is
	 * ignored.
	 */
	public synchronized static MeAboutBusiness getInstance(Context context){
		if (mab==null){
			mab = new MeAboutBusinessImpl(context);
		}
		return mab;
	}


	/**
	 * Syncs all four message kinds for the user and returns the total tip count. Each kind reads
	 * its own sync time first, so only newer items are fetched. The codes 0, 1, 2 and 3 passed to
	 * the DAO go with forum, youxiu, system and zan in that order. Any exception stops the
	 * remaining kinds, and kinds already stored stay stored.
	 */
	@Override
	public int getMeAboutDataFromWebToDb(int userid,String usertoken) throws Exception {
		//帖子评论转发类型的同步时间戳
		String ftime = mad.getForumtipsSynctimeFromDb(userid+"");
		//抢医生留言同步时间戳
		String ytime = mad.getYouxiuTipsSynctimeFromDb(userid+"");
		//系统通知同步时间
		String stime = mad.getSystemTipsSynctimeFromDb(userid+"");
		//赞同步时间
		String ztime = mad.getForumZanSynctimeFromDb(userid+"");
		
		//获得并添加帖子回复及转发消息
		List<MeAboutForumTips> ffangs = mad.getMeAboutForumTipsDataFromWeb(userid, usertoken, ftime, 0);
		// Stored with isreaded 0, so these items count as unread until a set...ReadedToDb call.
		addForumtipsToDb(ffangs,userid,0);
		
		//获得并添加抢医生留言消息
		List<MeAboutYouxiuTips> yfangs = mad.getMeAboutYouxiuTipsDataFromWeb(userid, usertoken, ytime, 1);
		addYouxiuTipsToDb(yfangs,userid,0);
		
		List<MeAboutSystemTips> systips = mad.getMeAboutSystemTipsDataFromWeb(userid, usertoken, stime, 2);
		addSystemTipsToDb(systips,userid,0);
		
		//获得并添加赞
		MessageBean mbs = mad.getZanMessageBeanFromHttp(userid, usertoken, ztime, 3);
		addForumZanToDb(mbs, userid, 0);
		
		mad.getAllTipsNum(userid);
		
		// Read after all four inserts, so the count includes the items just stored.
		return mad.getAllTipsNum(userid);
	}

	@Override
	public List<MeAboutForumTips> getNeedreadForumtipsFromDb(int userId)
			throws Exception {
		return mad.getNeedreadForumtipsFromDb(userId);
	}

	@Override
	public List<MeAboutYouxiuTips> getNeedreadYouxiuTipsFromDb(int userId)
			throws Exception {
		return mad.getNeedreadYouxiuTipsFromDb(userId);
	}
	
	@Override
	public List<MeAboutSystemTips> getNeedreadSystemTipsFromDb(int userId)
			throws Exception {
		return mad.getNeedreadSystemTipsFromDb(userId);
	}

	@Override
	public ArrayList<Essay> getZanEssaylistFromHttp(int userId, String userToken, String syncdate,int synctype)throws Exception {
		return mad.getZanEssaylistFromHttp(userId, userToken, syncdate, synctype);
	}
	
	@Override
	public int getNeedreadForumtipsNumFromDb(String userid) throws Exception {
		return mad.getNeedreadForumtipsNumFromDb(userid);
	}

	@Override
	public int getNeedreadYouxiuTipsNumFromDb(String userid) throws Exception {
		return mad.getNeedreadYouxiuTipsNumFromDb(userid);
	}
	
	@Override
	public int getNeedreadSystemTipsNumFromDb(String userid) throws Exception {
		return mad.getNeedreadSystemTipsNumFromDb(userid);
	}

	@Override
	public long addForumtipsToDb(List<MeAboutForumTips> forumstips,int userId, int isreaded) throws Exception {
		return mad.addForumtipsToDb(forumstips, userId, isreaded);
	}

	@Override
	public long addYouxiuTipsToDb(List<MeAboutYouxiuTips> forumstips,int userId, int isreaded) throws Exception {
		return mad.addYouxiuTipsToDb(forumstips, userId, isreaded);
	}
	@Override
	public long addSystemTipsToDb(List<MeAboutSystemTips> forumstips,int userId, int isreaded) throws Exception {
		return mad.addSystemTipsToDb(forumstips, userId, isreaded);
	}

	@Override
	public String getForumtipsSynctimeFromDb(String userId) throws Exception {
		return mad.getForumtipsSynctimeFromDb(userId);
	}

	@Override
	public String getYouxiuTipsSynctimeFromDb(String userId) throws Exception {
		return mad.getYouxiuTipsSynctimeFromDb(userId);
	}
	
	@Override
	public String getSystemTipsSynctimeFromDb(String userId) throws Exception {
		return mad.getSystemTipsSynctimeFromDb(userId);
	}

	@Override
	public void setForumtipsReadedToDb(String userId) throws Exception {
		mad.setForumtipsReadedToDb(userId);	
	}

	@Override
	public void setYouxiuTipReadedToDb(String userId) throws Exception {
		mad.setYouxiuTipReadedToDb(userId);
	}
	
	@Override
	public void setSystemTipsReadedToDb(String userId) throws Exception {
		mad.setSystemTipsReadedToDb(userId);
	}
	/**
	 * Merges unread forum and youxiu tips into one list. Forum items come first with replyType 1,
	 * then youxiu items with replyType 2. A null list from the DAO is skipped, so the result is
	 * never null and is empty when both lists are null.
	 */
	@Override
	public List<MeAboutReply> getNeedreadReplysFromDb(int userId)
			throws Exception {
		List<MeAboutForumTips> mft = mad.getNeedreadForumtipsFromDb(userId);
		List<MeAboutYouxiuTips> myt = mad.getNeedreadYouxiuTipsFromDb(userId);
		List<MeAboutReply> mrs = new ArrayList<MeAboutReply>();
		if(mft!=null){
			for(int i=0;i<mft.size();i++){
				MeAboutForumTips tips = mft.get(i);
				MeAboutReply r = new MeAboutReply();
				r.setMyNickname(tips.getMyNickname());
				r.setMyPostMsg(tips.getMyPostMsg());
				r.setPostid(tips.getPostid());
				r.setPostingCentent(tips.getPostingCentent());
				r.setPostingTime(tips.getPostingTime());
				r.setReplyNickname(tips.getReplyNickname());
				r.setReplyType(1);
				r.setReplyUserid(tips.getReplyUserid());
				r.setReplyUserimg(tips.getReplyUserimg());
				r.setReplyUsername(tips.getReplyUsername());
				r.setSynctime(tips.getSynctime());
				mrs.add(r);
			}
		}
		if(myt!=null){
			for(int i=0;i<myt.size();i++){
				MeAboutYouxiuTips tips = myt.get(i);
				MeAboutReply r = new MeAboutReply();
				r.setMyNickname(tips.getMyNickname());
				r.setMyPostMsg(tips.getMyPostMsg());
				r.setPostid(tips.getPostid());
				r.setPostingCentent(tips.getPostingCentent());
				r.setPostingTime(tips.getPostingTime());
				r.setReplyNickname(tips.getReplyNickname());
				r.setReplyType(2);
				r.setReplyUserid(tips.getReplyUserid());
				r.setReplyUserimg(tips.getReplyUserimg());
				r.setReplyUsername(tips.getReplyUsername());
				r.setSynctime(tips.getSynctime());
				mrs.add(r);
			}
		}
		return mrs;
	}
	/**
	 * typenum 1 selects forum tips and 2 selects youxiu tips, using the same replyType values as
	 * the list above. Any other typenum returns an empty list without reading the database.
	 */
	@Override
	public List<MeAboutReply> getNeedreadReplysFromDb(int userId, int typenum)throws Exception {
		List<MeAboutReply> mrs = new ArrayList<MeAboutReply>();
		if(typenum==1){
			List<MeAboutForumTips> mft = mad.getNeedreadForumtipsFromDb(userId);
			Log.e("aaaa "+mft.size(), "getNeedreadYouxiuTipsFromDb");
			
			if(mft!=null){
				for(int i=0;i<mft.size();i++){
					MeAboutForumTips tips = mft.get(i);
					MeAboutReply r = new MeAboutReply();
					r.setMyNickname(tips.getMyNickname());
					r.setMyPostMsg(tips.getMyPostMsg());
					r.setPostid(tips.getPostid());
					r.setPostingCentent(tips.getPostingCentent());
					r.setPostingTime(tips.getPostingTime());
					r.setReplyNickname(tips.getReplyNickname());
					r.setReplyType(1);
					r.setReplyUserid(tips.getReplyUserid());
					r.setReplyUserimg(tips.getReplyUserimg());
					r.setReplyUsername(tips.getReplyUsername());
					r.setSynctime(tips.getSynctime());
					mrs.add(r);
				}
			}
		}
		else if(typenum==2){
			List<MeAboutYouxiuTips> myt = mad.getNeedreadYouxiuTipsFromDb(userId);
			Log.e("aaaa "+myt.size(), "getNeedreadYouxiuTipsFromDb");
			
			if(myt!=null){
				for(int i=0;i<myt.size();i++){
					MeAboutYouxiuTips tips = myt.get(i);
					MeAboutReply r = new MeAboutReply();
					r.setMyNickname(tips.getMyNickname());
					r.setMyPostMsg(tips.getMyPostMsg());
					r.setPostid(tips.getPostid());
					r.setPostingCentent(tips.getPostingCentent());
					r.setPostingTime(tips.getPostingTime());
					r.setReplyNickname(tips.getReplyNickname());
					r.setReplyType(2);
					r.setReplyUserid(tips.getReplyUserid());
					r.setReplyUserimg(tips.getReplyUserimg());
					r.setReplyUsername(tips.getReplyUsername());
					r.setSynctime(tips.getSynctime());
					mrs.add(r);
				}
			}
		}
		
		Log.e("replys "+mrs.size(), "replys");
		return mrs;
	}

	@Override
	public List<MeAboutForumTips> getMeAboutForumTipsDataFromWeb(int userid,String usertoken) throws Exception {
		Log.e("aaaa", "getForumtipsSynctimeFromDb");
		String ftime = mad.getForumtipsSynctimeFromDb(userid+"");
		return mad.getMeAboutForumTipsDataFromWeb(userid, usertoken, ftime, 0);
	}
	/**
	 * Unlike the system-tips fetch below, this method and the forum fetch above return web data
	 * without storing it, so their sync times are not affected.
	 */
	@Override
	public List<MeAboutYouxiuTips> getMeAboutYouxiuTipsDataFromWeb(int userid,String usertoken) throws Exception {
		Log.e("aaaa", "getYouxiuTipsSynctimeFromDb");
		String ftime = mad.getYouxiuTipsSynctimeFromDb(userid+"");
		return mad.getMeAboutYouxiuTipsDataFromWeb(userid, usertoken, ftime, 1);
	}
	/**
	 * Results are stored with isreaded 1, so freshly fetched system tips do not add to the unread
	 * count.
	 */
	@Override
	public List<MeAboutSystemTips> getMeAboutSystemTipsDataFromWeb(int userid,String usertoken) throws Exception {
		Log.e("aaaa", "getSystemTipsSynctimeFromDb");
		String ftime = mad.getSystemTipsSynctimeFromDb(userid+"");
		List<MeAboutSystemTips> returnedlist = mad.getMeAboutSystemTipsDataFromWeb(userid, usertoken, ftime, 2);
		addSystemTipsToDb(returnedlist, userid, 1);
		return returnedlist;
	}
	/**
	 * Fetches forum tips when type is 1 and youxiu tips when type is 2, then returns them as
	 * MeAboutReply items. Any other type returns an empty list.
	 */
	@Override
	public List<MeAboutReply> getMeAboutReplyDataFromWeb(int userid, String usertoken,int type)throws Exception {
		List<MeAboutReply> dt = new ArrayList<MeAboutReply>();
		if(type==1){
			String ftime = mad.getForumtipsSynctimeFromDb(userid+"");
			List<MeAboutForumTips> tmpForum = mad.getMeAboutForumTipsDataFromWeb(userid, usertoken, ftime, 0);
			Log.e("aaa "+tmpForum.size(), "getNeedreadForumTipsFromDb"+ftime);
			if(tmpForum!=null){
				// Items are stored as read (1) before they are mapped, because they are being
				// handed straight to the caller for display.
				mad.addForumtipsToDb(tmpForum, userid, 1);
				for(int i=0;i<tmpForum.size();i++){
					MeAboutForumTips tips = tmpForum.get(i);
					MeAboutReply r = new MeAboutReply();
					r.setMyNickname(tips.getMyNickname());
					r.setMyPostMsg(tips.getMyPostMsg());
					r.setPostid(tips.getPostid());
					r.setPostingCentent(tips.getPostingCentent());
					r.setPostingTime(tips.getPostingTime());
					r.setReplyNickname(tips.getReplyNickname());
					r.setReplyType(1);
					r.setReplyUserid(tips.getReplyUserid());
					r.setReplyUserimg(tips.getReplyUserimg());
					r.setReplyUsername(tips.getReplyUsername());
					r.setSynctime(tips.getSynctime());
					dt.add(r);
				}
			}
		}else if(type==2){
			String ftime = mad.getYouxiuTipsSynctimeFromDb(userid+"");
			List<MeAboutYouxiuTips> tmpYou = mad.getMeAboutYouxiuTipsDataFromWeb(userid, usertoken, ftime, 1);
			Log.e("aaaa "+tmpYou.size(), "getNeedreadYouxiuTipsFromDb"+ftime);
			if(tmpYou!=null){
				// Same as the forum branch: items are stored as already read, and the sync code 1
				// matches the youxiu kind.
				mad.addYouxiuTipsToDb(tmpYou, userid, 1);
				for(int i=0;i<tmpYou.size();i++){
					MeAboutYouxiuTips tips = tmpYou.get(i);
					MeAboutReply r = new MeAboutReply();
					r.setMyNickname(tips.getMyNickname());
					r.setMyPostMsg(tips.getMyPostMsg());
					r.setPostid(tips.getPostid());
					r.setPostingCentent(tips.getPostingCentent());
					r.setPostingTime(tips.getPostingTime());
					r.setReplyNickname(tips.getReplyNickname());
					r.setReplyType(2);
					r.setReplyUserid(tips.getReplyUserid());
					r.setReplyUserimg(tips.getReplyUserimg());
					r.setReplyUsername(tips.getReplyUsername());
					r.setSynctime(tips.getSynctime());
					dt.add(r);
				}
			}
		}
		
		return dt;
	}
	@Override
	public void setForumZanReadedToDb(String userId) throws Exception {
		mad.setForumZanReadedToDb(userId);
	}
	@Override
	public String getForumZanSynctimeFromDb(String userId) throws Exception {
		return mad.getForumZanSynctimeFromDb(userId);
	}
	@Override
	public long addForumZanToDb(MessageBean ftips, int userId, int isreaded)
			throws Exception {
		return mad.addForumZanToDb(ftips, userId, isreaded);
	}
	@Override
	public int getNeedreadForumZanNumFromDb(String userid) throws Exception {
		return mad.getNeedreadForumZanNumFromDb(userid);
	}
	

}
