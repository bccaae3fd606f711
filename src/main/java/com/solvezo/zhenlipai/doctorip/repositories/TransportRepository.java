/*
 * Exposes the stored transport record for the signed-in user from DoctorIpDatabase as LiveData,
 * with the user id fixed when the repository is built.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.database.TransportInfoDao;

import javax.inject.Inject;

public class TransportRepository {
    private final DoctorIpDatabase mDatabase;
    private final String mUserId;

    @Inject
    public TransportRepository(
            DoctorIpDatabase database,
            LoginUserRepository loginUserRepository) {
        mDatabase = database;
        LoginUser user = loginUserRepository.getLoginUser();
        // Guest users all share the id "0"; the id is read once, so a later login does not change
        // this instance.
        if (user.isGuess()) {
            mUserId = "0";
        } else {
            mUserId = user.getUserId();
        }
    }

    public LiveData<TransportInfo> getTransportInfo() {
        try {
            if (mDatabase != null) {
                TransportInfoDao dao = mDatabase.getTransportInfoDao();
                if (dao != null) {
                    return dao.queryCount(mUserId);
                }
            }
        } catch (Exception e) {
        }
        // Null means no database, no DAO, or a query that threw; callers must check for it before
        // observing.
        return null;
    }
}
