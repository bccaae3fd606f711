/*
 * Fetches JSON from the app's server endpoints through HttpDataUtil and turns it into the beans
 * that home, study, discovery and comment screens use, and posts comments, deletions and praise
 * back to the server. Most reads send the same userid and usertoken parameters, parse the reply
 * into a JSONObject, and build a result only when its integer "status" is 0. Nested try/catch
 * blocks let one missing field drop a single value or a single list item rather than the whole
 * result. The two comment-posting methods also copy any rank or star alert from the reply into the
 * shared RankBean singleton and send a local broadcast so other components can react.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.CommentPicBean;
import com.solvezo.zhenlipai.common.entites.CommonBean;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.DisBean;
import com.solvezo.zhenlipai.common.entites.HomeBean;
import com.solvezo.zhenlipai.common.entites.HomeEntite;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.MedicalService;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.StudyBean;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.CommonDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonDaoImpl implements CommonDao {
    @Override
    public HomeBean getHomeData(String userid, String usertoken) throws Exception {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", userid);
        queryParams.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(UrlConstant.showdata_url, queryParams);
        new JSONObject(result);
        Log.i("getHomeData", "result" + result);

        return null;
    }


    @Override
    public StudyBean getStudyData(String userid, String usertoken) throws Exception {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", userid);
        queryParams.put("usertoken", usertoken);
        // A missing or non-integer "status" key in this reply throws out of the method, because
        // only the per-section parsing below is wrapped.
        String result = HttpDataUtil.getJSONData(UrlConstant.researchdata_url, queryParams);
        JSONObject jb = new JSONObject(result);

        StudyBean studyBean = null;
        // Any non-zero status returns null, so callers must handle a null StudyBean as well as one
        // with empty lists.
        if (jb.getInt("status") == 0) {
            studyBean = new StudyBean();
            List<Banner> banners = new ArrayList<Banner>();
            // The empty outer catch turns a missing or non-array "banner" key into an empty banner
            // list instead of failing the whole study page.
            try {
                JSONArray jActive = jb.getJSONArray("banner");
                for (int i = 0; i < jActive.length(); i++) {
                    try {
                        // A non-object element makes this cast throw ClassCastException, which the
                        // per-item catch swallows, so that element is skipped and the loop goes on
                        // with the next one.
                        JSONObject oActive = (JSONObject) jActive.opt(i);

                        Banner dis = new Banner();
                        // Each banner field has its own try, so a banner lacking "remark" is still
                        // added with only its url and picture set.
                        try {
                            dis.setUrl(oActive.getString("bannerurl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setPic(oActive.getString("picpath"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setIntro(oActive.getString("remark"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        banners.add(dis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            // The "tonghang" items fill the first CommonBean list, with the generic arg1 to arg4
            // slots holding notice, type name, video url and video picture url.
            List<CommonBean> c1List = new ArrayList<CommonBean>();
            try {
                JSONArray jActive = jb.getJSONArray("tonghang");
                for (int i = 0; i < jActive.length(); i++) {
                    try {
                        JSONObject oActive = (JSONObject) jActive.opt(i);
                        CommonBean dis = new CommonBean();
                        try {
                            dis.setId(oActive.getString("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setType(oActive.getString("jumprole"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setArg1(oActive.getString("notice"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setArg2(oActive.getString("TypeName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setArg3(oActive.getString("videourl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setArg4(oActive.getString("videopicurl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // UserImage and NickName are read outside any inner try, so an item
                        // missing either one throws to the per-item catch and is left out of
                        // c1List entirely, unlike the optional fields around it.
                        dis.setUserImage(oActive.getString("UserImage"));
                        dis.setUserNick(oActive.getString("NickName"));
                        try {
                            dis.setTitle(oActive.getString("PostTitle"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setContent(oActive.getString("PostingContent"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setCaseName(oActive.getString("casename"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        List<String> imgUrls = new ArrayList<String>();
                        // The catch sits outside the loop, so a bad entry stops collection but
                        // keeps the URLs already read: a picdata array of three where the second
                        // lacks "PicUrl" yields a one-element imgUrls list.
                        try {
                            JSONArray array = oActive.getJSONArray("picdata");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject object = (JSONObject) array.get(j);
                                imgUrls.add(object.getString("PicUrl"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // imgUrls is set even when "picdata" is absent, so the bean gets an empty
                        // list rather than none.
                        dis.setImgUrls(imgUrls);

                        // Case pictures follow the same partial-keep rule as imgUrls but read the
                        // "AccesseryName" key of each "casepicdata" entry.
                        List<String> caseUrls = new ArrayList<String>();
                        try {
                            JSONArray array = oActive.getJSONArray("casepicdata");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject object = (JSONObject) array.get(j);
                                caseUrls.add(object.getString("AccesseryName"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dis.setCaseUrls(caseUrls);
                        c1List.add(dis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            // For "shangjia" items, ID, jumprole, notice and TypeName are required: missing any
            // one skips the item, while the two video fields are optional.
            List<CommonBean> c2List = new ArrayList<CommonBean>();
            try {
                JSONArray jActive = jb.getJSONArray("shangjia");
                for (int i = 0; i < jActive.length(); i++) {
                    try {
                        JSONObject oActive = (JSONObject) jActive.opt(i);
                        CommonBean dis = new CommonBean();
                        dis.setId(oActive.getString("ID"));
                        dis.setType(oActive.getString("jumprole"));
                        dis.setArg1(oActive.getString("notice"));
                        dis.setArg2(oActive.getString("TypeName"));

                        try {
                            dis.setArg3(oActive.getString("videourl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setArg4(oActive.getString("videopicurl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        c2List.add(dis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }

            // The third list comes from a separate GET request whose reply is a top-level JSON
            // array, not an object with a status, so a failed request or unparsable body just
            // leaves c3List empty.
            List<CommonBean> c3List = new ArrayList<CommonBean>();
            try {
                String str = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.example/mediexam/Swcf/Calculator.svc/Data/getnotice"), null);
                JSONArray jActive = new JSONArray(str);
                // All seven fields are required here, with ranking number and grade stored as
                // strings in userRank and userScore.
                for (int i = 0; i < jActive.length(); i++) {
                    try {
                        JSONObject oActive = (JSONObject) jActive.opt(i);
                        CommonBean dis = new CommonBean();
                        dis.setArg1(oActive.getString("notice"));
                        dis.setArg2(oActive.getString("source"));
                        dis.setUserImage(oActive.getString("userimg"));
                        dis.setUserNick(oActive.getString("username"));
                        dis.setUserRank(oActive.getString("num"));
                        dis.setUserScore(oActive.getString("grade"));
                        dis.setGameName(oActive.getString("kuname"));
                        c3List.add(dis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            // All four lists are set once status is 0, even when some are empty, so callers can
            // iterate them without null checks.
            studyBean.setBanners(banners);
            studyBean.setC1(c1List);
            studyBean.setC2(c2List);
            studyBean.setC3(c3List);
        }
        return studyBean;
    }

    @Override
    public DisBean getDisData(String userid, String usertoken) throws Exception {

        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", userid);
        queryParams.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(UrlConstant.medicalvideo_url, queryParams);
        JSONObject jb = new JSONObject(result);

        DisBean disBean = null;
        // A non-zero status gives a null DisBean; a missing status key throws out of the method.
        if (jb.getInt("status") == 0) {
            disBean = new DisBean();
            List<Banner> banners = new ArrayList<Banner>();
            try {
                JSONArray jActive = jb.getJSONArray("banner");
                // Unlike the study banners, all three banner fields are required here, so a banner
                // missing any of them is skipped.
                for (int i = 0; i < jActive.length(); i++) {
                    try {
                        JSONObject oActive = (JSONObject) jActive.opt(i);

                        Banner dis = new Banner();
                        dis.setUrl(oActive.getString("bannerurl"));
                        dis.setPic(oActive.getString("picpath"));
                        dis.setIntro(oActive.getString("remark"));
                        banners.add(dis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Banner> banners2 = new ArrayList<Banner>();
            try {
                // A second request reuses the same userid and usertoken map; its failure or a
                // missing "data" array only empties banners2 and does not affect the other
                // sections.
                String result2 = HttpDataUtil.getJSONData(UrlConstant.homedisbanner_url, queryParams);
                JSONObject job = new JSONObject(result2);
                JSONArray jActive = job.getJSONArray("data");
                for (int i = 0; i < jActive.length(); i++) {
                    try {
                        JSONObject oActive = (JSONObject) jActive.opt(i);

                        Banner dis = new Banner();
                        // Each field of these banners is optional, so an entry missing "bannerurl"
                        // is still added with its picture and ID.
                        try {
                            dis.setPic(oActive.getString("Picture_Img"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setBannerID(oActive.getString("Picture_ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            dis.setUrl(oActive.getString("bannerurl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        banners2.add(dis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            List<Magazine> magazines = new ArrayList<Magazine>();
            try {
                // Each "toutiao" entry needs all eleven keys below, so any missing key drops that
                // article; only the summary is optional.
                JSONArray jActive = jb.getJSONArray("toutiao");
                for (int i = 0; i < jActive.length(); i++) {
                    try {
                        JSONObject object = (JSONObject) jActive.opt(i);
                        Magazine magazine = new Magazine();
                        String arcleId = object.getString("ArticleID");
                        String title = object.getString("ArticleTitle");
                        String readCount = object.getString("ArticleNum");
                        String articleUrl = object.getString("ArticleUrl");
                        String articlePicPath = object.getString("ArticlePicPath");
                        String originallink = object.getString("Article_OriginalLink");
                        String publishTime = object.getString("Article_PublishTime");
                        String typetype = object.getString("TypeType");
                        String perId = object.getString("PerID");
                        String magazineName = object.getString("TypeName");
                        String pinglunCount = object.getString("plcount");
                        magazine.setArcleId(arcleId);
                        // The server's "PerID" is stored as the magazine ID and "TypeName" as the
                        // magazine name, while "ArticleID" becomes the article ID.
                        magazine.setMagazineId(perId);
                        magazine.setTitle(title);
                        magazine.setReadCount(readCount);
                        magazine.setArticleUrl(articleUrl);
                        magazine.setArticlePicPath(articlePicPath);
                        magazine.setOriginalLink(originallink);
                        magazine.setArticlePublishTime(publishTime);
                        magazine.setTypeType(typetype);
                        magazine.setMagazineName(magazineName);
                        magazine.setPinglunCount(pinglunCount);
                        try {
                            magazine.setMagazineInfo(object.getString("ArticleSummary"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        magazines.add(magazine);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Medicalvideo> medicalvideos = new ArrayList<Medicalvideo>();
            try {
                // A video entry is skipped unless it has all eight video keys and a "sharemsg"
                // object carrying shareimg, sharetitle and sharedesc.
                JSONArray jVideo = jb.getJSONArray("video");
                for (int i = 0; i < jVideo.length(); i++) {
                    try {
                        JSONObject object = (JSONObject) jVideo.opt(i);
                        Medicalvideo medicalvideo = new Medicalvideo();
                        medicalvideo.setVideoId(object.getString("VideoID"));
                        medicalvideo.setVideoName(object.getString("VideoName"));
                        medicalvideo.setVideoTime(object.getString("VideoTime"));
                        medicalvideo.setVideoUrl(object.getString("VideoUrl"));
                        medicalvideo.setVideoPicUrl(object.getString("VideoPicUrl"));
                        medicalvideo.setVideoTypeID(object.getString("VideoTypeID"));
                        medicalvideo.setVideoDepID(object.getString("VideoDepID"));
                        medicalvideo.setVideoNum(object.getString("VideoNum"));
                        JSONObject shareObject = object.getJSONObject("sharemsg");
                        medicalvideo.setShareimg(shareObject.getString("shareimg"));
                        medicalvideo.setSharetitle(shareObject.getString("sharetitle"));
                        medicalvideo.setSharedesc(shareObject.getString("sharedesc"));
                        medicalvideos.add(medicalvideo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These four sections are set whenever status is 0, each possibly empty, because every
            // section traps its own failures.
            disBean.setBanners(banners);
            disBean.setBanners2(banners2);
            disBean.setMagazines(magazines);
            disBean.setMedicalvideos(medicalvideos);

        }
        return disBean;
    }

    @Override
    public List<MedicalService> getCooperationData(String userid, String usertoken) throws Exception {
        // The data is read with no status check and no inner catches, so a missing "data" array, a
        // non-object element or a missing field throws out of the method rather than skipping one
        // entry; an empty array returns an empty list.
        List<MedicalService> list = new ArrayList<MedicalService>();
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", userid);
        queryParams.put("usertoken", usertoken);
        String result = HttpDataUtil.HttpDataforGet(UrlConstant.getCooperation_url, queryParams);
        JSONObject job = new JSONObject(result);
        JSONArray jActive = job.getJSONArray("data");
        for (int i = 0; i < jActive.length(); ++i) {
            MedicalService ms = new MedicalService();
            JSONObject object = (JSONObject) jActive.get(i);
            ms.setPicUrl(object.getString("Picture_Img"));
            // The "Picture_describe" text is stored as the content URL of the service entry.
            ms.setContentUrl(object.getString("Picture_describe"));
            list.add(ms);
        }
        return list;
    }

    @Override
    public ArticleComment getArticleCommentDataFromHttp(int userid, String usertoken, String dataid,
                                                        int datatype, int cpage) throws Exception {
        // The returned object is never null: a null reply or a non-zero status returns it with its
        // lists and count left unset.
        ArticleComment articleComment = new ArticleComment();
        ArrayList<CommonComment> pinglunComment = new ArrayList<CommonComment>();
        ArrayList<CommonComment> dianzanComment = new ArrayList<CommonComment>();

        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", String.valueOf(userid));
        queryParams.put("usertoken", usertoken);
        queryParams.put("dataid", dataid);
        queryParams.put("datatype", String.valueOf(datatype));
        queryParams.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.getCommentbyid_url, queryParams);
        Log.i("result", result);
        if (null == result)
            return articleComment;
        // The status string comes from JSONUtil and is converted with Integer.valueOf, so a
        // non-numeric value throws NumberFormatException out of the method.
        String str = JSONUtil.getNodeByKey("status", result);// 解析返回的结果
        if (Integer.valueOf(str).intValue() == 0) {


            JSONArray jActive2 = null;
            JSONArray jActive = null;
            // Hot and all-comment arrays are each optional; a missing key leaves its reference
            // null and that list empty.
            try {
                jActive2 = (new JSONObject(result)).getJSONArray("hotdata");
            } catch (JSONException e) {
            }
            try {
                jActive = (new JSONObject(result)).getJSONArray("alldata");
            } catch (JSONException e) {
            }

            // Unlike the two arrays, "commentcount" is required, so a reply without it throws out
            // of the method even when status is 0.
            int commentCount =  (new JSONObject(result)).getInt("commentcount");

            if (null != jActive2) {
                // The "hotdata" array fills the hot-comment list and "alldata" the normal comment
                // list.
                parseComments(dianzanComment, jActive2);
            }
            if (null != jActive) {
                parseComments(pinglunComment, jActive);
            }
            articleComment.setCommentList(pinglunComment);
            articleComment.setHotCommentList(dianzanComment);
            articleComment.setPingLunNum(commentCount);
        }
        return articleComment;
    }


    /**
     * Appends one CommonComment per element of jActive to the caller's list, in array order, with
     * optional parent comment and pictures.
     */
    private void parseComments(List<CommonComment> comments, JSONArray jActive) throws JSONException {
        CommonComment articleComment;
        for (int i = 0; i < jActive.length(); ++i) {
            // This cast is unchecked: a non-object element raises ClassCastException, which
            // propagates past the JSONException declared on this method.
            JSONObject oActive = (JSONObject) jActive.get(i);
            articleComment = new CommonComment();
            // These twelve fields are required; a missing one throws JSONException and stops the
            // loop, leaving earlier comments already appended to the list.
            articleComment.setCommentid(oActive.getInt("PostingID"));
            articleComment.setCommentContent(oActive.getString("PostingContent"));
            articleComment.setUserId(oActive.getInt("UserID"));
            articleComment.setTime(oActive.getString("PostingTime"));
            articleComment.setFatherid(oActive.getString("FatherID"));
            articleComment.setUserName(oActive.getString("UserName"));
            articleComment.setNickName(oActive.getString("NickName"));
            articleComment.setUserImage(oActive.getString("UserImage"));
            articleComment.setUserHospital(oActive.getString("HospitalName"));
            articleComment.setGoodNum(oActive.getInt("PraiseCount"));
            articleComment.setIsGood(oActive.getInt("IsPraise"));
            articleComment.setUserLevel(oActive.getString("GradeNum"));
            // IsWeChat, IsAnonymous, DoctorTitle and IsCertification are optional, and each empty
            // catch leaves that field at whatever CommonComment holds by default.
            try {
                articleComment.setIsWeChat(oActive.getInt("IsWeChat"));
            } catch (JSONException e) {
            }

            try {
                articleComment.setIsAnonymous(oActive.getInt("IsAnonymous"));
            } catch (JSONException e) {
            }
            try {
                articleComment.setUserDoctorTitle(oActive.getString("DoctorTitle"));
            } catch (JSONException e) {
            }
            try {
                articleComment.setIsCertification(oActive.getInt("IsCertification"));
            } catch (JSONException e) {
            }
            JSONObject j;
            // A missing or non-object "SuperiorComment" sets j to null, so the comment is stored
            // without a parent.
            try {
                 j = oActive.getJSONObject("SuperiorComment");
            } catch (JSONException e) {
                 j = null;
            }

            if (j != null) {
                // The parent comment repeats the required fields of a comment except praise count,
                // praise flag and grade, which are not read for it.
                CommonComment superiorComment = new CommonComment();
                superiorComment.setCommentid(j.getInt("PostingID"));
                superiorComment.setCommentContent(j.getString("PostingContent"));
                superiorComment.setUserId(j.getInt("UserID"));
                superiorComment.setTime(j.getString("PostingTime"));
                superiorComment.setFatherid(j.getString("FatherID"));
                superiorComment.setUserName(j.getString("UserName"));
                superiorComment.setNickName(j.getString("NickName"));
                superiorComment.setUserImage(j.getString("UserImage"));
                superiorComment.setUserHospital(j.getString("HospitalName"));
                try {
                    superiorComment.setIsAnonymous(j.getInt("IsAnonymous"));
                } catch (JSONException e) {
                }
                try {
                    superiorComment.setIsCertification(j.getInt("IsCertification"));
                } catch (JSONException e) {
                }
                try {
                    superiorComment.setUserDoctorTitle(j.getString("DoctorTitle"));
                } catch (JSONException e) {
                }
                JSONArray array = null;
                try {
                     array = j.getJSONArray("picdata");
                } catch (JSONException e) {
                    array = null;
                }

                List<CommentPicBean> picBeans2 = new ArrayList<CommentPicBean>();
                try {
                    // Pictures are set only for a non-empty array; an absent or empty "picdata"
                    // leaves the parent's picture list unset rather than empty.
                    if (null != array && array.length() > 0) {
                        for (int m = 0; m < array.length(); m++) {
                            JSONObject jsonObject2 = (JSONObject) array.get(m);
                            CommentPicBean picBean = new CommentPicBean();
                            // If any entry lacks "PicUrl", the exception skips setPicBeans, so
                            // none of the pictures are kept: with two entries and a bad second
                            // one, the parent gets no picture list at all.
                            picBean.setPicUrl(jsonObject2.getString("PicUrl"));
                            picBeans2.add(picBean);
                        }
                        superiorComment.setPicBeans(picBeans2);
                    }
                } catch (Exception e) {

                }
                articleComment.setSuperiorComment(superiorComment);
            }
            try {
                j = oActive.getJSONObject("SuperiorComment");
            } catch (JSONException e) {
                j = null;
            }

           JSONArray array;
            try {
                array = oActive.getJSONArray("picdata");
            } catch (JSONException e) {
                array = null;
            }

            // The comment's own pictures follow the same rule as the parent's: set only when at
            // least one entry exists and every entry has "PicUrl", otherwise left unset.
            List<CommentPicBean> picBeans = new ArrayList<CommentPicBean>();
            try {
                if (null != array && array.length() > 0) {
                    for (int m = 0; m < array.length(); m++) {
                        JSONObject jsonObject = (JSONObject) array.get(m);
                        CommentPicBean picBean = new CommentPicBean();
                        picBean.setPicUrl(jsonObject.getString("PicUrl"));
                        picBeans.add(picBean);
                    }
                    articleComment.setPicBeans(picBeans);
                }
            } catch (Exception e) {
            }

            // The comment is appended only after all required fields and optional parts have been
            // read, so a failure earlier in this iteration leaves no half-built comment in the
            // list.
            comments.add(articleComment);
        }
    }

    @Override
    public int commentArticleToHttp(String dataid, String postingcontent, int userid, String usertoken,
                                    int fatherid, int datatype, Context context) throws Exception {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("dataid", dataid);
        postParams.put("postingcontent", postingcontent);
        postParams.put("userid", String.valueOf(userid));
        postParams.put("usertoken", usertoken);
        postParams.put("fatherid", String.valueOf(fatherid));
        postParams.put("datatype", String.valueOf(datatype));
        String result = HttpDataUtil.getJSONData(UrlConstant.usercomment_url, postParams);
        // -1 is returned when the reply cannot be parsed or has no integer "status"; otherwise the
        // server's status is returned as it stands.
        int status = -1;
        try {
            JSONObject jb = new JSONObject(result);
            // Status is read before the alert sections, so a failure while reading the alerts
            // still returns this status rather than -1.
            status = jb.getInt("status");
            if (jb.has("gradealert")) {
                JSONObject gradeAlert = new JSONObject(result).getJSONObject("gradealert");
                if (gradeAlert != null && gradeAlert.has("upalert")) {
                    // The upalert value is fetched as a string and parsed again, which accepts it
                    // either as a nested object, whose text optString returns, or as a string
                    // holding JSON.
                    JSONObject jb2 = new JSONObject(gradeAlert.optString("upalert"));
                    // RankBean fields are only overwritten when the matching alert keys are
                    // present; nothing here clears them, so values from an earlier call remain
                    // when a reply has no alert.
                    RankBean.getInstance().setUpmsg(jb2.optString("upmsg"));
                    if (jb2.has("updata")) {
                        JSONObject jb3 = new JSONObject(jb2.optString("updata"));
                        RankBean.getInstance().setLegalRightName(jb3.optString("LegalRightName"));
                        RankBean.getInstance().setRankTitle(jb3.optString("RankTitle"));

                    }
                }
            }
            if (jb.has("staralert")) {
                JSONObject starAlert = new JSONObject(result).getJSONObject("staralert");
                if (starAlert != null) {
                    // optInt and optString fall back to 0 and an empty string for missing keys, so
                    // a staralert object without "star" sets the star to 0.
                    RankBean.getInstance().setStar(starAlert.optInt("star"));
                    RankBean.getInstance().setAchieveid(starAlert.optInt("achieveid"));
                    RankBean.getInstance().setAchieve(starAlert.optString("achieve"));
                    RankBean.getInstance().setMsg(starAlert.optString("msg"));
                }
            }

            // The rank-level broadcast is sent unless the singleton holds both a star of 0 and an
            // empty upgrade message; for example a star of 3 with no upgrade message still sends
            // it.
            if (RankBean.getInstance().getStar() == 0 && "".equals(RankBean.getInstance().getUpmsg())) {

            } else {
                Intent intent = new Intent();
                intent.setAction("com.example.broadcast.RANKLEVEL");
                // The local broadcast reaches only receivers registered with LocalBroadcastManager
                // in this app process, which then read the details from RankBean.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

        } catch (Exception e) {
            // This catch takes any Exception, including failures in the broadcast step, so those
            // are logged and the status read so far is returned.
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public int commentAndPingfenToHttp(String dataid, String postingcontent, int userid, String usertoken,
                                       int fatherid, int datatype, String scoredata, int isAnonymous, Context context) throws Exception {
        // Posts to the same comment endpoint as commentArticleToHttp, adding the score data and
        // the anonymous flag, with the flag sent under the key "IsAnonymous".
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("dataid", dataid);
        postParams.put("postingcontent", postingcontent);
        postParams.put("userid", String.valueOf(userid));
        postParams.put("usertoken", usertoken);
        postParams.put("fatherid", String.valueOf(fatherid));
        postParams.put("datatype", String.valueOf(datatype));
        postParams.put("scoredata", scoredata);
        postParams.put("IsAnonymous", String.valueOf(isAnonymous));
        String result = HttpDataUtil.getJSONData(UrlConstant.usercomment_url, postParams);
        int status = -1;
        try {
            JSONObject jb = new JSONObject(result);
            status = jb.getInt("status");

            // Alert handling matches commentArticleToHttp and updates the same RankBean singleton,
            // so the two methods share that state.
            if (jb.has("gradealert")) {
                JSONObject gradeAlert = new JSONObject(result).getJSONObject("gradealert");
                if (gradeAlert != null && gradeAlert.has("upalert")) {
                    JSONObject jb2 = new JSONObject(gradeAlert.optString("upalert"));
                    RankBean.getInstance().setUpmsg(jb2.optString("upmsg"));
                    if (jb2.has("updata")) {
                        JSONObject jb3 = new JSONObject(jb2.optString("updata"));
                        RankBean.getInstance().setLegalRightName(jb3.optString("LegalRightName"));
                        RankBean.getInstance().setRankTitle(jb3.optString("RankTitle"));

                    }
                }
            }
            if (jb.has("staralert")) {
                JSONObject starAlert = new JSONObject(result).getJSONObject("staralert");
                if (starAlert != null) {
                    RankBean.getInstance().setStar(starAlert.optInt("star"));
                    RankBean.getInstance().setAchieveid(starAlert.optInt("achieveid"));
                    RankBean.getInstance().setAchieve(starAlert.optString("achieve"));
                    RankBean.getInstance().setMsg(starAlert.optString("msg"));
                }
            }

            if (RankBean.getInstance().getStar() == 0 && "".equals(RankBean.getInstance().getUpmsg())) {

            } else {
                Intent intent = new Intent();
                intent.setAction("com.example.broadcast.RANKLEVEL");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public int deleteCommentFromHttp(int userid, String usertoken, int commentid, String dataid,
                                     int datatype) throws Exception {
        // Returns the server's status as given, or -1 when the reply is not a JSON object with an
        // integer "status".
        int status = -1;
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("userid", String.valueOf(userid));
        postParams.put("usertoken", usertoken);
        postParams.put("commentid", String.valueOf(commentid));
        postParams.put("dataid", dataid);
        postParams.put("datatype", String.valueOf(datatype));

        String result = HttpDataUtil.getJSONData(UrlConstant.deluserpinglun_url, postParams);
        try {
            JSONObject jb = new JSONObject(result);
            status = jb.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public int praiseCommentsToHttp(int userid, String usertoken, int id, int array,
                                    int num) throws Exception {
        int status = -1;
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("userid", String.valueOf(userid));
        postParams.put("usertoken", usertoken);
        // The id, array and num parameters are sent as dataid, datatype and opertype respectively.
        postParams.put("dataid", String.valueOf(id));
        postParams.put("datatype", String.valueOf(array));
        postParams.put("opertype", String.valueOf(num));
        String result = HttpDataUtil.getJSONData(UrlConstant.praisePinglun_url, postParams);

        try {
            JSONObject jb = new JSONObject(result);
            status = jb.getInt("status");
            // The "ispraise" value is not kept, but reading it means a reply without an integer
            // "ispraise" lands in the catch and returns -1 even when status is 0.
            jb.getInt("ispraise");
            // Any non-zero status is collapsed to -1, so callers only see 0 or -1: a server status
            // of 2 returns -1.
            if (status == 0) {

            } else {
                status = -1;
            }
        } catch (JSONException e) {
            status = -1;
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public HomeEntite getHomeEntite(Context context, String userid, String usertoken) throws Exception {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("userid", userid);
        queryParams.put("usertoken", usertoken);
        // Nine strings stored in shared preferences are sent as extra query parameters, each under
        // the same key it is stored with, alongside userid and usertoken.
        SharedPreferenceUtil util = SharedPreferenceUtil.getInstance(context);
        queryParams.put("survey_dt", util.loadStrPrefer("survey_dt"));
        queryParams.put("job_dt", util.loadStrPrefer("job_dt"));
        queryParams.put("test_dt", util.loadStrPrefer("test_dt"));
        queryParams.put("surgery_dt", util.loadStrPrefer("surgery_dt"));
        queryParams.put("doctorIp_dt", util.loadStrPrefer("doctorIp_dt"));
        queryParams.put("guide_dt", util.loadStrPrefer("guide_dt"));
        queryParams.put("meeting_dt", util.loadStrPrefer("meeting_dt"));
        queryParams.put("clinicalpathway_dt", util.loadStrPrefer("clinicalpathway_dt"));
        queryParams.put("medivideo_dt", util.loadStrPrefer("medivideo_dt"));
        // This posts to the same endpoint as getHomeData but with the extra preference values and
        // parses the reply into a HomeEntite.
        String result = HttpDataUtil.getJSONData(UrlConstant.showdata_url, queryParams);
        JSONObject jb = new JSONObject(result);

        HomeEntite homeEntite = null;
        // A non-zero status returns null; with status 0 the whole reply object is handed to the
        // HomeEntite constructor, which does its own field parsing.
        if (jb.getInt("status") == 0) {
            homeEntite = new HomeEntite(jb);
        }
        return homeEntite;
    }

}
