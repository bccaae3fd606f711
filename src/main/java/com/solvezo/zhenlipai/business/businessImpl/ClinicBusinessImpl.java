/*
 * Serves clinic data: remote catalogs, searches, policies and downloads, plus locally saved
 * articles, all through a single ClinicDao. getCatalogs and queryArticles sort their results by
 * the pinyin first letters of a name field, using a Chinese-locale Collator. queryArticles also
 * deletes saved article records whose file is no longer on disk before returning the rest. One
 * shared instance is created lazily by getInstance.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.dao.ClinicDao;
import com.solvezo.zhenlipai.dao.daoImpl.ClinicDaoImpl;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ClinicBusinessImpl implements ClinicBusiness {

    private static ClinicBusiness clinicBusiness = null;
    private ClinicDao clinicDao;

    /**
     * Synchronized lazy creation; the Context is used only on the first call, to build the DAO.
     */
    public static synchronized ClinicBusiness getInstance(Context context) {
        if (clinicBusiness == null) {
            clinicBusiness = new ClinicBusinessImpl(context);
        }
        return clinicBusiness;
    }

    private ClinicBusinessImpl(Context context) {
        this.clinicDao = new ClinicDaoImpl(context);
    }

    @Override
    public ArrayList<ExcellentCatalog> getCatalogs(int userId, String token) throws Exception {

        ArrayList<ExcellentCatalog> catalogs = clinicDao.getCatalogs(userId, token);
        if (catalogs != null && catalogs.size() > 0) {
            Collections.sort(catalogs, (catalog1, catalog2) -> {
                String str1 = PingYinUtil.converterToFirstSpell(catalog1.getName());
                String str2 = PingYinUtil.converterToFirstSpell(catalog2.getName());
                // Each name is first converted to its pinyin first letters, then compared with a
                // Chinese-locale Collator. A new Collator instance is fetched for every
                // comparison.
                return Collator.getInstance(Locale.CHINESE).compare(str1, str2);
            });
        }
        return catalogs;
    }

    @Override
    public ArrayList<ClinicDownload> searchClinicals(int userId, String token, String categoryid, int page, String key)
            throws Exception {

        return clinicDao.searchClinicals(userId, token, categoryid, page, key);
    }

    @Override
    public ArrayList<ClinicDownload> searchCatalogs(int userId, String token, String keywords) throws Exception {
        return clinicDao.searchClinicals(userId, token, keywords, -1, "");
    }

    @Override
    public ArrayList<ClinicPolicy> getPolicys(int userId, String token, int type)
            throws Exception {

        return clinicDao.getPolicys(userId, token, type);
    }

    @Override
    public ArrayList<ClinicDownload> getDownloads(int userId, String token, int type, String key, int page)
            throws Exception {

        return clinicDao.getDownloads(userId, token, type,key,page);
    }

    @Override
    public int accumulation2Http(int id, String token, int downloadCount) throws Exception {
        return clinicDao.accumulation2Http(id, token, downloadCount);
    }

    //--------------------------------------------------------------
    @Override
    public void insertArticle(ClinicArticle article) throws Exception {

        clinicDao.insertArticle(article);
    }

    @Override
    public void updateArticle(ClinicArticle article) throws Exception {

        clinicDao.updateArticle(article);
    }

    @Override
    public void deleteArticle(ClinicArticle article) throws Exception {
        clinicDao.deleteArticle(article);
    }

    @Override
    public ArrayList<ClinicArticle> queryArticles() throws Exception {

        ArrayList<ClinicArticle> lstdata = clinicDao.queryArticles();
        if(lstdata.size()>0){
            ArrayList<ClinicArticle> deletDatas = new ArrayList<>();
            for (ClinicArticle clinicArticle : lstdata) {
                File f =new File(clinicArticle.getPath());
                if(!f.exists()){
                    // Goes through the static instance, which is this same object once getInstance
                    // has created it.
                    clinicBusiness.deleteArticle(clinicArticle);
                    deletDatas.add(clinicArticle);
                }
            }
            lstdata.removeAll(deletDatas);
        }
        //按首字母排序
        Collections.sort(lstdata,(article1,article2)->{
            String str1 = PingYinUtil.converterToFirstSpell(article1.getSectionName());
            String str2 = PingYinUtil.converterToFirstSpell(article2.getSectionName());
            return Collator.getInstance(Locale.CHINESE).compare(str1,str2);
        });

        return lstdata;
    }

    @Override
    public ClinicArticle queryArticle(String id) throws Exception {
        return clinicDao.queryArticle(id);
    }

    @Override
    public ArrayList<ClinicArticle> searchArticles(String keyword) throws Exception {
        return clinicDao.searchArticles(keyword);
    }


}
