/*
 * Maps Java calls onto the backend's HTTP endpoints through Retrofit annotations. It covers home
 * and quota data, scripts, templates, video work orders with their upload and download reports,
 * showcases, enlistment, identity and bank checks, and contract signing and renewal. A caller
 * invokes a method on the generated implementation to get a Call, then runs it to receive the
 * reply decoded as CommonResponse around the stated payload type. Many api/multiProject/ calls
 * repeat a single-project call with the same request class. The interface keeps no state and
 * enforces no call order; any sequence lives in the callers.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.advertisement.AdsReadInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.bean.ContractItem;
import com.solvezo.zhenlipai.doctorip.bean.DocipHomeBean;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.OssStsTokenResponse;
import com.solvezo.zhenlipai.doctorip.bean.ProjectInfoBean;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.ScriptCategory;
import com.solvezo.zhenlipai.doctorip.bean.ScriptDetailData;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.bean.TutorialChapter;
import com.solvezo.zhenlipai.doctorip.bean.UploadToken;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.TemplateCategory;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerify2Request;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyResp;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;
import com.solvezo.zhenlipai.doctorip.network.req.ConfirmVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.ContractSuccessRequest;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerify2Request;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyResp;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSign2SubmitRequest;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSignSubmitRequest;
import com.solvezo.zhenlipai.doctorip.network.req.PhoneCodeRequest;
import com.solvezo.zhenlipai.doctorip.network.req.RecordIdentifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.RenewContractSubmitRequest;
import com.solvezo.zhenlipai.doctorip.network.req.RequireVerifyCodeReq;
import com.solvezo.zhenlipai.doctorip.network.req.VerifyInfoRequest;
import com.solvezo.zhenlipai.doctorip.network.req.YangTzeVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.YiluAttentionRequest;
import com.solvezo.zhenlipai.doctorip.signature3.AdvertiseSpaceInfo;
import com.solvezo.zhenlipai.doctorip.signature3.ConfirmVerify2Request;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.signature3.MultiMaterialSubmitRequest;
import com.solvezo.zhenlipai.doctorip.signature3.SupplementSignResp;
import com.solvezo.zhenlipai.doctorip.signature3.YikuInfoResp;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime, so a method only describes a request: nothing is
 * sent until the returned Call is executed or enqueued, and a Call can run once, so a retry needs
 * clone(). Every method wraps its payload in CommonResponse. Paths without a leading slash resolve
 * against the base URL, including the go/ ones. The video detail path starts with a slash, so it
 * resolves from the host root and ignores any path segment in the base URL.
 */
public interface VideoService {

    // 首页
    @POST("api/video/video_index")
    Call<CommonResponse<DocipHomeBean>> home_data(@Query("company_id") int company_id);

    //套餐
    @POST("api/video/surplus")
    Call<CommonResponse<SurplusData>> queryRemainder(
            @Query("user_id")int user_id,
            @Query("company_id") int company_id
    );

    /**
     * Hits the same endpoint as queryRemainder but sends user_id and company_id as a form-encoded
     * body instead of the query string. For user 5 and company 2, the body is
     * user_id=5&company_id=2 and the URL carries no query.
     */
    @FormUrlEncoded
    @POST("api/video/surplus")
    Call<CommonResponse<SurplusData>> queryRemainderGood(
            @Field("user_id")int user_id,
            @Field("company_id") int company_id
    );

    /**
     * Every map entry becomes one form field with its key and value URL-encoded. Retrofit throws
     * IllegalArgumentException when the map itself, a key or a value is null, so callers must drop
     * such entries first. MultiSignInvite sends the same shape to the multiProject path.
     */
    @FormUrlEncoded
    @POST("api/user/signInvite")
    Call<CommonResponse<Object>> signInvite(@FieldMap Map<String, String> map);

    // 下载记录
    // 删除上传记录
    @FormUrlEncoded
    @POST("api/download/update_upload")
    Call<CommonResponse<Object>>deleteUploadRecords(
            @Field("video_list_detail_ids") String ids
    );

    // 删除下载记录
    @FormUrlEncoded
    @POST("api/download/update_download")
    Call<CommonResponse<Object>>deleteDownloadRecords(
            @Field("video_download_ids") String ids
    );

    /**
     * Posts paging as form fields, with the longs written as decimal text, and decodes items as
     * ContractItem. getContractList below uses the same page and page_size keys on a different
     * endpoint and decodes MultiContractItem, so the two page types are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/renew_signcontract/mySignContracList")
    Call<CommonResponse<ContractPageResponse<ContractItem>>> queryContractList(
            @Field("page")long page,
            @Field("page_size")long page_size
    );

    /**
     * 拉取合同列表
     */
    @FormUrlEncoded
    @POST("api/renew_signcontract/mySignContractListTwoVersion")
    Call<CommonResponse<ContractPageResponse<MultiContractItem>>> getContractList(
            @Field("page") long page,
            @Field("page_size") long page_size
    );

    /**
     * A GET, so all five parameters go into the query string. For example, status 1, type 2, page
     * 1, limit 20 and company 3 give
     * download_list?list_status=1&list_type=2&page=1&limit=20&company_id=3. Items come back in the
     * shared ListPageResponse page wrapper as OperationRecord.
     */
    @GET("api/download/download_list")
    Call<CommonResponse<ListPageResponse<OperationRecord>>> queryMyRecordsV2(
            @Query("list_status")int status,
            @Query("list_type")int type,
            @Query("page")long page,
            @Query("limit")long limit,
            @Query("company_id") int company_id);

    // 录制和剪辑
    /**
     * 脚本推荐列表
     * @param page 页码
     * @param limit 每页数量
     * @param doctor_enlist_type_id 入驻方ID
     */
    @POST("api/relation_script/list")
    Call<CommonResponse<ScriptRecommendListResponse<ScriptItem>>> fetchRecommendScriptList(
            @Query("page")long page,
            @Query("limit")long limit,
            @Query("doctor_enlist_type_id")int doctor_enlist_type_id,
            @Query("company_id")String company_id );

    /**
     * 脚本特殊列表
     * @param page 页码
     * @param limit 每页数量
     * @param doctor_enlist_type_id 入驻方ID
     */
    @POST("api/doctor_script/list")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> fetchSpecialScriptList(
            @Query("script_category_id")String script_category_id,
            @Query("page") long page,
            @Query("limit") long limit,
            @Query("doctor_enlist_type_id") int doctor_enlist_type_id,
            @Query("company_id")String company_id);

    /**
     * 脚本个人列表
     * @param page 页码
     * @param limit 每页数量
     * @param doctor_enlist_type_id 入驻方ID
     */
    @POST("api/private_script/list")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> fetchPrivateScriptList(
            @Query("page") long page,
            @Query("limit") long limit,
            @Query("doctor_enlist_type_id") int doctor_enlist_type_id
    );

    // 创建个人脚本
    @FormUrlEncoded
    @POST("api/private_script/create")
    Call<CommonResponse<ScriptCreateResult>> createPrivateScript(
            @Field("doctor_script_title") String doctor_script_title,
            @Field("doctor_script_content")String doctor_script_content,
            @Field("src_script_id")String src_script_id
    );

    // 脚本详情数据
    @GET("api/v2/video/script_detail")
    Call<CommonResponse<ScriptDetailData>> fetchScriptDetail(@Query("video_list_detail_id") long video_list_detail_id);

    /**
     * 历史拍摄脚本列表
     */
    @GET("api/relation_script/listsShoot")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> queryScriptHistory(
            @Query("page")long page,
            @Query("limit")long limit,
            @Query("doctor_enlist_type_id") int doctor_enlist_type_id
    );

    // 脚本拍摄后处理
    @FormUrlEncoded
    @POST("api/relation_script/updateToShoot")
    Call<CommonResponse<Object>> updateScriptToHistory(
            @Field("doctor_script_relation_id") String id
    );

    // 删除个人脚本
    @FormUrlEncoded
    @POST("api/private_script/delete")
    Call<CommonResponse<Object>> deletePrivateScript(
            @Field("private_script_id") String id
    );

    // 更新个人脚本
    @FormUrlEncoded
    @POST("api/private_script/update")
    Call<CommonResponse<Object>> updatePrivateScript(
            @Field("private_script_id") String private_script_id,
            @Field("doctor_script_title")String doctor_script_title,
            @Field("doctor_script_content")String doctor_script_content
    );

    // 脚本搜索
    @FormUrlEncoded
    @POST("api/script/search")
    Call<CommonResponse<ListPageResponse<ScriptItem>>> searchScript(
            @Field("type")int type,
            @Field("keyword")String keyword,
            @Field("page")long page,
            @Field("size")long size,
            @Field("doctor_enlist_type_id")int doctor_enlist_type_id,
            @Field("company_id")String company_id
    );

    // 特殊脚本分类列表
    @FormUrlEncoded
    @POST("api/doctor_script/category/list")
    Call<CommonResponse<List<ScriptCategory>>> fetchScriptCategories(
            @Field("doctor_enlist_type_id")int doctor_enlist_type_id,
            @Field("company_id")String company_id
    );

    // 模板
    @FormUrlEncoded
    @POST("api/video/template/category")
    Call<CommonResponse<List<TemplateCategory>>> getTemplateCategories(
            @Field("reserve")String reserve
    );

    @FormUrlEncoded
    @POST("api/video/template")
    Call<CommonResponse<ListPageResponse<VideoOption>>> getTemplateList(
            @Field("category")String category,
            @Field("page")int page,
            @Field("pageSize")int limit,
            @Field("template_name")String name
    );

    // 版本
    @POST("api/system/update_check")
    Call<CommonResponse<FeatureUpdate>> checkFeatureUpdate();

    // 教程
    @GET("api/tutorial/tutorial_detail?type=3")
    Call<CommonResponse<BadWordResp>> fetchBadWords();

    /**
     * fetchBadWords targets the same path with type=3 written into its URL. fetchTutorials(3)
     * therefore sends an identical request, but decodes the reply as TutorialChapter rather than
     * BadWordResp. The caller must choose the method whose payload type matches the reply it
     * expects for that type.
     */
    @GET("api/tutorial/tutorial_detail")
    Call<CommonResponse<TutorialChapter>> fetchTutorials(@Query("type") int type);

    // 工单
    @POST("api/v2/video/video_create_supplement")
    Call<CommonResponse<VideoRecordCreateResponse>> appendVideoToTask(
            @Body Map<String, Object> body
    );

    /**
     * 视频剪辑流程起始接口
     */
    @FormUrlEncoded
    @POST("api/v2/video/video_create")
    Call<CommonResponse<VideoRecordCreateResponse>> createVideoTask(
            @Field("video_list_title") String video_list_title,
            @Field("video_list_remark") String video_list_remark,
            @Field("video_list_assort") String video_list_assort,
            @Field("video_list_json") String video_list_json,
            @Field("script_id") String script_id,
            @Field("script_type") String script_type,
            @Field("upload_platform_type") String upload_platform_type,
            @Field("video_list_image_json") String video_list_image_json,
            @Field("video_material_json") String video_material_json,
            @Field("company_id") String company_id,
            @Field("project_upload_type") String project_upload_type
    );

    /**
     * 查询单个视频详情
     * @param videoId 视频ID
     */
    @GET("/api/v2/video/video_detail")
    Call<CommonResponse<VideoDetail>> queryVideoDetailV2(@Query("video_list_id") long videoId);

    // 取消下载
    @FormUrlEncoded
    @POST("api/download/download_cancel")
    Call<CommonResponse<Object>> cancelTask(
            @Field("list_status") int list_status,
            @Field("detail_id") long detail_id
    );

    // 视频工单列表
    @GET("api/v2/video/list")
    Call<CommonResponse<VideoListResponse>> queryVideoListV2(
            @Query("list_type")String list_type,
            @Query("page")long page,
            @Query("limit")long limit,
            @Query("company_id") int company_id
    );

    // 视频工单列表搜索
    @GET("api/v2/video/list")
    Call<CommonResponse<VideoListResponse>> queryVideoListV2Search(
            @Query("list_type")String list_type,
            @Query("title")String title,
            @Query("page")long page,
            @Query("limit")long limit,
            @Query("company_id") int company_id
    );

    // 成就展示和殊荣展示
    // 展示列表
    @GET("api/case/list")
    Call<CommonResponse<ListPageResponse<ShowcaseItem>>> queryShowcaseList(
            @Query("page")long page,
            @Query("limit")long limit
    );

    // 展示详情
    @GET("api/case/detail")
    Call<CommonResponse<List<CommonContentShow>>> queryShowcaseDetail(
            @Query("ip_case_list_id")long ip_case_list_id
    );

    // tip
    @GET("api/case/show_tip")
    Call<CommonResponse<ShowcaseTipResponse>> queryShowcaseTip(
            @Query("type")int type
    );

    // tip上报
    @FormUrlEncoded
    @POST("api/case/show_tip_sign")
    Call<CommonResponse<Object>> reportShowcaseTip(
            @Field("type")int type
    );

    // 我的视频
    // 请求下载
    @FormUrlEncoded
    @POST("api/v2/download/download")
    Call<CommonResponse<DownloadRequestResult>> requestDownloadVideoV2(
            @Field("video_list_id")String video_list_id,
            @Field("qiniu_path")String qiniu_path,
            @Field("video_download_status") int video_download_status
    );

    // 上传结果上报
    @FormUrlEncoded
    @POST("api/v2/video/upload_callback")
    Call<CommonResponse<Object>> reportUploadStateV2(
            @Field("video_list_id") long video_list_id,
            @Field("video_list_detail_id") long video_list_detail_id,
            @Field("video_list_detail_status") int video_list_detail_status,
            @Field("qiniu_path") String qiniu_path,
            @Field("video_list_detail_file_id")String video_list_detail_file_id,
            @Field("video_list_detail_cover_url")String video_list_detail_cover_url
    );

    // 下载结果上报
    @FormUrlEncoded
    @POST("api/download/download_callback")
    Call<CommonResponse<Object>> reportDownloadStatus(
            @Field("video_list_id")long video_list_id,
            @Field("download_id")String download_id,
            @Field("download_status")int download_status,
            @Field("video_download_video_size")long video_download_video_size
    );

    // 获取点播的腾讯令牌
    @FormUrlEncoded
    @POST("api/upload/generateSigned")
    Call<CommonResponse<TencentUploadToken>> requireTencentUploadToken(
            @FieldMap Map<String,String> body
    );

    // 获取点播的腾讯令牌
    @FormUrlEncoded
    @POST("api/upload/token")
    Call<CommonResponse<TencentUploadToken>> requireTencentUploadTokenV3(
            @FieldMap Map<String,String> body
    );

    // 获取OSS临时令牌
    @GET("api/oss/sts_token")
    Call<CommonResponse<OssStsTokenResponse>> fetchOssStsToken(@Query("scope") String scope);

    // 获取上传的七牛云令牌
    @GET("api/video/qiniu_token")
    Call<CommonResponse<UploadToken>> refreshUploadToken();

    // 旧版上传结果上报
    @FormUrlEncoded
    @POST("api/video/upload_callback")
    Call<CommonResponse<Object>> reportUploadState(
            @Field("video_list_id") long video_list_id,
            @Field("video_list_detail_id") long video_list_detail_id,
            @Field("video_list_detail_status") int video_list_detail_status,
            @Field("qiniu_path") String qiniu_path
    );

    // ip招募入驻
    // @ip签约
    // @获取主体信息
    @POST("api/sign/project")
    Call<CommonResponse<CompanyProjectResp<ProjectInfo>>> getMainProject(@Query("user_id")int userId);

    // @上报入驻id
    @POST("api/sign/setEnlistNumber")
    Call<CommonResponse<AdsReadInfo>> setEnlistNumber(@Query("doctor_enlist_type_id")int doctor_enlist_type_id);

    // @获取招募列表
    @GET("api/user/getEnlistType")
    Call<CommonResponse<List<AdvertisementResp>>> getIdAds();

    // @根据招募获取招募信息
    @GET("api/user/getEnlistInfo")
    Call<CommonResponse<DoctorEnlistInfo>> getEnlistInfo(@Query("doctor_enlist_type_id")int doctor_enlist_type_id);

    // @注册招募入驻（旧版）
    @FormUrlEncoded
    @POST("api/user/doctor_reg")
    Call<CommonResponse<Object>> doctor_reg(
        @Field("user_mobile") String user_mobile,
        @Field("user_real_name") String user_real_name,
        @Field("hospital_name") String hospital_name,
        @Field("department_name") String department_name,
        @Field("title_name") String title_name,
        @Field("province_name") String province_role,
        @Field("city_name") String city_role
    );

    /**
     * The request object becomes the whole body through the Retrofit instance's configured
     * converter, so renaming its fields can change the keys the server receives. The payload is
     * typed as Object, so callers can rely only on the CommonResponse wrapper and not on a typed
     * payload.
     */
    @POST("api/doctor/submit")
    Call<CommonResponse<Object>> doctorAttentionSub(@Body YiluAttentionRequest request);

    // @注册招募入驻（新版）
    @POST("api/user/doctorRegisterVersionTwo")
    Call<CommonResponse<Object>> registerEnlist(@QueryMap Map<String,String> map);

    // @实名申请
    // @身份证验证（新版）
    @POST("api/sign/ocr")
    Call<CommonResponse<IdCardVerifyResp>> verifyIdCard(@Body IdCardVerifyRequest request);

    // @银行卡验证（新版）
    @POST("api/sign/ocrBank")
    Call<CommonResponse<BankVerifyResp>> verifyBankCard(@Body BankVerifyRequest request);

    // @身份证验证（旧版）
    @FormUrlEncoded
    @POST("api/sign/identify")
    Call<CommonResponse<Object>> idCardVerify(
        @Field("name") String name,
        @Field("idcard") String idcard
    );

    // @身份证验证成功旧版
    @POST("api/sign/idCardIdentifyUpdate")
    Call<CommonResponse<Object>> iddetifyUpdate(
        @Query("type") int type,
        @Query("pay_type") String pay_type
    );

    // @发送银行卡预留手机验证码
    @POST("api/sign/sendCaptchaSmsForBank")
    Call<CommonResponse<Object>> getBankPhoneCode(
        @Body PhoneCodeRequest requestBean
    );

    /**
     * Sends a ConfirmVerifyRequest as the body to the four-element identity endpoint. It shares
     * the api/sign/ prefix with the OCR and bank SMS calls above. The payload is Object, so a
     * caller learns success or failure only from the CommonResponse wrapper.
     */
    @POST("api/sign/identify4Names")
    Call<CommonResponse<Object>> confirmIdNameBankCard(@Body ConfirmVerifyRequest request);

    /**
     * MultiRecordIdentify posts the same RecordIdentifyRequest class to the api/multiProject/ copy
     * of this path. Fields added to the request class are therefore sent on both routes.
     */
    @POST("api/sign/yiKuIntegralIdentify")
    Call<CommonResponse<Object>> recordIdentify(
        @Body RecordIdentifyRequest recordIdentifyRequest
    );

    /**
     * Posts a YangTzeVerifyRequest body. multibankAccountIdentify further down reuses this request
     * type on the multiProject prefix, so the body shape is shared by both.
     */
    @POST("api/sign/bankAccountIdentify")
    Call<CommonResponse<Object>> bankAccountIdentify(@Body YangTzeVerifyRequest request);

    /**
     * Posts a MultiSignSubmitRequest as the body; the payload is typed Object. The multiProject
     * submission, MultisubmitVt, takes a different class, MultiSign2SubmitRequest, and returns
     * YzhInfo, so the two submit calls are not drop-in replacements for each other.
     */
    @POST("api/sign/submit")
    Call<CommonResponse<Object>> submitMultiSigns(@Body MultiSignSubmitRequest requestBean);

    /**
     * Lives under go/ rather than api/, yet has no leading slash, so it still resolves against the
     * same base URL as the rest. requireSignIdentifyCode below is the other go/identify/ call, and
     * it uses its own request class, RequireVerifyCodeReq.
     */
    @POST("go/identify/check")
    Call<CommonResponse<Object>> sendVerifyInfo(@Body VerifyInfoRequest requestBean);

    /**
     * One of three calls whose payload decodes as YzhInfo; MultisubmitVt and submitVt are the
     * others. A change to YzhInfo's fields affects the parsing of all three replies.
     */
    @POST("api/sign/supplement")
    Call<CommonResponse<YzhInfo>> enterTheProject(@Body CloudProtocolRequest request);

    /**
     * Sends a RequireVerifyCodeReq to the go/identify/ group. Any ordering between this code
     * request and sendVerifyInfo is left entirely to the caller, since the interface does not tie
     * the two together.
     */
    @POST("go/identify/sendCode")
    Call<CommonResponse<Object>> requireSignIdentifyCode(@Body RequireVerifyCodeReq requireVerifyCodeReq);

    /**
     * A parameterless GET whose reply decodes as ProjectInfoBean. Because it takes no arguments,
     * any user or company context must travel outside the method signature, since none is added
     * here.
     */
    @GET("api/video/video_h5")
    Call<CommonResponse<ProjectInfoBean>> projectInfo();

    // @多签约 [[[
    // @获取签约主体=v2
    @GET("api/multiProject/user/getEnlistType")
    Call<CommonResponse<AdvertiseSpaceInfo>> getMultiAds(@QueryMap Map<String, String> map);

    // @获取入驻信息 v2
    @GET("api/multiProject/user/getEnlistInfo")
    Call<CommonResponse<DoctorEnlistInfo>> getMultiEnlistInfo(@Query("doctor_enlist_type_id") int typeId);

    // @设置入驻id
    @POST("api/multiProject/sign/setEnlistNumber")
    Call<CommonResponse<AdsReadInfo>> setMultiEnlistNumber(@Query("doctor_enlist_type_id") int typeId);

    // @混合注册
    @POST("api/multiProject/user/doctorRegisterVersionTwo")
    Call<CommonResponse<Object>> getMultiregisterEnlist(@QueryMap Map<String, String> map);

    /**
     * Mirrors signInvite on the api/multiProject/ path with the same form-encoded map. The same
     * Retrofit rule applies: any null key or value in the map makes building the request throw.
     */
    @FormUrlEncoded
    @POST("api/multiProject/user/signInvite")
    Call<CommonResponse<Object>> MultiSignInvite(@FieldMap Map<String, String> map);

    // @多身份验证
    @POST("api/multiProject/sign/ocr")
    Call<CommonResponse<IdCardVerifyResp>> MultiverifyIdCard(@Body IdCardVerify2Request request);

    // @银行卡验证（新版）
    @POST("api/multiProject/sign/ocrBank")
    Call<CommonResponse<BankVerifyResp>> MultiverifyBankCard(@Body BankVerify2Request request);

    // @发送银行卡预留手机验证码
    @POST("api/multiProject/sign/sendCaptchaSmsForBank")
    Call<CommonResponse<Object>> MultigetBankPhoneCode(
            @Body PhoneCodeRequest requestBean
    );

    // @手动记录一看积分状态
    @POST("api/multiProject/sign/yiKuIntegralIdentify")
    Call<CommonResponse<Object>> MultiRecordIdentify(@Body RecordIdentifyRequest recordIdentifyRequest);

    // @多身份证验证成功旧版
    @POST("api/multiProject/sign/idCardIdentifyUpdate")
    Call<CommonResponse<Object>> multiIdentifyUpdate(
            @Query("type") int type,
            @Query("pay_type") String pay_type
    );

    // @提交验证，认证成功
    @POST("api/multiProject/versionTwo/submitVersionTwo")
    Call<CommonResponse<YzhInfo>> MultisubmitVt(@Body MultiSign2SubmitRequest request);

    /**
     * Same YangTzeVerifyRequest body and Object payload as bankAccountIdentify, differing only in
     * the api/multiProject/ prefix of the path.
     */
    @POST("api/multiProject/sign/bankAccountIdentify")
    Call<CommonResponse<Object>> multibankAccountIdentify(@Body YangTzeVerifyRequest request);
    // @]]]

    // @补充签约列表（旧版）
    @POST("api/versionTwo/getSupplementSign")
    Call<CommonResponse<SupplementSignResp>> getSupplementSign();

    /**
     * Unlike the paged list calls, this one returns a plain list of MultiContractItem with no page
     * wrapper. getMultiMaterialList posts the same MultiMaterialSubmitRequest to the multiProject
     * path and decodes the same type.
     */
    @POST("api/versionTwo/supplementSignList")
    Call<CommonResponse<List<MultiContractItem>>> getMaterialList(@Body MultiMaterialSubmitRequest requestBean);

    // @微智健多签约[[[
    // >根据场景获取签约数据
    @POST("api/multiProject/versionTwo/getSupplementSignWisdom")
    Call<CommonResponse<SupplementSignResp>> getSupplementSignWZJD();

    // @获取一库认证信息
    @GET("api/sign/getYkCertifyInfo")
    Call<CommonResponse<YikuInfoResp>> getYkCertifyInfo(@QueryMap Map<String, String> map);


    // @获取一库认证信息 v2
    @GET("api/multiProject/sign/getYkCertifyInfo")
    Call<CommonResponse<YikuInfoResp>> getMultiYkCertifyInfo(@QueryMap Map<String, String> map);

    // @补充签约列表（旧版）
    @FormUrlEncoded
    @POST("api/versionTwo/getSupplementSign")
    Call<CommonResponse<SupplementSignResp>> getSupplementSignSpec(
            @Field("type") String supplementType,
            @Field("sign_type") String yzhPrint
    );

    // @提交验证，认证成功（旧版）
    @POST("api/versionTwo/submitVersionTwo")
    Call<CommonResponse<YzhInfo>> submitVt(@Body MultiSign2SubmitRequest requestBody);

    /**
     * Posts a ConfirmVerify2Request, not the ConfirmVerifyRequest used by confirmIdNameBankCard.
     * The two verification bodies therefore evolve separately even though both live under
     * api/sign/.
     */
    @POST("api/sign/supplementIdentify")
    Call<CommonResponse<Object>> supplementIdentify(@Body ConfirmVerify2Request requestBean);
    // @]]]

    @POST("go/sign_document")
    Call<CommonResponse<Object>> updateContractSuccess(@Body ContractSuccessRequest requestBean);

    /**
     * Sends a RenewContractSubmitRequest to a go/ path. fixRenewContractRejected posts the same
     * request class to go/sign_document_again, so both renewal submissions share one body shape.
     */
    @POST("go/renew_sign_document")
    Call<CommonResponse<Object>> submitRenewContract(@Body RenewContractSubmitRequest requestBean);

    /**
     * Both identifiers are sent as form fields typed String. If either is null, Retrofit omits
     * that key instead of sending an empty value. plan_id is the same key that
     * submitRejectFeedback later sends.
     */
    @FormUrlEncoded
    @POST("api/renew_signcontract/getNewSignContract")
    Call<CommonResponse<RenewPlanContract>> getRenewContractPlan(
            @Field("plan_id")String plan_id,
            @Field("sign_id") String sign_id
            );

    /**
     * Takes user_id as a String form field, while queryRemainder takes it as an int. A caller
     * holding a numeric id must convert it to text for this call.
     */
    @FormUrlEncoded
    @POST("api/renew_signcontract/tip")
    Call<CommonResponse<RenewTip>> checkRenewTip(
            @Field("user_id") String user_id
    );

    // 签约后校验
    @POST("api/user/check_signed")
    Call<CommonResponse<SignCheckResult>> checkDoctorSign();

    // 提交审核
    @FormUrlEncoded
    @POST("api/v2/video/update_success")
    Call<CommonResponse<Object>> submitReview(
        @Field("video_list_id") String video_list_id,
        @Field("update_idea") String update_idea,
        @Field("video_material_json") String video_material_json
    );

    /**
     * A POST that carries both arguments only in the query string and declares no body. For
     * example, id 42 with confirm 1 produces confirm?video_list_id=42&confirm=1.
     */
    @POST("api/v2/video/confirm")
    Call<CommonResponse<Object>> videoConfirmSign(
        @Query("video_list_id") String video_list_id,
        @Query("confirm") int confirm
    );

    @FormUrlEncoded
    @POST("api/renew_signcontract/refuse")
    Call<CommonResponse<Object>> submitRejectFeedback(
            @Field("plan_id") String planId,
            @Field("refuse_reason") String refuseReason
    );

    /**
     * Reuses RenewContractSubmitRequest from submitRenewContract, but posts it to
     * go/sign_document_again instead of go/renew_sign_document.
     */
    @POST("go/sign_document_again")
    Call<CommonResponse<Object>> fixRenewContractRejected(@Body RenewContractSubmitRequest request);

    /**
     * Each map entry becomes one query parameter, and a null key or value makes Retrofit throw
     * while building the request. getMultiContractList sends the same map shape to the
     * multiProject path and decodes the same MultiContractResp.
     */
    @GET("api/versionTwo/getMultipleContract")
    Call<CommonResponse<MultiContractResp>> getNeedSignContractList(@QueryMap Map<String, String> map);

    /**
     * Differs from getNeedSignContractList only by the api/multiProject/ prefix. Both decode
     * MultiContractResp, so one payload class serves both routes.
     */
    @GET("api/multiProject/versionTwo/getMultipleContract")
    Call<CommonResponse<MultiContractResp>> getMultiContractList(@QueryMap Map<String,String> queryMap);

    /**
     * The multiProject counterpart of getMaterialList, sharing its request class and its
     * plain-list MultiContractItem payload.
     */
    @POST("api/multiProject/versionTwo/supplementSignList")
    Call<CommonResponse<List<MultiContractItem>>> getMultiMaterialList(@Body MultiMaterialSubmitRequest req);
}
