/*
 * Declares the forum operations: sections, essay lists chosen by several criteria, user lists,
 * searches with locally kept search keys, comments, votes, reports, offers and banners. Most
 * methods take a caller id and a token first, followed by paging arguments, but whether pageSize,
 * page or both appear, and in which order, differs from method to method. sendDashangToweb and
 * getBBSSections each have an overload without their Context or SharedPreferenceUtil argument,
 * while getForumBean and getForumBBSSection always need a Context. Every method declared may throw
 * Exception.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumBean;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.ForumOfferBean;
import com.solvezo.zhenlipai.common.entites.ForumSearchHotKeyListsBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public interface ForumBusiness {
    /**
     * The form that receives the preferences object explicitly; the overload below takes no
     * SharedPreferenceUtil.
     */
    ArrayList<BBSSection> getBBSSections(int id, String token, boolean isIndustry, SharedPreferenceUtil sp) throws Exception;
    /**
     * getBBSSections with the application's preferences.
     */
    ArrayList<BBSSection> getBBSSections(int id, String token, boolean isIndustry) throws Exception;

    ArrayList<Essay> getCanyuToupiaoEssaylistFromHttp(int id, String token, int pageSize, int page) throws Exception;

    ArrayList<Essay> getCanyuReplyEssaylistFromHttp(int id, String token, int pageSize, int page) throws Exception;

    ArrayList<Essay> getCanyuZanEssaylistFromHttp(int id, String token, int pageSize, int page) throws Exception;

    /**
     * The two sendDashangToweb forms differ only in the trailing Context, and both return an int
     * status.
     */
    int sendDashangToweb(int id, String token, ForumDashangBean dashangBean, Context context) throws Exception;
    int sendDashangToweb(int id, String token, ForumDashangBean dashangBean) throws Exception;

    /**
     * Paged by both pageSize and page, for the essay named by essayId.
     */
    ArrayList<DashangUserBean> getShangUsersById2Http(int id, String token, int essayId, int pageSize, int page) throws Exception;

    ArrayList<User> getGuanzhuUserlistFromHttp(int id, String token, int pageSize, int page) throws Exception;

    ArrayList<Essay> getGuanzhuEssaylistFromHttp(int id, String token, int pageSize, int page) throws Exception;

    ArrayList<Essay> getEssaylistByKeywordFromHttp(int id, String token, String keyword, int pageSize, int page) throws Exception;

    ForumSearchHotKeyListsBean getForumSearchHotKeyListsBeanFromHttp(int id, String token) throws Exception;

    ArrayList<User> getUserlistBySectionLoveFromHttp(int id, String token, int sectionId, int page) throws Exception;

    ArrayList<User> getUserlistByKeywordFromHttp(int id, String token, String keyword, int page) throws Exception;

    /**
     * Returns a single ForumBean for one section and page rather than a list.
     */
    ForumBean getForumBean(Context context, int id, String token, int sectionId, int page) throws Exception;

    /**
     * The four search-key methods share the int id as their scope: insert, query, delete one key,
     * and delete all keys.
     */
    void insertSearchKey(String key, int id) throws Exception;

    List<String> querySearchKeyList(int id) throws Exception;

    void deleteSearchKey(String resultkey, int id) throws Exception;

    void deleteAllSearchKey(int id) throws Exception;

    /**
     * Takes only the Essay, with no id, unlike the search-key methods.
     */
    void addEssys2Db(Essay bean) throws Exception;

    void addSection2Db(BBSSection secionBean) throws Exception;

    List<BBSSection> getForumBBSSection(Context context, int id, String token) throws Exception;

    /**
     * Takes the images as one String rather than a list, and passes the reply target as the String
     * referWho.
     */
    int commentEssay2Http(int id, String token, int sectionId, String referWho, String content, String images, int essayId, String specialTag) throws Exception;

    /**
     * Takes no arguments, so the returned list is not narrowed by a user id at this signature.
     */
    ArrayList<Essay> getEssays2Db() throws Exception;

    void deleteEssys2Db() throws Exception;

    void addForumDetailComment2Db(ArrayList<Comment> mCommentListNew) throws Exception;

    void deleteSection2Db() throws Exception;

    List<Essay> getOtherDataFromHttp(int id, String token, int pageSize, int page, int sectionid) throws Exception;

    /**
     * The three-argument paging form; the overload below adds an int network just before page.
     */
    List<Comment> getbeansById2Http(int id, String token, int essayId, int page) throws Exception;
    /**
     * The network state argument is not used.
     */
    List<Comment> getbeansById2Http(int id, String token, int essayId, int network, int page) throws Exception;

    /**
     * essayId is a boxed Integer here, unlike the int used by the Http forms, so null is accepted
     * by this signature.
     */
    List<Comment> getBeans2Db(Integer essayId, int id) throws Exception;

    void deleteComment2Db(Comment comment) throws Exception;

    Essay getEssayById(int id, String token, int fid) throws Exception;

    boolean deleteComment2Http(int id, String token, int commentId) throws Exception;

    /**
     * operaction2Http and operaction_cancel take the same arguments (id, token, fid, code) and
     * both return an int.
     */
    int operaction2Http(int id, String token, int fid, int code) throws Exception;

    int operaction_cancel(int id, String token, int fid, int code) throws Exception;

    List<UserLiked> getLikedUserFromHttp(int id, String token, int fid, int pageNum, int pageSize) throws Exception;

    int praise2http(int id, String token, int isLike, int fid, int commentId) throws Exception;

    int setForumType2Http(int id, String token, int fid, int commentId, int code) throws Exception;

    int rewardCancel(int id, String token, int fid) throws Exception;

    List<VoteBean> userEssayVoteToHttp(int id, String token, int essayId, int fid) throws Exception;

    /**
     * Takes no token, unlike its neighbours; the second int is named asint.
     */
    int reportPostBy2gHttp(int id, int asint, String etPostReportReason, int postId) throws Exception;

    int focusUserOrBBSSection(int id, String token, int sectionId, int activityId, int minPrice) throws Exception;

    ArrayList<Essay> getEssaysOfBBSection(int id, String token, int sectionId, int page) throws Exception;

    /**
     * Starts with type and takes the token as mForumToken, rather than the id-first order used
     * elsewhere.
     */
    int adoption(int type, String mForumToken, int asint, int nodeId, int replyId) throws Exception;

    ArrayList<Essay> getEssenceEssayList2Http(int id, String token, int pageSize, int page) throws Exception;

    BBSSection getBBSSectionById(int id, String token, String sectionId) throws Exception;

    int deleteMyEssay2Http(int id, String token, int essayId) throws Exception;

    int moderatorDeleteEssay2Http(int id, String token, int essayId) throws Exception;

    ForumOfferBean getForumOfferBean(int id, String token, int num, int nums) throws Exception;

    List<Banner> getForumBanners(int id, String token) throws Exception;

    /**
     * Here id is a String and doctorid the int, the reverse of the other methods.
     */
    ArrayList<Essay> getEssaysAll(int type, int code, String id, int doctorid) throws Exception;
}
