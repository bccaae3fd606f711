/*
 * Business layer for reminders: a single cached instance wraps one RemindDao built from the first
 * caller's context, and each method forwards to the DAO method of the same name, adding no checks
 * or conversion.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.common.entites.Remind;
import com.solvezo.zhenlipai.dao.RemindDao;
import com.solvezo.zhenlipai.dao.daoImpl.RemindDaoImpl;

import java.util.List;

public class RemindBusinessImpl implements RemindBusiness{

    private static RemindBusiness remindBusiness;
    private RemindDao remindDao;

    /**
     * 单例控制
     *
     * @param applicationContext
     * @return remindBusiness
     */
    public static synchronized RemindBusiness getInstance(
            Context applicationContext) {
        // Created once under the class lock; any later context argument is ignored.
        if (remindBusiness == null) {
            remindBusiness = new RemindBusinessImpl(
                    applicationContext);
        }
        return remindBusiness;
    }

    /**
     * 私有化
     *
     * @param context
     */
    private RemindBusinessImpl(Context context) {
       remindDao=new RemindDaoImpl(context);
    }



    @Override
    public void insert(Remind remind) throws Exception {
        remindDao.insert(remind);

    }

    @Override
    public void delete(int remindId) throws Exception {
        remindDao.delete(remindId);
    }

    @Override
    public void deleteByPatientId(String patientId) throws Exception {
        // Deletes by the string patient id rather than by the numeric reminder id used by delete.
        remindDao.deleteByPatientId(patientId);
    }

    /**
     * 更新提醒
     */
    @Override
    public void updateRemind(int remindId, String content,String time) throws Exception {
        // content and time are passed as given; any format rule for time is the DAO's.
        remindDao.updateRemind(remindId, content,time);
    }

    @Override
    public Remind qureyRemind(int remindId) throws Exception {
        return remindDao.qureyRemind(remindId);
    }

    /**
     * 普通查询多人id
     */
    @Override
    public List<Remind> query(int userId, String patientId) throws Exception {
        // Filters by user and patient together; the list comes straight from the DAO.
        return remindDao.query(userId,patientId);
    }
}
