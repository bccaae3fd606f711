/*
 * Provides one shared object that forwards case-essay and department queries to a YituNewDao,
 * created once from the first Context given to getInstance. Neither query method adds logic of its
 * own, so results and exceptions come straight from the DAO.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.business.YituNewBusiness;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.dao.YituNewDao;
import com.solvezo.zhenlipai.dao.daoImpl.YituNewDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class YituNewBusinessImpl implements YituNewBusiness {

    private static YituNewBusiness operationEncyBusiness = null;
    private YituNewDao operationEncyDao;

    private YituNewBusinessImpl(Context context){
        operationEncyDao=new YituNewDaoImpl(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their Context.
     */
    public static synchronized YituNewBusiness getInstance(Context context){
        if (operationEncyBusiness==null){
            operationEncyBusiness=new  YituNewBusinessImpl(context);
        }

        return  operationEncyBusiness;
    }

    @Override
    public ArrayList<YituCaseEssay> getYituCaseEssayByDept(int userid, String usertoken,
                                                           int page,String label) throws Exception {
        // page and label reach the DAO unchanged, and no range or null check happens here.
        return operationEncyDao.getYituCaseEssayByDept(userid,usertoken,page,label);
    }

    @Override
    public List<Department> getYituAddDeptagFromHttp(String userid, String usertoken) throws Exception {
        return operationEncyDao.getYituAddDeptagFromHttp(userid,usertoken);
    }

}
