package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Dep;
import com.solvezo.zhenlipai.common.entites.MeetdetailListBean;
import com.solvezo.zhenlipai.common.entites.Meeting;

import java.util.List;

/**
 * 会议层接口
 *
 */
public interface MeetingBusiness {
    /**
     * 从远端获取会议列表
     * @param userId
     * @param usertoken
     * @param timeofsort
     * @param depid
     * @return
     * @throws Exception
     */
    public List<Meeting> getMeetingList(String userId, String usertoken,String timeofsort, String depid) throws Exception;

    /**
     * 获取会议详情数据
     * @param userId
     * @param token
     * @param meetingId
     * @return
     * @throws Exception
     */
    public MeetdetailListBean getMeetDetailsBean(String userId, String token,
                                                 int meetingId) throws Exception;

    /**
     * 从远端获取 最近会议列表
     *
     * @param userId
     * @param usertoken
     * @return
     * @throws Exception
     */
    public List<Meeting> getRecentMeeting(String userId, String usertoken) throws Exception;

    /**
     * 从远端获取 我关注的会议列表
     *
     * @param userId
     * @param usertoken
     * @return
     * @throws Exception
     */
    public List<Meeting> getMyFocus(String userId, String usertoken) throws Exception;

    /**
     * 从远端获取科室列表
     * @param userId
     * @param token
     * @return
     * @throws Exception
     */
    public List<Dep> getdeplst(String userId, String token) throws Exception;

    /**
     * 我关注的会议取消，放入会议列表
     *
     * @param userId
     * @param userToken
     * @param meetingid
     * @param flag
     * @throws Exception
     */
    public void userfocusmeet(String userId, String userToken, String meetingid, int flag) throws Exception;

    /**
     * 删除交流(会议)
     * @param userId
     * @param usertoken
     * @param interflowid
     * @return
     * @throws Exception
     */
    public int deleteInterflow(int userId, String usertoken,int interflowid) throws Exception;

    
}
