package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.PatientRecruit;
import com.solvezo.zhenlipai.common.entites.PatientRecruitDep;

import java.util.List;

/**
 * 招募相关dao接口
 *
 */
public interface PatientRecruitDao {

    /**
     * 根据医生id获取指示我的科室数据
     *
     * @param docId       医生Id
     * @param accessToken
     * @return 指示我的科室列表
     * @throws Exception
     */
    public List<PatientRecruitDep> getPatientRecruitDepFromHttp(int docId, String accessToken) throws Exception;

    /**
     * 根据科室Id获取相应的招募文件健径id
     * @param depId  科室id
     * @param accessToken
     * @param page   起始记录数
     * @param pageSize 每页记录数
     * @return 当前请求到的招募文件健径数据
     * @throws Exception
     */
    public List<PatientRecruit> getPatientRecruitDataFromHttp(int depId,String accessToken,
                                                        int page,int pageSize)throws Exception;

    /**
     * 获取阅读数之后添加一个阅读数
     * @param colId      健径id
     * @param accessToken
     * @param docId       医生Id
     * @return 路径中阅读数
     * @throws Exception
     */
    public int addPatientRecruitReadNumToHttp(int colId, String accessToken, int docId)throws  Exception;
}
