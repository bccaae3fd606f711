/*
 * Holds the client's network endpoints as public static final String fields of one constant class,
 * plus a single method that builds a weather query address. Most fields append a fixed path to IP,
 * which is read from NetworkConfig.IP. Others build on wIP or urlHead, pass a literal through
 * NetworkConfig.url, or are plain literals that no base affects. All values are fixed once, at
 * class initialization, in declaration order, so a field can only build on bases declared above
 * it. The suffix shows what a caller must add: a trailing question mark takes a query string, a
 * trailing ampersand or equals sign takes more pairs or a value, and a trailing slash takes a path
 * segment.
 */
package com.solvezo.zhenlipai.common.constant;

/**
 * 串连接常量定义
 *
 */
public class UrlConstant {

	/**
	 * Only downLoadApkUrl and downLoadApk_Url build on this base. It comes from NetworkConfig.url
	 * applied to a literal that ends in a slash, and both of those fields rely on the result still
	 * ending in one, because their paths have no leading slash. A method call produces it, so it
	 * is not a compile-time constant. Reading it, or any other non-constant field here, triggers
	 * this class's initialization. If NetworkConfig throws at that point, Java raises
	 * ExceptionInInitializerError, and later uses of the class then fail with
	 * NoClassDefFoundError.
	 */
	public static final String wIP = NetworkConfig.url("https://portal.example/");
	/**
	 * Copied from NetworkConfig.IP once, when this class is initialized. Every field concatenated
	 * from IP keeps that snapshot, so a later reassignment of NetworkConfig.IP, if that field
	 * allows one, never reaches them. No path appended to IP starts with a slash, so IP has to end
	 * in one; otherwise the first segment would fuse onto the host part.
	 */
	public static final String IP = NetworkConfig.IP;
	/**
	 * Spells out the same prefix that urlHead holds instead of reading urlHead. Java rejects a
	 * static initializer that reads a later-declared static field by its simple name, and urlHead
	 * is declared below this line. As a result, a change to urlHead's path does not move this
	 * field.
	 */
	public static final String logout_url = IP+"Apiuserv2/userlogoff?";

	/**
	 * Shared prefix for login_url, register_url, modifiyPwd_url, tokenisoverdue_url and the other
	 * user fields built on urlHead. It must stay above every field that reads it, or compilation
	 * fails with an illegal forward reference. For example, login_url is IP, then this prefix,
	 * then the login segment with its question mark.
	 */
	public static final String urlHead = IP+"Apiuserv2/";

	/**
	 * Ends in a question mark, so text appended to it goes straight into the query string.
	 * Appending a=1 gives a path ending in popupwindow?a=1, with no extra separator needed.
	 */
	public static final String home_popupwindow = IP + "Apihomev3/popupwindow?";


	/**
	 * Has no question mark, unlike the line above. Anything appended lands in the path, so query
	 * parameters need their own leading separator.
	 */
	public static final String login_banner = IP + "Apihomev3/loginbanner";

	/**
	 * 설비등록ID돌려주기
	 */
	public static final String devicetoken_url = IP + "Apipush/devicetoken?";
	/**
	 * 설비정보기억
	 */
	public static final String deviceInfo_url = IP + "Apiuserv2/deviceinfo?";

	/**
	 * 登录
	 */
	public static final String login_url = urlHead + "login?";

	/**
	 * Built from urlHead, while logout_url concatenates IP and the same prefix by hand. Both
	 * resolve under that prefix today, but an edit to urlHead moves only this one.
	 */
	public static final String exit_url = urlHead + "recordlogout?";

	/**
	 * 验证手机是否可用
	 */
	public static final String regPhoneCode_url = urlHead + "phoneisregister?";

	/**
	 * 注册验证手机是否可用
	 */
	public static final String registerPhone_url = urlHead + "phoneregister2?";

	/**
	 * 注册
	 */
	public static final String register_url = urlHead + "register?";

	//////////////////////////////////////////////////////////////////////
	///////////////////////医学金智——骨科升级接口///////////////////////////

	/**
	 * 骨科首页接口
	 */
	public static final String getOrthopedicsHomeData = "http://www.ortho.example/Swcf/Calculator.svc/shouye?";
	/**
	 * 骨科疾病库——全部疾病列表
	 */
	public static final String get_bone_diseaselist_url = "http://www.ortho.example/Swcf/Calculator.svc/GetDiseaseList";
	/**
	 * 骨科疾病库——疾病详情
	 */
	public static final String get_bone_diseaseRelativeBean_url  = "http://www.ortho.example/Swcf/Calculator.svc/GetDiseaseInfo?";
	/**
	 * 骨科疾病库——疾病详情——更多相关指南
	 */
	public static final String getMoreBoneRelatedGuide_url = "http://www.ortho.example/Swcf/Calculator.svc/DiseaseGuidelist?";

	/**
	 * 骨科疾病库——疾病详情——更多相关文献
	 */
	public static final String getMoreBoneRelatedLiterature_url = "http://www.ortho.example/Swcf/Calculator.svc/DiseaseLiteraturelist?";
	/**
	 * 骨科疾病库——疾病详情——收藏相关文献
	 */
	public static final String collectBoneRelatedLiterature_url = "http://www.ortho.example/Swcf/Calculator.svc/addcliterature?";


	/**
	 * 骨科疾病库——疾病详情——相关文献详情
	 */
	public static final String getBoneRelatedLiteratureDetail_url = "http://www.ortho.example/Swcf/Calculator.svc/DiseaseLiteratureinfo?";
	/**
	 * These fields are plain literals that bypass IP and NetworkConfig, so their host changes only
	 * by editing the text. Each one is initialized from a literal alone, which makes it a
	 * compile-time constant that the compiler copies into every class reading it. After an edit,
	 * those classes must be recompiled as well, or they keep the old text.
	 */
	public static final String getCollcetRelatedLiteratureListB_url = "http://www.ortho.example/Swcf/Calculator.svc/getcliteraturelist?";
	public static final String removeCollectRelatedLiteratureListB_url = "http://www.ortho.example/Swcf/Calculator.svc/delcollection?";
	/**
	 * Ends inside the Id parameter, so the caller appends only the value. Appending 42 gives
	 * exam.aspx?Id=42, and appending nothing leaves Id empty.
	 */
	public static final String getBoneRelatedExam_url = "http://www.ortho.example/exam.aspx?Id=";
	/**
	 * Same open Id form as the line above, for another page on the same host.
	 */
	public static final String getclinicNursepage_url = "http://www.ortho.example/lchuli.aspx?Id=";
	public static final String addcomment_url = "http://www.ortho.example/Swcf/Calculator.svc/Addcomment?";
	/**
	 * The comment-add, like-toggle, comment-list and comment-delete fields on these lines share
	 * one service path and differ only in the final segment. Each ends in a question mark for its
	 * parameters.
	 */
	public static final String addordelzan_url = "http://www.ortho.example/Swcf/Calculator.svc/addordelzan?";
	public static final String commentlist_url = "http://www.ortho.example/Swcf/Calculator.svc/commentlist?";
	public static final String delcomment_url = "http://www.ortho.example/Swcf/Calculator.svc/delcomment?";

	/**
	 * From here to getRelatedExam_url, the literals mirror the block above on a second host. The
	 * collect, collected-list and remove fields use the same last segments as the B-suffixed
	 * fields, so the host is the only thing that tells each pair apart.
	 */
	public static final String getdiseaselist_url = "http://derm.portal.example/Swcf/Calculator.svc/getdiseaselist";
	/**
	 * This line and the ones on either side of it have no question mark, unlike the fields below
	 * them. A query string added to any of these three needs its own separator.
	 */
	public static final String getdiseaseRelativeBean_url = "http://derm.portal.example/Swcf/Calculator.svc/getdiseaseinfo";
	public static final String getclinicaltype_url = "http://derm.portal.example/Swcf/Calculator.svc/getclinicaltype";
	public static final String getsymptomlist_url = "http://derm.portal.example/Swcf/Calculator.svc/getsymptomlist?";
	public static final String getsymptominfo_url = "http://derm.portal.example/Swcf/Calculator.svc/getsymptominfo?";
	public static final String getMoreRelatedGuide_url = "http://derm.portal.example/Swcf/Calculator.svc/getdiseaseguidelist?";
	public static final String getMoreRelatedLiterature_url = "http://derm.portal.example/Swcf/Calculator.svc/getdiseaseliteraturelist?";
	public static final String getRelatedLiteratureDetail_url = "http://derm.portal.example/Swcf/Calculator.svc/getdiseaseliteratureinfo?";
	public static final String collectRelatedLiterature_url = "http://derm.portal.example/Swcf/Calculator.svc/addcliterature?";
	public static final String getCollcetRelatedLiteratureList_url = "http://derm.portal.example/Swcf/Calculator.svc/getcliteraturelist?";
	public static final String removeCollectRelatedLiteratureList_url = "http://derm.portal.example/Swcf/Calculator.svc/delcollection?";
	/**
	 * Open Id parameter like getBoneRelatedExam_url; only the host differs.
	 */
	public static final String getRelatedExam_url = "http://derm.portal.example/exam.aspx?Id=";

	/**
	 * Already carries a full query string of two pairs joined by an ampersand. Any further pair
	 * needs a leading ampersand rather than a question mark.
	 */
	public static final String chartslist_url = "http://www.portal.example/api/index.php?c=Sanqi&a=getphonelist";
	//////////////////////////////////////////////////////////////////////////
	////////////////////////////分享APP和游戏/////////////////////////////////////////////////////

	public static final String downLoadApkUrl = wIP + "solvezo/appdownload";
	/**
	 * Differs from downLoadApkUrl by a single underscore in the name but uses another path on wIP.
	 * It ends in an open parameter, so the caller appends its value. Swapping the two names still
	 * compiles and only shows up in the resulting address.
	 */
	public static final String downLoadApk_Url = wIP + "microwebview/softsharing?zlpid=";
	/**
	 * A fixed literal, not built from wIP, so it keeps its host whatever NetworkConfig.url returns
	 * for wIP.
	 */
	public static final String LOGO_URL = "https://portal.example/uploadfiles/shareimg/icon_share.jpg";

	/**
	 * 听课用到的直播列表接口
	 */
	public static final String getBradcastList_url = NetworkConfig.url("http://203.0.113.10/") + "Api/YiKu/getLiveList?";// 微课直播
	/**
	 * 听课用到的点播列表接口
	 */
	public static final String demand_url = NetworkConfig.url("http://203.0.113.10/") + "Api/YiKu/getVideoList?";
	/**
	 * 听课用到的点播详情接口
	 */
	public static final String demandFormID_url = NetworkConfig.url("http://203.0.113.10/Api/YiKu/getVideoDetail");
	/**
	 * 听课用到的直播间FLV	url接口
	 */
	public static final String getOnline_url = NetworkConfig.url("http://203.0.113.10/Api/YiKu/getLivePlayAddress");
	/**
	 * 听课点播用到的天气的接口
	 */
	public static final String Weather_URL(String cityKey){
		// Calls NetworkConfig.url afresh on every invocation, then appends cityKey by plain string
		// concatenation. The key goes in exactly as given, with no encoding. A null key appends
		// the four letters null, as Java string concatenation does. For example, key 101 yields
		// whatever NetworkConfig.url returned, followed by 101.
		return NetworkConfig.url("http://wthrcdn.etouch.cn/weather_mini?citykey=")+cityKey;}

	/////////////检查病例的接口/////////////
	public static final String getCheckNursecenterList_url = "http://www.ortho.example/Swcf/Calculator.svc/CheckNursecenterList?";
	/**
	 * Shares the path of the list field above and differs only in the last segment. That segment
	 * is sent exactly as spelled here, so any change to its letters changes the request.
	 */
	public static final String getCheckNursecenterDetail_url = "http://www.ortho.example/Swcf/Calculator.svc/CheckNursecenterDetial?";


	/////////////////////////////////////////////////////////////

	//////////////医药百科接口////////

	public static final String getMediEncyclonewdrugList_url = IP + "apidrugwikipedia/newdruglst?";//上新
	public static final String getMediEncyclocommennameList_url = IP + "Apidrugwikipedia/searchdrugmsg?";//通用名
	public static final String getMediEncycloInstruction_url = IP + "Apidrugwikipedia/commoninfo?";//通用名——说明书
	/**
	 * Carries the same trailing comment as the line above but a different path, so the two fields
	 * are not interchangeable.
	 */
	public static final String getMediEncycloInstructionNew_url = IP + "Apidrugwikipedia/drugmsginfo?";//通用名——说明书
	public static final String getMediEncycloInterActionList_url = IP + "Apidrugwikipedia/effectdata?";//商品名—相互作用
	/**
	 * The v2 path of the interaction endpoint; the field above keeps the older path as a separate
	 * constant.
	 */
	public static final String getMediEncycloInterActionListNew_url = IP + "Apidrugwikipedia/effectdatav2?";//商品名—相互作用
	public static final String getMediEncycloTradenamelst_url = IP + "Apidrugwikipedia/tradenamelst?";
	public static final String getMediEncycloHotSearchList_url = IP + "Apidrugwikipedia/hotsearch?";//药品热搜
	public static final String getMediEncycloOnetypelst_url = IP + "Apidrugwikipedia/onetypelst?";//分类
	public static final String getMediEncycloLowertypelst_url = IP + "Apidrugwikipedia/lowertypelst?";
	public static final String getMediEncycloLowerlst_url = IP + "Apidrugwikipedia/commonamelst?";
	/**
	 * Passed whole through NetworkConfig.url, path and question mark included. Whatever that
	 * method does therefore applies to the entire address, not just a host prefix as with the
	 * live-list and on-demand fields above.
	 */
	public static final String getMediEncyYmtDrugList_url = NetworkConfig.url("http://drugs.medlive.cn/api/drugNameList.do?");
	///////////////////////////////////
	/**
	 * 验证码
	 */
	public static final String getVerificationCode_url = IP + "Apismscode/smscodeback";
	/**
	 * Ends in a slash rather than an endpoint name, so the caller appends the endpoint segment
	 * itself. In this group, only getInff ends in a question mark; the other fields name their
	 * endpoint in full and add none.
	 */
	public static final String getVerificationCode2_url = IP + "Apismscode/";
	public static final String getVerificationCode3_url = IP + "Apismscode/sendmsgcode3";
	public static final String getVerificationCodeForDend_url = IP + "Apialismscode/getsmscode";
	public static final String getInff = IP +"Apismscode/getsendinfo?";
	public static final String getVoiceVerify_url = IP + "Apismscode/voiceverify";
	// 语音
	/**
	 * 修改个⼈信息
	 */
	public static final String uperfectUserMsg_url = urlHead + "updateuserdetailv2?";// 根据id修改用户详情
	/**
	 * 完善个人信息
	 */
	public static final String getPerfectMsg_url = urlHead + "getuserdetail";
	/**
	 * 修改密码
	 */
	public static final String modifiyPwd_url = urlHead + "updatepwd?";
	/**
	 * 意见反馈
	 */
	public static final String feedback_url = urlHead + "websitetickling?";
	/**
	 * The last field built on urlHead; the fields below go back to IP, each with its own prefix.
	 */
	public static final String tokenisoverdue_url = urlHead + "seltokenbyid?";// 读取上次登录时间，判断是否过期
	/**
	 * No question mark, so any parameters appended need their own separator.
	 */
	public static final String versionUpdte_url = IP + "Apiversionv2/andriodnew";// 版本更新
	/**
	 * Passes only a host and port, with no trailing slash, through NetworkConfig.url. A path added
	 * later must bring its own leading slash, unlike the IP-based fields.
	 */
	public static final String faceRecognition_url = NetworkConfig.url("http://203.0.113.20:8080");// 人脸识别url
	public static final String upTokenUrl = IP + "Apiqiniuv2/returntukenv2?";
	public static final String upTokenUrl_2 = IP + "Apigoodcase/returntuken?";
	/**
	 * Pairs with upTokenUrl by prefix, just as excellentCaseMessage pairs with upTokenUrl_2 and,
	 * further down, mycase_nofileupload_url with mycase_getqiniutoken_url. In each pair, the token
	 * field and the save field share a prefix, and all three save fields end in the same last
	 * segment.
	 */
	public static final String synchronizationCaseMessage = IP + "Apiqiniuv2/thedatasave?";
	public static final String excellentCaseMessage = IP + "Apigoodcase/thedatasave?";

	public static final String getDonwloadCode_url = IP + "Apiwanfang/downloadcode?";// 下载码
	public static final String getWanfangSearch_url = IP + "Apiwanfang/search?";// 万方文献检索
	public static final String getWanfangDownload_url = IP + "Apiwanfang/download?";// 万方文献下载地址
	public static final String getWanfangDetail_url = IP + "Apiwanfang/detail?";// 万方文献详情
	public static final String picidentify_url = IP + "Apiqiniuv2/picidentify?";// 图片⽂字识别
	public static final String casepicresult_url = IP + "Apiqiniuv2/casepicresult?";
	/**
	 * Uses the prefix that uploadocr_url, relevancecase_url, picusercheck_url and
	 * identifyagain_url also use, not the one of picidentify_url and casepicresult_url just above.
	 */
	public static final String ocrresult_url = IP + "Apidentifyv2/getpiclst?";// OCRresult
	public static final String modifyOcrresult_url = IP + "Apidentifyv2/editidentyresult?";// 修改
	// Identify结果
	public static final String operation_uploadVidea_url = "http://video.portal.example/mediupload.php";// 手术图片上传

	/**
	 * 订阅杂志
	 */
	public static final String subscription_url = IP + "Apisubscriptionv2/usersubscription?";
	public static final String magazinetypelst_url = IP + "Apisubscriptionv2/gettypelst?";// 订阅杂志类型
	public static final String magazinetypelstupdate_url = IP + "Apisubscriptionv2/checkmediatype?";// 订阅杂志类型更新版本
	public static final String subscriptionlst_url = IP + "Apisubscriptionv2/gettypearticlelst?";// 首页
	public static final String getarticlelst_url = IP + "Apisubscriptionv2/getarticlelst?";// 更多二级订阅
	public static final String allArticleById_url = IP + "Apisubscriptionv2/getallarticlebyid?";// 根据类型查看所有杂志
	public static final String getArticleSmallType_url = IP + "Apisubscriptionv2/getallarticlebysmalltype?";//  杂志2级列表
	public static final String articleReadingCount_url = IP + "Apisubscriptionv2/addarticlenum?";
	public static final String magazinesearchlst_url = IP + "Apisubscriptionv2/magazinesearchlst?";//  杂志搜索
	/**
	 * 杂志上传图片
	 */
	public static final String uploadocr_url = IP + "Apidentifyv2/picidentifyv2";// 杂志图片上传
	public static final String relevancecase_url = IP + "Apidentifyv2/relevancecaseorpat?";
	// 关联病例或是患者
	public static final String picusercheck_url = IP + "Apidentifyv2/picusercheck?";// 上传图片扣除蒲元
	public static final String identifyagain_url = IP + "Apidentifyv2/identifyagain?";// 再次识别

	/**
	 * 群信息
	 */
	public static final String isJoinGroup_url = IP + "Apischedulegroupv2/userisjoingroup?";// 是否加入某群
	public static final String groupDetail_url = IP + "Apischedulegroupv2/schedulegroupmsg?";// 群信息
	public static final String groupCreat_url = IP + "Apischedulegroupv2/createschedulegroup?";// 创建群
	public static final String groupAdd_url = IP + "Apischedulegroupv2/joinschedulegroup?";// 添加进⼊群
	public static final String groupGetOut_url = IP + "Apischedulegroupv2/leaderoutgroup?";// 踢群
	public static final String leaveGroup_url = IP + "Apischedulegroupv2/userexitgroup?";// 退出群
	public static final String UpdateGroupName_url = IP + "Apischedulegroupv2/updategroupname?";// 修改群名字
	/**
	 * From here, three fields switch to another prefix than the group endpoints above, even though
	 * they sit in the same block.
	 */
	public static final String getalluserdetail_url = IP + "Apiimv2/getalluserdetail?";
	public static final String addressbookusers_url = IP + "Apiimv2/addressbookusers?";
	public static final String getuseridbynickname_url = IP + "Apiimv2/getuseridbynickname?";// 转诊页面根据昵称

	/**
	 * 群组⼯作提醒
	 */
	public static final String isUpdate_url = IP + "Apischedulegroupv2/scheduleisupdate?";// 群⽅案模版更新
	public static final String groupWorks_url = IP + "Apischedulegroupv2/getscheduleandtemplst?";// 群⽅案和⽅案模板
	public static final String groupmsg_url = IP + "Apischedulegroupv2/getgroupmsg?";// ⼯作状态
	public static final String inviteJoinGroup_url = IP + "Apischedulegroupv2/invitefriend?";// 邀请群
	public static final String groupTransfer_url = IP + "Apischedulegroupv2/permissionstransfer?";// 转让群
	// 使群主权限失效

	/////////////////////////////////////////
	/**
	 * 论坛相关接口
	 */
	public static final String getBBSections = IP + "Apigagbbsv2/bbssection";
	/**
	 * Two section-list fields exist: getBBSections above, under one prefix and without a question
	 * mark, and this one, under another prefix and with one. postlst_url and getEssaysOfBBSection
	 * pair up the same way and even share a trailing comment, so only the field name decides which
	 * endpoint a caller reaches.
	 */
	public static final String bbssection_url = IP + "Apibbsactivity/bbssection?";// 论坛版块
	public static final String getEssaysOfBBSection = IP + "Apigagbbsv2/getpostlstv2?";// 遍历论坛进⼊板块，根据版块id请求文章列表
	public static final String postlst_url = IP + "Apibbsactivity/getpostlst?";// 遍历论坛进⼊板块，根据版块id请求文章列表
	public static final String getpastpost_url = IP + "Apibbsactivity/getpastpost?";// 热门，最新和精华文章列表
	public static final String getTopEssay_url = IP + "Apigagbbsv2/gettoplst?";// 遍历论坛进⼊板块，根据版块id请求置顶列表
	public static final String getpostlst_url = IP + "Apigagbbsv2/circlelst?";// 遍历论坛，根据关注人、我的参与和搜索请求文章列表
	public static final String getEssayById_url = IP + "Apigagbbsv2/postdetail?";// 根据文章id请求详情
	/**
	 * Differs from getEssayById_url only in the last segment, and the two carry the same trailing
	 * comment, so the names are all that tell them apart.
	 */
	public static final String getEssayById_forEbf = IP + "Apigagbbsv2/getpostdetail?";// 根据文章id请求详情
	public static final String moveAreaById_url = IP + "Apigagbbsv2/posttosec?";// 移动帖⼦
	public static final String getEssayBySection_url = IP + "Apigagbbsv2/circlebysection?";// 根据版块id请求文章列表

	public static final String getMemberById_url = IP + "Apigagbbsv2/sectionmembers?";// 请求版块相关成员
	public static final String getPlById_url = IP + "Apigagbbsv2/postcomment?";// 根据文章id请求评论列表
	public static final String deleteMyEssay_url = IP + "Apigagbbsv2/delposting?";// 删除帖⼦
	public static final String comment_url = IP + "Apigagbbsv2/usercomment?";// 发送评论
	/**
	 * keyanDeleteCmt_url, deluserpinglun_url, deletecomments_url and excellentCase_comment_delete
	 * end in this same last segment under other prefixes. Each module's delete therefore depends
	 * on picking the field with the right prefix.
	 */
	public static final String comment_delete = IP+"Apigagbbsv2/deluserpinglun?";//根据评论id删除评论
	public static final String commentByPositid_url = IP + "Apigagbbsv2/getplinlunbyid?";// 文章详情以及松下评论列表
	/**
	 * Holds the same string as getLikedUser_url further down. They are separate constants, so
	 * editing one leaves the other unchanged.
	 */
	public static final String shangUsersByPositid_url = IP + "Apigagbbsv2/payuserlst?";// 打赏或者点赞文章的人员列表
	/**
	 * 操作首页
	 */
	public static final String userZanOrSun_url = IP + "Apigagbbsv2/praisepost?";// 点赞
	/**
	 * Equal in value to formcancelZan below. Both are built from IP, while forcancelZan holds the
	 * same path on a fixed literal host.
	 */
	public static final String forum_operaction_cancel_url = IP + "Apigagbbsv2/cancelpraisepost?";// 点赞取消
	/**
	 * 竖型帖子点赞
	 */
	public static final String formcancelZan = IP + "Apigagbbsv2/cancelpraisepost?";
	/**
	 * Does not go through IP, so it keeps its literal host whatever NetworkConfig.IP holds. Being
	 * literal-only, it is also a compile-time constant, copied into every class that reads it.
	 */
	public static final String forcancelZan = "https://portal.example/Apigagbbsv2/cancelpraisepost?";// 点赞取消
	public static final String reportPost_url = IP + "Apigagbbsv2/reportpost?";// 举报帖⼦
	/**
	 * 悬赏相关接口
	 */
	public static final String rewardCancel_url = IP + "Apigagbbsv2/canceltrade?";// 撤悬赏
	public static final String adoptionComment_url = IP + "Apigagbbsv2/trade?";// 采纳回答
	/**
	 * Uses another prefix than the two reward fields above it. praiseComment_url, getPraise_url,
	 * praisePinglun_url and gdlEvalutionLike_url all hold this same string as four independent
	 * constants.
	 */
	public static final String praiseComment_url = IP + "Apidiscuss/datapraise?";// 评论点赞


	public static final String sendEssay_url = IP + "Apigagbbsv2/userposting?";// 发送文章
	public static final String forumSearch_url = IP + "Apigagbbsv2/searchbbs?";// 论坛搜索
	public static final String forummyfocus_url = IP + "Apimylist/myfocus?";// 关注人的列表
	public static final String forumhotsearch_url = IP + "Apigagbbsv2/cirlehotwords?";// 搜索热门推荐文字
	public static final String forum_myparticipate_url = IP + "Apimylist/myparticipate?";// 我的参与
	public static final String forumfocuslist_url = IP + "Apigagbbsv2/focuslist?";// 关注人的发帖列表
	/**
	 * Its prefix starts in lower case, unlike the rest of this group, and the text is sent as
	 * written.
	 */
	public static final String forumDaShang_url = IP + "apigagbbsv2/exceptional?";// 打赏
	/**
	 * Same value as userZanOrSun_url, including the same trailing comment.
	 */
	public static final String forumPLZan_url = IP + "Apigagbbsv2/praisepost?";// 点赞

	/**
	 * 文献检索接口
	 */
	public static final String searchresult_url = "http://api.uptosci.com/index.php/oauth/pubmed/searchresult";// 文件搜索
	/**
	 * This line and the two around it are fixed literals on an outside host, while the token and
	 * email fields that follow come from IP. The paths of searchresult_url and this field differ
	 * by a single letter in the last segment.
	 */
	public static final String searchlresult_url = "http://api.uptosci.com/index.php/oauth/pubmed/searchlresult";// 文件列表搜索
	public static final String showdetail_url = "http://api.uptosci.com/index.php/oauth/pubmed/showdetail?";// 文件详情
	/**
	 * Already carries calltype=0 and a trailing ampersand, so callers append further key=value
	 * pairs directly. Appending a=1 gives calltype=0&a=1. sendemail_url below has the same form.
	 */
	public static final String searchtoken_url = IP + "Apiuptosci/returntoken?calltype=0&";// 文献搜索token
	public static final String sendemail_url = IP + "Apiuptosci/getemailmsg?calltype=0&";// 邮件

	/**
	 * 分享
	 */
	public static final String shareimage_url = IP + "Medicoolshare/lookpicknowthing?";
	/**
	 * shareimage_url above and sendGameshare_url below hold the same string. This field uses
	 * another last segment under the same prefix, spelled here with a lower-case first letter.
	 */
	public static final String shareMeridian_url = IP+"medicoolshare/meridianpointshow?";
	/**
	 * A fixed literal ending in a bare question mark; unlike the IP-based share fields, its host
	 * is untouched by NetworkConfig.
	 */
	public static final String getwenxianshare_url = "http://www.ortho.example/wenxianshare.aspx?";
	/**
	 * 游戏分享
	 */
	public static final String sendGameshare_url = IP + "Medicoolshare/lookpicknowthing?";
	/////////////////////////////////////////

	/**
	 * 好友
	 */
	public static final String getuserfriends_url = IP + "Apiimv2/getuserfriends?";//users2
	public static final String getgrouplst_url = IP + "Apiimv2/getgrouplst?";
	public static final String getgroup_url = IP + "Apiimv2/getgroup?";
	/**
	 * These three share logos and the two detail logos below are all fixed literals; none of them
	 * depends on IP or wIP.
	 */
	public static final String hosrank_list1_shareurl_logo = "https://portal.example/images/sharelogo/goodhoslist.png";
	public static final String hosrank_list2_shareurl_logo = "https://portal.example/images/sharelogo/traininghospital.png";
	public static final String hosrank_list3_shareurl_logo = "https://portal.example/images/sharelogo/schoollist.png";
	//hospital detial 分享图标
	public static final String hosrank_hosdetial_shareurl_logo = "https://portal.example/images/sharelogo/hospage.png";
	//school detial 分享图标
	public static final String hosrank_schooldetial_shareurl_logo = "https://portal.example/images/sharelogo/goodschool.png";


	/**
	 * 添加好友
	 */
	public static final String nearfriends_url = IP + "Apiimv2/getnearuser?";// 附近好友
	public static final String conditionsSearch_url = IP + "Apiimv2/getuserlstbydep?";// 条件搜索
	/**
	 * Same path as getSuggestedUsers below, except for the capital first letter of the prefix.
	 * They remain two separate constants.
	 */
	public static final String getSamehosdep_url = IP + "Apiimv2/samehosdep?";// 最高用户
	/**
	 * Uses the prefix of the verification-code fields rather than the one its neighbours share.
	 */
	public static final String sendMSG_url = IP + "Apismscode/addfriendmsg?";// 加好友推送
	public static final String getusermsg_url = IP + "Apiimv2/getusermsg?";// 获取用户详情（备注等）
	public static final String setremarkname_url = IP + "Apiimv2/setremarkname?";// 设置备注

	public static final String getSuggestedUsers = IP + "apiimv2/samehosdep?";// 推荐用户请求接口
	// 指南
	/////////////////////////////////////////
	public static final String guideCatalogs_url = IP + "Apiguide/getguidetypelst?";// 大科室
	public static final String guideSearch_catalog_url = IP + "Apiguide/searchindep?";// 搜索指南(科室)
	public static final String searchmsg_catalog_url = IP + "Apiguide/searchmsg?";// 搜搜指南(数字体)
	public static final String guideDownloads_url = IP + "Apiguide/getguidelst?";// 指南列表
	/**
	 * The v2 guide fields share the Apiguide prefix with the older guide fields and differ only in
	 * last segment, so guideDownloads_url and guidev2_list_url point to different endpoints.
	 */
	public static final String guidev2_list_url = IP + "Apiguide/guidelst?";// V2指南列表
	public static final String guidev2_type_list_url = IP + "Apiguide/guidetype?";// V2指南大类型
	public static final String guidev2_makers_url = IP + "Apiguide/guidemakers?";// V2指南制定者
	public static final String guidev2_search_url = IP + "Apiguide/guidesearch?";// V2指南搜索
	public static final String guidev2_guideinfo_url = IP + "Apiguide/guideinfo?";// V2指南信息
	public static final String guide_accumulation_url = IP + "Apiguide/downloadnum?";// 指南操作
	/**
	 * Passed whole through NetworkConfig.url and ends in an open parameter, so the caller appends
	 * the parameter's value after the equals sign.
	 */
	public static final String guideCompetence_url = NetworkConfig.url("http://api.medlive.cn/project/solvezo/guideline/user_dl_cnt.ajax.php?medicoolid=");// 指南判断权限
	/////////////////////////////////////////
	// 调查
	public static final String questionnaire_url = IP + "Apisurvey/getsurveylst?";// 调查列表
	public static final String participateInSurvey_url = IP + "Apisurvey/userpending?";// 参与调查
	/**
	 * Carries the same trailing comment as participateInSurvey_url but a different last segment.
	 */
	public static final String sharerewardSurvey_url = IP + "Apisurvey/sharereward?";// 参与调查
	/**
	 * A fixed literal over HTTPS on its own host, with no question mark and no dependence on IP.
	 */
	public static final String getCTHomeExamData_url = "https://exam-api.example/mediexam/Swcf/Calculator.svc/guipeikulist";// 产科 病例客观题 网络提示

	/**
	 * 培训学习
	 */
	public static final String getfirstvideo_url = IP + "Apivideo/getfirstvideo?calltype=0&";// ⾸页视频
	/**
	 * Like the literature token fields, the five video-list fields from here carry calltype=0 and
	 * a trailing ampersand. getallvideoreadNum_url and searchMedicalVideo_url after them end in a
	 * bare question mark instead.
	 */
	public static final String getsecvideo_url = IP + "Apivideo/getsecvideo?calltype=0&";// ⼆级界⾯
	public static final String getsortvideo_url = IP + "Apivideo/getsortvideo?calltype=0&";// 视频分类列表
	public static final String gettagtvideo_url = IP + "Apivideo/getTagVideo?calltype=0&";// Tag
	public static final String getallvideo_url = IP + "Apivideo/getallvideo?calltype=0&";// 视频全部列表
	public static final String getallvideoreadNum_url = IP + "Apivideo/readnum?"; // 视频点击量
	public static final String searchMedicalVideo_url = IP + "Apivideo/allvideosearch?"; // 视频搜索

	/**
	 * 优秀项目
	 */
	public static final String excellentCatalogs_url = IP + "Apigoodcase/getgoodcasedep?";// 优秀项目(科室)
	public static final String excellentCases_url = IP + "Apigoodcase/goodcaselst?";// 优秀病例列表
	public static final String searchExcellentCases_url = IP + "apigoodcase/casesearchlst?";// 优秀病例搜索
	public static final String excellentCaseById_url = IP + "Apigoodcase/getdetailbyid?";// 优秀病例获取详情
	/**
	 * Carries the same trailing comment as excellentCases_url but points to another last segment.
	 */
	public static final String excellentCase_detail_url = IP + "Apigoodcase/goodcasetest?";// 优秀病例列表
	public static final String excellentCase_setGood_url = IP + "Apigoodcase/praisecase?";
	public static final String excellentCase_comment_submit = IP + "Apigoodcase/commentscase?";
	public static final String excellentCase_comment_delete = IP + "Apigoodcase/deluserpinglun?";
	public static final String excellentCase_getDeparts_url = IP + "Apigoodcase/getgoodcasedepv2?";
	/**
	 * Holds the same string as deleteMyExcellent_url; the two are independent constants.
	 */
	public static final String excellentCase_delete_url = IP + "Apigoodcase/projectdel?";
	public static final String excellentCase_getdisease_url = IP + "Apigoodcase/getdisease?";
	public static final String excellentCase_comments_url = IP + "Apigoodcase/getcasepinglun?";//获取评论列表接口
	/**
	 * 临床路径
	 */
	public static final String clinicCatalogs_url = IP + "Apiclinicalpathway/getclinicaltypelst?";// 临床路径(科室)
	public static final String clinicSearch_url = IP + "Apiclinicalpathway/searchclinical?";// 查询⽂章(科室)
	public static final String clinicDownloads_url = IP + "Apiclinicalpathway/getclinical?";// 获取⽂章(科室)
	/**
	 * Mirrors guide_accumulation_url: the same last segment, under the clinical-pathway prefix
	 * instead.
	 */
	public static final String clinical_accumulation_url = IP + "Apiclinicalpathway/downloadnum?";// 临床路径(下载数增长)

	public static final String getlatestmeeting_url = IP + "Apimeetingassistant/getlatestmeeting?";// 最近会议
	public static final String getmyfocus_url = IP + "Apimeetingassistant/getmyfocus?";// 用户已关注会议
	public static final String userfocusmeet_url = IP + "Apimeetingassistant/userfocusmeet?";// 关注会议
	public static final String getmeetDetails_url = IP + "Apimeetingassistant/meetdetail?";// 会议详情
	public static final String getdeplst_url = IP + "Apimeetingassistant/getdeplst?";// 获取所有科室
	public static final String getmeetinglst_url = IP + "Apimeetingassistant/getmeetinglst?";// 科室下会议列表
	/**
	 * Shares its last segment with sendEssay_url, just as deleteMeetInterflow_url on the next line
	 * shares that of deleteMyEssay_url, but under the meeting prefix. The prefix alone decides
	 * which of the two endpoints is reached.
	 */
	public static final String submitMeetInterflow_url = IP + "Apimeetingassistant/userposting?";// 发表会议交流
	public static final String deleteMeetInterflow_url = IP + "Apimeetingassistant/delposting?";// 删除会议中交流

	/**
	 * 巡回医生
	 */
	public static final String getPractice_url = IP + "Apimorepractice/getpracticelst?";// 获取执业地点
	public static final String getPlatOccu_url = IP + "Apimorepractice/userplatform?";// 上传执业平台
	public static final String getPlatExhi_url = IP + "Apimorepractice/platformlst?";// 平台展示
	/**
	 * 医生认证
	 */
	public static final String attestation = IP + "Apisignandcertify/certify?";
	//获取列表id检测是否同意变动（同意未改变）跳到患者列表；同意数据发生改变，跳到确认变动列表；待审核，不可看；
	public static final String getpatlstbyid_url = IP + "Apidatasync/getpatlstbyid?";
	//同意变动点击确认返回到病例列表
	public static final String getCasesById_url = IP + "Apidatasync/getcaselst?";
	//删除变动，返回到病例列表
	public static final String deletepatlstbyid_url = IP + "apidatasync/returndeldata?";
	/**
	 * 签到
	 */
	public static final String signIn = IP + "Apisignandcertify/sign?";
	public static final String signInToday = IP + "Apisignandcertify/signstatus?";
	public static final String signInMonth = IP + "Apisignandcertify/getusersigin?";
	/**
	 * Its prefix starts in lower case, unlike its neighbours, and it holds the same string as
	 * getUserJiFenInfo_url.
	 */
	public static final String signInIntegral = IP + "apisignandcertify/getuserflow?";
	public static final String plusIntegral = IP + "Apisignandcertify/earnintegral?";
	public static final String content = IP + "Apisignandcertify/randomstr?";
	public static final String shareMsg = IP + "Apisignandcertify/sectionshare?";
	public static final String signInAttestation = IP + "Apisignandcertify/iscertification?";



	/**
	 * 忘记密码
	 */
	public static final String editpwdbyphone_url = IP + "Apiuserv2/editpwdbyphone?";
	public static final String checkemailanduser_url = IP + "Apiuserv2/checkemailanduser?";
	/**
	 * 首页图片数据url
	 */
	public static final String homedisbanner_url = IP + "Apihomev3/discoverbanner?";
	public static final String showdata_url = IP + "Apihomev3/showdatav3?";

	/**
	 * 发现--调研
	 */
	public static final String researchdata_url = IP + "Apihomev3/researchdata?";

	/**
	 * 发现--医学视频
	 */
	public static final String medicalvideo_url = IP + "Apihomev3/discoverdata?";


	/**
	 * 发现--排名
	 */
	public static final String getMeRank_url = IP + "Apimylist/medidatalist?";
	public static final String getMeAboutTips_url = IP + "Apimylist/zlpirelated?";
	public static final String getOtherData_url = IP + "Apimylist/otherhomepage?";

	/**
	 * 首页--合作
	 */
	public static final String getCooperation_url = IP + "Apihomev3/cooperation?";

	/**
	 * 首页--我发表的
	 */
	public static final String getMyPublish_vn_url = IP + "Apimylist/mypublish?";
	/**
	 * getMyPublish_vn_url above and this field sit under different prefixes; both remain separate
	 * constants.
	 */
	public static final String getMyPublish_url = IP + "Apihomev3/ipublishedv2?";
	public static final String deleteMyExcellent_url = IP + "Apigoodcase/projectdel?";
	/**
	 * Differs in name by a single letter from deleteMyEssay_url but points to another last
	 * segment, so the two are easy to mix up.
	 */
	public static final String deleteMyEssays_url = IP + "Apigagbbsv2/delmypublish?";
	/**
	 * Same string as collection_url in the duty block below.
	 */
	public static final String addMyCollection_url = IP + "Apigagbbsv2/mycollection?";
	/**
	 * 首页--我收藏的
	 */
	public static final String getMyCollection1_url = IP + "Apihomev3/mycollection?";
	/**
	 * The v2 path; getMyCollection1_url above keeps the older one, and only the digit in the name
	 * separates them.
	 */
	public static final String getMyCollection_url = IP + "Apihomev3/mycollectionv2?";
	public static final String deleteMyCollection_url = IP + "Apigagbbsv2/dellstcollection?";
	public static final String setForumType_url = IP + "Apigagbbsv2/postsetting?";
	public static final String getEssenceEssayList_url = IP + "Apigagbbsv2/jinhuapostlst?";
	public static final String setSectionImage_url = IP + "Apigagbbsv2/sectionimgset?";
	public static final String moderatorDeleteEssay_url = IP + "Apigagbbsv2/delpost?";
	public static final String getCircleFragmentBanner_url = IP + "Apigagbbsv2/bbsbannder?";
	public static final String focusUserOrBBSSection_url = IP + "Apigagbbsv2/userfocus?";
	public static final String getLikedUser_url = IP + "Apigagbbsv2/payuserlst?";
	public static final String userEssayVote_url = IP + "Apigagbbsv2/uservote?";
	public static final String getBBSSectionInfoById_url = IP + "Apigagbbsv2/sectiondetail?";
	/**
	 * 科研服务首页
	 */
	public static final String getScientificServiceComs_url = IP + "Apimediservice/servicecompanylst?";
	public static final String cmtService_url = IP + "Apimediservice/commentorder?";
	public static final String getServiceCmts2http_url = IP + "apimediservice/getserviceplinlun?";
	public static final String getServiceJifen_url = IP + "apimediservice/changeorderstate?";
	/**
	 * 科研服务商家详情
	 */
	public static final String getScientificServiceDetail_url = IP + "Apimediservice/servicedetail?";
	public static final String getScientificServiceOrderlist_url = IP + "Apimediservice/serviceorderlst?";
	/**
	 * Same prefix and base segment as getScientificServiceOrderlist_url, with a v2 suffix.
	 */
	public static final String getScientficServiceBookRecord_url = IP + "Apimediservice/serviceorderlstv2?";
	/**
	 * 科研服务详情评论
	 */
	public static final String keyanReplyCmts_url = IP + "Apimediservice/commentposting?";
	/**
	 * 科研服务删除评论
	 */
	public static final String keyanDeleteCmt_url = IP + "Apimediservice/deluserpinglun?";
	/*
	 *选择想要的调研
	 *
	 */
	public static final String getScienReserch_url = IP + "Apimediservice/servicetypelst?";

	public static final String orderservice_url = IP + "Apimediservice/orderservice?";
	/**
	 *选择科研公司类型
	 *
	 */
	public static final String companyservice_url = IP + "Apimediservice/companyservicelst?";
	/**
	 *科研服务状态
	 *
	 */
	public static final String orderstatus_url = IP + "Apimediservice/orderstatus?";

	/**
	 * 从facecode获取患者个人信息
	 */
	public static final String getP_CFromFaceCode_url = IP + "Apidatasync/getprobyfacenum?";
	/**
	 * 解剖图谱
	 */
	public static final String getAtlasList_url = IP + "Apibodyatlas/bodylst?";
	/**
	 * The atlas fields on these lines share one prefix and are told apart only by their last
	 * segment.
	 */
	public static final String getAtlasType_url = IP + "Apibodyatlas/bodytypelst?";
	public static final String getAtlasImage_url = IP + "Apibodyatlas/bodyatlaslst?";
	public static final String getImageMark_url = IP + "Apibodyatlas/bodytaglst?";

	/**
	 * 经络接口
	 */
	public static final String getMeridian_url = IP + "Apimeridianpoint/meridiantype?";
	public static final String getMeridianInfo_url = IP + "Apimeridianpoint/meridianinfo?";
	public static final String getAcupointInfo_url = IP + "Apimeridianpoint/acupointinfo?";
	public static final String searchAcupoints_url = IP + "Apimeridianpoint/acupointsearch?";

	/**
	 * 心电图接口
	 */
	public static final String getEEGData_url = IP + "Apibodyatlas/ecgtypelst?";
	/**
	 * The ECG fields here sit under the body-atlas prefix, the same one the atlas fields above
	 * use.
	 */
	public static final String getMedicalCase_url = IP + "Apibodyatlas/ecgtypecaselst?";
	public static final String ecgsearch_url = IP + "Apibodyatlas/ecgsearch?";

	/**
	 * 分享接口
	 */
	public static final String sentEmailAdd2http_url = IP + "apicaseactivity/sendemail?";
	/**
	 * Shares its prefix with sentEmailAdd2http_url above, which spells that prefix with a
	 * lower-case first letter.
	 */
	public static final String addViewCount2http_url = IP + "Apicaseactivity/docreadnum?";

	/**
	 * 发布的评论列表
	 */
	public static final String getCommentList_url = IP + "Apidiscuss/commentlistsbyid?";
	/**
	 * 　发布的点赞接口
	 */
	public static final String getPraise_url = IP + "Apidiscuss/datapraise?";

	/**
	 * 合作服务商接口
	 */
	public static final String serviceProvider_url = IP + "Apimediservice/cooperlst?";
	public static final String getZixunJifen_url = IP + "Apimediservice/consultingflow?";
	/**
	 * 医学资讯
	 */
	public static final String bofuWeixinArticle_url = IP + "apimediservice/articlelst?";

	/**
	 * 用药指导
	 */
	public static final String getMedicationGuideList_url = IP + "Apidrugwikipedia/drugguidelst?";
	/**
	 * 医学百科-药品资讯
	 */
	public static final String getMediEncyZixunList_url = IP + "Apidrugwikipedia/drugmessage?";
	/**
	 * 药品排名----top3
	 */
	public static final String getTop30DrugData_url = IP + "Apidrugwikipedia/userhotsearch?";
	/**
	 * 药品热搜词format改
	 */
	public static final String getHotSearchDrugsData_url = IP + "apidrugwikipedia/userhotsearchv2";
	/**
	 * 药品贴士
	 */
	public static final String getTipsData_url = IP + "apidrugwikipedia/tiplst?";
	/**
	 * 检验快查-检验分类
	 */
	/////////////检查病例的接口/////////////
	public static final String getMediCheckClassify_url = IP + "Apicheckquick/checktypelst?";
	/*************检验项目详情介绍***********/
	public static final String getMedicalDetail_url = IP +"apicheckquick/inspectionmsg?";
	/**
	 * 检验快查---搜索框
	 */

	public static final String getMedicalTSearchData_url = IP+ "Apicheckquick/inspectionsearch?";
	public static final String getMedicalTHotSearchData_url = IP + "Apicheckquick/hotsearch?";
	public static final String getMedicalTBBsData_url = IP + "Apicheckquick/checkbbsmsg?";
	public static final String getMedicalTDepData_url = IP + "Apicheckquick/checkdep?";
	/**
	 * Differs from getMedicalTDepData_url only by the lst ending of the last segment.
	 */
	public static final String getMedicalTBranch_url = IP+"Apicheckquick/checkdeplst?";
	/**
	 * 健康档案
	 */
	public static final String healthlist_url = IP + "Apihealth/healthlist?";
	public static final String submithealth_url = IP + "Apihealth/submithealth?";
	public static final String healthmain_url = IP + "Apihealth/healthpage?";
	public static final String healthfriends_url = IP + "Apihealth/friendslist?";
	/**
	 * 医生认证-填写医生信息
	 */

	public static final  String getProvinceCities_url = IP +"Apisignandcertify/mediprocity?";

	/**
	 * The province, hospital and department lists share the certification prefix that signIn and
	 * attestation also use.
	 */
	public static final String getAddresses_url = IP+"Apisignandcertify/medihospital?";

	public static final String getDepartments_url = IP+"Apisignandcertify/medideplst?";

	/*
     *是否更新
	 */

	public static final String getIsUpdate_url = IP+"Apisignandcertify/isupdate?";
	/**
	 * 工作
	 */
	public static final String getDesease_url = IP + "apibasedoctor/disstudy?";
	public static final String getInformation_url = IP + "apibasedoctor/information?";
	public static final String getLectures_url = IP + "apibasedoctor/homevideo?";
	//	微课——主页微课首页
	public static final String getCatalogs_url = IP + "Apilivevideo/livevideocat?";//主页微课首页(科室) 正视图
	/**
	 * Carries the same trailing comment as getCatalogs_url, but the two last segments differ.
	 */
	public static final String getDeparts_url = IP + "Apilivevideo/livevideodep?";//主页微课首页(科室) 正视图
	public static final String uploadVideoData_url = IP + "Apilivevideo/useruploadvideo?";
	//指南共识
	public static final String getDepartDiseases_url = IP + "apibasedoctor/depdislst?";
	public static final String searchDepartDiseases_url = IP + "apibasedoctor/dissearch?";
	//搜索
	public static final String getMedGuidClin_url = IP + "apibasedoctor/guideclinicpathset?";
	//疾病信息展示
	public static final String getMoreGuids_url = IP + "apibasedoctor/disguidelst?";
	public static final String getMoreClinics_url = IP + "apibasedoctor/disclinicpathlst?";
	public static final String getCases_url = IP + "apibasedoctor/discaselst?";
	public static final String getAtlas_url = IP + "apibasedoctor/dismsg?";
	public static final String getMedicationTest_url = IP + "apibasedoctor/drugcheckset?";
	//展示更多
	public static final String getDrugList_url = IP + "apibasedoctor/disdruglst?";
	public static final String getCheckList_url = IP + "apibasedoctor/dischecklst?";
	public static final String getDisLecture_url = IP + "apibasedoctor/disvideo?";

	/**
	 * 签到签退
	 */
	public static final String isSignUp_url = IP + "Apilivevideo/userisjoin?";//微课签到签退
	/**
	 * Carries the same trailing comment as isSignUp_url but reaches a different last segment.
	 */
	public static final String signUp_url = IP + "Apilivevideo/livesignup?";//微课签到签退
	public static final String marking_url = IP + "Apilivevideo/deductflow?";
	public static final String peoples_url = IP + "Apilivevideo/videosigncount?";

	public static final String getpinglunbyid_url = IP + "apidiscuss/getpinglunbyid?";
	/**
	 * Same value as getCommentList_url and getAllCmtsV2_url.
	 */
	public static final String getCommentbyid_url = IP + "Apidiscuss/commentlistsbyid?";
	/**
	 * Same value as addCmt2httpV2_url.
	 */
	public static final String usercomment_url = IP + "apidiscuss/usercomment?";
	/**
	 * Same value as deletecomments_url.
	 */
	public static final String deluserpinglun_url = IP + "apidiscuss/deluserpinglun?";
	public static final String praisePinglun_url = IP + "Apidiscuss/datapraise?";

	public static final String getHomepageInfo_url = IP + "Apicaseactivity/caseindex?";
	public static final String getHomepageInfoV2_url = IP + "Apicaseactivity/casedefault?";
	public static final String getHomeCaseindexshow_url = IP + "Apicaseactivity/caseindexshow?";
	public static final String getCasesInfo_url = IP + "Apicaseactivity/caselst?";
	public static final String getCasesTitle_url = IP + "Apicaseactivity/caselsttitle?";
	public static final String getCasesV2_url = IP + "Apicaseactivity/caselstv2?";
	public static final String getProfessorsInfo_url = IP + "Apicaseactivity/expertlst?";
	public static final String getXsqyListInfo_url = IP + "Apicaseactivity/articletype?";
	public static final String getFrontiersInfo_url = IP + "Apicaseactivity/academic?";
	public static final String getCaseDetailInfo_url = IP + "Apicaseactivity/casedetail?";
	public static final String addZan_url = IP + "apicaseactivity/casepraise?";
	public static final String addShare_url = IP + "Apicaseactivity/caseshare?";
	public static final String addCmt2http_url = IP + "apicaseactivity/casecomments?";
	/**
	 * Takes the discussion prefix rather than the case-activity prefix of addCmt2http_url above,
	 * which makes it equal to usercomment_url.
	 */
	public static final String addCmt2httpV2_url = IP + "apidiscuss/usercomment?";
	/**
	 * Equal to getCommentbyid_url.
	 */
	public static final String getAllCmtsV2_url = IP + "Apidiscuss/commentlistsbyid?";

	public static final String getprovinces_url = IP + "Apigaugeculture/getprovinces?";
	public static final String getDynamicInfoList_url = IP + "Apigaugeculture/informationsbyid?";
	public static final String getLatestCommunicationInfo_url = IP + "Apigaugeculture/indexdata?";
	public static final String getGuipeiSectionMsg_url = IP + "Apigaugeculture/sectionmsgs?";
	public static final String getCTHomeData_url = IP + "Apigaugeculture/regulationdata?";
	public static final String getRuleOrStandardData_url = IP + "Apigaugeculture/gaugedepmsg?";
	public static final String getZixunData_url = IP + "Apigaugeculture/informationsbyidv2?";
	public static final String getUserJiFenInfo_url = IP + "apisignandcertify/getuserflow?";

	public static final String dutyDefault_url = IP + "apiduty/dutydefault?";
	/**
	 * The v2 counterpart of dutyDefault_url; both stay defined as separate constants.
	 */
	public static final String dutyDefault_url2 = IP + "apiduty/dutydefaultv2?";
	public static final String getDiseaseType_url = IP + "apiduty/diseaselist?";
	public static final String systemdis_url = IP + "apiduty/systemdis?";
	public static final String dismsg_url = IP + "apiduty/dismsg?";
	public static final String dissearch_url = IP + "apiduty/dissearch?";
	public static final String appendlst_url = IP + "apiduty/appendlst?";
	public static final String appendmsg_url = IP + "apiduty/appendmsg?";
	public static final String casecomments_url = IP + "Apiduty/casecomments?";
	public static final String deletecomments_url = IP + "apidiscuss/deluserpinglun?";
	public static final String collection_url = IP + "Apigagbbsv2/mycollection?";
	public static final String hotSearch_url = IP + "Apiduty/hotsearch?";
	public static final String supplyMsg_url = IP + "apiduty/supplymsg?";

	public static final String getPatientRecruitDep_url = IP + "Apipatrecruit/depdata?";
	public static final String getPatientRecruitList_url = IP + "Apipatrecruit/patrecruitdata?";
	public static final String addPatientRecruitReadNum_url = IP + "Apipatrecruit/addpatrecruitnum?";

	public static final String getImMypatient_listdata = IP+"Apiwechat/patlstbydoc?";


	public static final String gdlDepartments_url = IP + "Apigooddoclist/docdeplsts?";//科室
	public static final String gdlGradeDepartments_url = IP + "Apigooddoclist/deplst?";//晋级和选为精英提示
	public static final String gdlDoctors_url = IP + "Apigooddoclist/doclist?";//所有医师列表 含用户已认同的标签，用户标签
	/**
	 * One letter away from gdlDoctors_url in name; this field points at the detail segment instead
	 * of the list.
	 */
	public static final String gdlDoctor_url = IP + "Apigooddoclist/docdetail?";
	public static final String gdlRecognized_url = IP + "Apigooddoclist/skillaccept?";//人气被认可 被认可人

	public static final String gdlAddSkill_url = IP + "Apigooddoclist/addskill?";//我的技能 点科室技能获取列表
	public static final String gdlDelSkill_url = IP + "Apigooddoclist/delskill?";//删除技能
	public static final String gdlEvalutions_url = IP + "Apigooddoclist/evaluationlsts?";//所有的评论 特点，评论
	public static final String gdlAddEvalution_url = IP + "Apigooddoclist/docevaluate?";//添加评论
	public static final String gdlDelEvaluation_url = IP + "Apigooddoclist/delevaluation?";//删除评论
	public static final String gdlEvalutionLike_url = IP + "Apidiscuss/datapraise?";//评论点赞

	public static final String gdlIntroduction_url = IP + "Apigooddoclist/specialize?";//擅长 用户专业标题
	public static final String gdlClaims_url = IP + "Apigooddoclist/claimlist?";//认领列表 申请认领，id，姓名，科室
	/**
	 * These three fields sit among the good-doctor fields but use the same prefix as
	 * getImMypatient_listdata above.
	 */
	public static final String editMypatientInfo = IP+"Apiwechat/patedit?";
	public static final String getMypatientDetial = IP+"Apiwechat/getpatdetail?";
	public static final String removeDocAndPatientLink = IP+"Apiwechat/removelink?";

	public static final String gdlSearchClaims_url = IP + "Apigooddoclist/searchclaim?";//根据request搜素
	public static final String gdlClaimDoctor_url = IP + "Apigooddoclist/claimgooddoc?";//申请认领
	public static final String gdlNominations_url = IP + "Apigooddoclist/nominationlist?";//待添加列表
	public static final String nomination_url = IP + "Apigooddoclist/nominationdoc?";//提名医生
	public static final String gdlhotsearch_url = IP + "Apigooddoclist/hotsearch?";//医生搜索热词
	public static final String gdlDongtaidata_url = IP + "Apigooddoclist/recentnews?";//医生动态 新成员,新评论，已认领
	public static final String gdlNewDongtaiListdata_url = IP + "Apigooddoclist/recentnewslist?";//直接获取最新动态列表（新版）


	public static final String gdlSkillsUserlist_url = IP + "Apigooddoclist/skillacceptlist?";//技能认可(没有肯曙共享标签)
	public static final String gdlMyVisitorData_url = IP + "Apigooddoclist/myvisitors?";//我的访客数据
	/**
	 * This field and the next add a v2 suffix to the paths of gdlDongtaidata_url and
	 * gdlNewDongtaiListdata_url; the older pair remains defined.
	 */
	public static final String gdlDongtaidatav2_url = IP + "Apigooddoclist/recentnewsv2?";
	public static final String gdlNewDongtaiListdatav2_url = IP + "Apigooddoclist/recentnewslistv2?";


	public static final String gdlDeleteNomination_url = IP + "Apigooddoclist/mysubmitdel?";//删除待审核医生
	public static final String gdldocHeadImageUpload_url = IP + "Apigooddoclist/editdocimg?";//请求设置医生头像
	public static final String addskilljudge_url = IP + "Apigooddoclist/addskilljudge?";



	/**
	 * The case-library fields share one prefix; caselib_getsearchlist ends in the searchdis
	 * segment.
	 */
	public static final String caselib_getdepts = IP +"Apicaselibrary/deplist?";
	public static final String caselib_getcaselist = IP +"Apicaselibrary/caselist?";
	public static final String caselib_getcasedetail = IP +"Apicaselibrary/casedetail?";
	public static final String caselib_submmitcasescore = IP +"Apicaselibrary/casescore?";
	public static final String caselib_getsearchlist = IP +"Apicaselibrary/searchdis?";

	/////////////////////////////////////////////////////////////////////////
	public static final String getBestDepListData = IP + "Apigooddoclist/gooddeplist?";//根据type判断进入哪个页面

	public static final String getBDdepdoctors = IP + "Apigooddoclist/depdoclists?";//最佳科室
	public static final String getBDdepskills = IP + "Apigooddoclist/depdislists?";
	public static final String getBDskilldoctors = IP + "Apigooddoclist/disdoclists?";
	public static final String getHospitalDeps = IP + "Apigooddoclist/hosdeplist?";
	public static final String getBDsearchData = IP + "Apigooddoclist/hosdepsearch?";

	/////////////////////////////////////////////////////////////////////////
	public static final String getPracHospitalData = IP + "Apigooddoclist/besthoslst?";//最佳医院获取本月的数据
	public static final String nominateHosptial = IP + "Apigooddoclist/submithos?";
	public static final String getPrachosHotSearchdata = IP + "Apigooddoclist/hotsearchhos?";
	public static final String searchPrachospital = IP + "Apigooddoclist/searchhos?";
	public static final String getPracHospitalDetial = IP + "Apigooddoclist/hosdetail?";

	/////////////////////////////////////////////////////////////////////////
	public static final String getRanklistMainData = IP + "Apigooddoclist/ranklist?";//最佳住院
	public static final String getRankHospital2017Data = IP + "Apigooddoclist/weekhoslst?";
	public static final String get3LevelHospitalData = IP + "Apigooddoclist/weeekhos?";
	public static final String nominateRanklistHospital = IP + "Apigooddoclist/weeksubmithos?";

	/////////////////////////////////////////////////////////////////////////
	public static final String getRankHospitalSchoolData = IP + "Apigooddoclist/besthoslst?";//最佳住院
	/**
	 * getRankHospitalSchoolData on the line above holds the same string as getPracHospitalData.
	 * This field and setHosSchoolScore use other segments of the same prefix.
	 */
	public static final String getHosSupporterData = IP + "Apigooddoclist/acceptlst?";//最佳住院
	public static final String setHosSchoolScore = IP + "Apigooddoclist/scoreset?";//学校内点评

	///////////////////////////////////////////////////////////////////////
	public static final String getOrthopedicsActivities = IP+"Apisubscriptionv2/activityofbone?";

	/**
	 * 手术
	 */

	public static final String operation_surgerydeplist_url = IP + "apisurgery/surgerydeplist?";
	/**
	 * In the surgery fields, the prefix's first letter is lower case on some lines and upper case
	 * on others. Each spelling is sent exactly as written.
	 */
	public static final String operation_surgerytypelist_url = IP + "Apisurgery/surgerytypelist?";

	public static final String operation_surgerydetail_url = IP + "Apisurgery/surgerydetailv2?";

	public static final String operation_userfocus_url = IP + "apisurgery/userfocus?";//用户关注接口


	public static final String operation_surgerysearch_url = IP + "apisurgery/surgerysearch?";

	public static final String operation_swapsubscribedlist_url = IP + "Apisurgery/mydepsort?";//已经订阅列表，栏目换位置

	public static final  String operation_contribution_files_url = IP + "Apisurgery/userpicpage?";//列出资料

	public static final String surgeryuserupload_url = IP+"Apisurgery/surgeryuserupload?";//upload operation info

	public static final String operation_contributionlist_url = IP + "Apisurgery/contributionlist?";//贡献列表
	public static final  String operation_sendscore_url = IP +"Apisurgery/surgeryscore?";

	public static final String operation_type_url = IP+"Apisurgery/surgerytype?";
	public static final String operation_list_url = IP +"Apisurgery/surgerylist?";
	//我的病例
	public static final String mycase_caselist_url = IP + "apicase/caselst?";//病例列表（部分）
	public static final String mycase_taglist_url = IP+"apicase/labelst?";
	public static final String mycase_addtag_url = IP +"apicase/labeladd?"; //添加串
	public static final String mycase_edittag_url = IP+"apicase/labeledit?";//修改串

	public static final String mycase_deletetag_url = IP+"apicase/labeldel?";//删除串
	public static final String mycase_createinfo_url = IP+"apicase/projectadd?";//创建病例必填字段
	public static final String mycase_processtype_url = IP+"apicase/processtype?";//进度和病例类型
	public static final String mycase_getqiniutoken_url = IP+"Apicase/returntuken?";
	public static final String mycase_nofileupload_url = IP +"Apicase/thedatasave?";//不传文件的病例提交

	//yitunew

	public static final String yitunew_getdeptags = IP +"Apigagbbsv2/deplst?";//易图获取网络tag
}
