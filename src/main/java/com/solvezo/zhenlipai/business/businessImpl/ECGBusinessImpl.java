/*
 * ECG collection business layer: a singleton wrapping the ECGCollectionDaoImpl singleton, with a
 * single type-filtered lookup.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.ECGBusiness;
import com.solvezo.zhenlipai.dao.ECGCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.ECGCollectionDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * description: ECG 业务处理类
 */
public class ECGBusinessImpl implements ECGBusiness {
    private ECGCollectionDao meMyCollectionDao;
    private static ECGBusinessImpl myCollectionBusinessImpl;

    private ECGBusinessImpl(Context context) {
        meMyCollectionDao = ECGCollectionDaoImpl.getInstance(context);
    }

    public static synchronized ECGBusinessImpl getInstance(Context context) {
        if (myCollectionBusinessImpl == null) {
            myCollectionBusinessImpl = new ECGBusinessImpl(context);
        }
        return myCollectionBusinessImpl;
    }

    @Override
    public List getCollectionByType(int userid, String usertoken, int type, int cpage) throws Exception {
        // Only type 7 reaches the DAO. Any other type, for example 3, gets a new empty list
        // without a network or database call.
        if (type != 7) {
            return new ArrayList();
        }
        return meMyCollectionDao.getCollectionEEGCase(userid, usertoken, type, cpage);
    }
}
