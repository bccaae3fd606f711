package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.MedicalvideoClassify;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;

import java.util.List;

/**
 * @ClassName: MedicalvideoBusiness
 * @功能描述: (视频科室列表接口)
 */
public interface MedicalvideoBusiness {

    /**
     * @param userId
     * @param usertoken
     * @param depId     科室ID
     * @return
     * @Title: getTagMedicalvideos
     * @功能描述: (获取科室视频列表)
     */
    List<Medicalvideo> getTagMedicalvideos(String userId, String usertoken, String depId, String keytag, int page) throws Exception;

    /**
     * @param userId
     * @param usertoken
     * @param depId     科室ID
     * @return
     * @Title: getDepTopMedicalvideos
     * @功能描述: (获取科室头部数据)
     */
    List<MedicalvideoType> getDepTopMedicalvideos(String userId, String usertoken, String depId) throws Exception;

    /**
     * @param userId
     * @param usertoken
     * @return
     * @Title: getDepMedicalvideos
     * @功能描述: (获取所有科室)
     */
    List<Medicalvideo> getDepMedicalvideos(String userId, String usertoken, String typestring) throws Exception;

    /**
     * @param userId
     * @param usertoken
     * @return
     * @Title: getTypeTopMedicalvideos
     * @功能描述: (通用知识头部数据)
     */
    List<MedicalvideoType> getTypeTopMedicalvideos(String userId, String usertoken) throws Exception;

    /**
     * @param userId
     * @param usertoken
     * @param sortId
     * @return
     * @Title: getSortVideos
     * @功能描述: (通用知识视频列表)
     */
    MedicalvideoClassify getSortVideos(String userId, String usertoken, String sortId) throws Exception;

    /**
     * @param userId
     * @param userToken
     * @param videoId   视频ID
     * @述(视频点击加一接口)
     */
    int countVideosReadnumByVideoId(String userId, String userToken, String videoId) throws Exception;

    /**
     * 搜索视频
     *
     * @param userId
     * @param token
     * @param keyword
     * @return
     */
    List<Medicalvideo> searchVideoFromHttp(String userId, String token, String keyword) throws Exception;
}
