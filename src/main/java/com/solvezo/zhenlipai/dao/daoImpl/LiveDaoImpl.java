package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.LiveDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type Live dao.
 */
public class LiveDaoImpl implements LiveDao {
    private DBUtils db;

    /**
     * Instantiates a new Live dao.
     *
     * @param context the context
     */
    public LiveDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
    }

    /**
     * 获取直播列表
     *
     * @param limit_begin the limit begin
     * @param limit_num   the limit num
     * @return the lives 2 http
     */
    @Override
    public List<BasicLvOnline> getLives2http(int limit_begin, int limit_num) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit_begin", String.valueOf(limit_begin));
        params.put("limit_num", String.valueOf(limit_num));
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("http://203.0.113.10//Api/YiKu/getLiveList?"),
                params);
        // 3、将JSON转换为实体类
        List<BasicLvOnline> lectures = new ArrayList<>();
        // Unlike the app-api methods below, this parses without a null or length check.
        JSONObject json = new JSONObject(result);
        // This host reports success as "code" == 200. The app-api endpoints in this class use
        // "status" == 0 instead.
        int status = json.getInt("code");
        BasicLvOnline lecture;
        if (status == 200) {
            JSONArray jsonArray = json.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.opt(i);
                lecture = new BasicLvOnline(object);
                lectures.add(lecture);
            }
        }
        return lectures;
    }

    /**
     * 获取直播流地址
     *
     * @param tid the tid
     * @return the live url 2 http
     * @throws Exception
     */
    @Override
    public String getLiveUrl2http(int tid) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tid", String.valueOf(tid));
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("http://203.0.113.10/Api/YiKu/getLivePlayAddress"),
                params);
        JSONObject json = new JSONObject(result);
        int status = json.getInt("code");
        // An empty string is returned whenever code is not 200, so callers should test for
        // emptiness rather than null.
        String liveUrl = "";
        if (status == 200) {
            json = json.getJSONObject("data");
            liveUrl = json.getString("playaddr");
        }
        return liveUrl;
    }

    /**
     * 获取用户是否参加活动
     *
     * @param userId    the user id
     * @param userToken the user token
     * @param id        the id
     * @return the int
     * @throws Exception the new exception
     */
    @Override
    public int isSignUp(int userId, String userToken, int id) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("livevideoid", String.valueOf(id));
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apilivevideo/userisjoin?"),
                params);
        // 3、读取状态
        int status = 3;
        // The null test must come first, or length() would throw on a null response.
        if (result != null && result.length() > 4) {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
        }
        return status;
    }

    /**
     * 报名
     *
     * @param userId    the user id
     * @param userToken the user token
     * @param id        the id
     * @param phone     the phone
     * @return the int
     * @throws Exception the new exception
     */
    @Override
    public int signUp(int userId, String userToken, int id, String phone) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("livevideoid", String.valueOf(id));
        params.put("userphone", phone);
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apilivevideo/livesignup?"),
                params);
        // 3、读取状态
        int status = -1;
        if (result != null && result.length() > 4) {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
        }
        return status;
    }

    /**
     * 扣费
     *
     * @param userId    the user id
     * @param userToken the user token
     * @param fee       the fee
     * @return the int
     * @throws Exception the new exception
     */
    @Override
    public int marking(int userId, String userToken, String fee) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        // The fee is sent under the key "flownum" exactly as passed in, with no validation here.
        params.put("flownum", fee);
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apilivevideo/deductflow?"),
                params);
        // 3、读取状态
        int status = -1;
        if (result != null && result.length() > 4) {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
        }
        return status;
    }


    /**
     * 获取报名人数
     *
     * @param userId    the user id
     * @param userToken the user token
     * @param id        the video id
     * @return the sign-up count, 0 on failure
     * @throws Exception the new exception
     */
    @Override
    public int getPeoples(int userId, String userToken, int id) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("videoid", String.valueOf(id));
        // 2、发送请求、获取响应
        String result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apilivevideo/videosigncount?"),
                params);
        // 3、读取人数
        int peoples = 0;
        // 0 comes back both on no response and on a nonzero status, so failure looks the same as
        // zero sign-ups.
        if (result != null && result.length() > 4) {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 0) {
                peoples = jsonObject.getInt("signcount");
            }
        }
        return peoples;
    }

    /**
     * 获取演讲列表
     *
     * @param catId       the cat id
     * @param limit_begin the limit begin
     * @param limit_num   the limit num
     * @param depId       the department id
     * @param disId       the dis id
     * @return the lectures 2 http
     */
    @Override
    public List<BasicLvDemand> getLectures2Http(int catId, int limit_begin, int limit_num,
                                                int depId, int disId) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("catid", String.valueOf(catId));
        params.put("limit_begin", String.valueOf(limit_begin));
        params.put("limit_num", String.valueOf(limit_num));
        params.put("depid", String.valueOf(depId));
        params.put("disid", String.valueOf(disId));
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("http://203.0.113.10//Api/YiKu/getVideoList?"),
                params);
        // 3、将JSON转换为实体类
        List<BasicLvDemand> lectures = new ArrayList<>();
        JSONObject json = new JSONObject(result);
        int status = json.getInt("code");
        BasicLvDemand lecture;
        if (status == 200) {
            // On this host the list sits under "videos", while getLives2http reads "data".
            JSONArray array = json.getJSONArray("videos");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.opt(i);
                lecture = new BasicLvDemand(object);
                // 只保留带有视频文件的条目
                if (lecture.getFiles() != null && lecture.getFiles().size() > 0) {
                    lectures.add(lecture);
                }
            }
        }
        return lectures;
    }
    
    /**
     * 获取专辑/演讲来源列表
     *
     * @param timeStamp the time stamp
     * @param videoSign the video sign
     * @return the catalogs 2 http
     */
    @Override
    public List<Map<String, String>> getCatalogs2http(long timeStamp, String videoSign)
            throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("timestamp", String.valueOf(timeStamp));
        params.put("videosign", videoSign);
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apilivevideo/livevideocat?"),
                params);
        // 3、将JSON转换为实体类
        List<Map<String, String>> catalogs = new ArrayList<>();
        // Responses of 4 characters or fewer, and statuses other than 0, give an empty list rather
        // than an exception.
        if (result != null && result.length() > 4) {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            Map<String, String> map;
            if (status == 0) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    map = new HashMap<>();
                    JSONObject object = (JSONObject) data.opt(i);
                    // DataID is kept as a string here. getDepartments2http reads the same key with
                    // getInt, which throws on a non-numeric value.
                    map.put("id", object.getString("DataID"));
                    map.put("name", object.getString("DataName"));
                    catalogs.add(map);
                }
            }
        }
        return catalogs;
    }

    /**
     * 获取演讲来源科室列表
     *
     * @param timeStamp the time stamp
     * @param videoSign the video sign
     * @return the departments 2 http
     * @throws Exception the new exception
     */
    @Override
    public List<Department> getDepartments2http(long timeStamp, String videoSign)
            throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("timestamp", String.valueOf(timeStamp));
        params.put("videosign", videoSign);
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apilivevideo/livevideodep?"),
                params);
        // 3、将JSON转换为实体类
        List<Department> departments = new ArrayList<>();
        if (result != null && result.length() > 4) {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            Department department;
            if (status == 0) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    department = new Department();
                    JSONObject object = (JSONObject) data.opt(i);
                    // A single entry that has no usable DataID or DataName throws and discards all
                    // departments.
                    department.setDepartmentId(object.getInt("DataID"));
                    department.setDepartmentName(object.getString("DataName"));
                    departments.add(department);
                }
            }
        }
        return departments;
    }

    /**
     * 上传申报内容
     *
     * @param userId       the user id
     * @param userToken    the user token
     * @param videoUrl     the video url
     * @param videoTitle   the video title
     * @param videoIntro   the video intro
     * @param videoDepId   the video department id
     * @return the int
     * @throws Exception the new exception
     */
    @Override
    public int uploadData2http(int userId, String userToken, String videoUrl, String videoTitle,
                               String videoIntro, int videoDepId) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("videourl", videoUrl);
        params.put("videotitle", videoTitle);
        params.put("videomsg", videoIntro);
        params.put("videodep", String.valueOf(videoDepId));
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apilivevideo/useruploadvideo?"),
                params);
        // 3、读取状态
        int status = -1;
        if (result != null && result.length() > 4) {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
        }
        return status;
    }

}
