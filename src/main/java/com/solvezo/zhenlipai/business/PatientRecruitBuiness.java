/*
 * Declares the network calls for patient-recruit data: a paged, tag-filtered recruit list, the
 * department list, and a read-count increment. Each call takes userId and token and may throw.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.PatientRecruit;
import com.solvezo.zhenlipai.common.entites.PatientRecruitDep;

import java.util.List;

public interface PatientRecruitBuiness {
    //首页招募患者列表
    public List<PatientRecruit> getPatientRecruitDataFromHttp(int userId, String token, int page, int tag) throws Exception;
    //根据标签搜索科室列表
    public List<PatientRecruitDep> getPatientRecruitDepFromHttp(int userId, String token)throws Exception;
    //增加 点击次数
    public int addPatientRecruitReadNumToHttp(int userId,String token,int articleId)throws Exception;
}
