/*
 * Pulls patients, cases and server-side deletions into the local database on background threads.
 * It reports each finished step to a CaseSynchronizeListener on the thread that built the object.
 * getPatients, getCases and delete each start their own thread and end by posting 0, 1 or 2, which
 * CallbackHandler passes to downloadSuccess. Nothing here orders the three calls. A step that
 * throws only prints its trace and posts no code. Update timestamps are kept in
 * SharedPreferenceUtil.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 同步下载
 */
public class CasesDown {

    private Context context;
    private int userId;
    private String userToken;
    private CasesBusiness casesDb;
    private SharedPreferenceUtil spu;
    private Handler handler;
    private PatientDbBusiness patientDb;

    /**
     * Must run on a thread with a Looper, since CallbackHandler uses the default Handler
     * constructor, which binds to the current thread's Looper.
     */
    public CasesDown(Context context, int userId, String userToken) {
        this.context = context;
        this.userId = userId;
        this.userToken = userToken;
        spu = SharedPreferenceUtil.getInstance(context);
        patientDb = PatientDbBusinessImpl.getInstance(context);
        casesDb = CasesBusinessImpl.getInstance(context);
        handler = new CallbackHandler(this);

    }

    public void getPatients() {
        new Thread(() -> {
            try {
                List<Patient> localPatients = patientDb.getPatients(userId, null);// 本地全部病患
                // With five or fewer local patients the stored "patientsUpdateTime" is overwritten
                // with "0" before fetching; for example 3 local records reset it, while 6 leave it
                // unchanged.
                if (localPatients.size() <= 5) {
                    spu.save("patientsUpdateTime", "0");
                }
                // Receives spu so the fetch can read and save its own timestamp.
                patientDb.getServicePatients(userId, userToken, spu);

                // Posted only if the fetch returned without throwing.
                handler.sendEmptyMessage(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void getCases() {

        new Thread(() -> {
            try {
                List<Cases> caselist = casesDb.query(userId, null, 0);
                // Same five-record threshold as for patients, applied to "casesUpdateTime".
                if (caselist.size() <= 5) {
                    spu.save("casesUpdateTime", "0");
                }
                List<Patient> localPatients = patientDb.getPatients(userId, null);

                if (localPatients.size() > 0) {
                    // Fetches cases once per local patient id, then once more with "0" below; with
                    // no local patients only that last call runs.
                    for (int i = 0; i < localPatients.size(); i++) {
                        casesDb.getServiceCases(context, userId, userToken,
                                localPatients.get(i).getPatientId(), spu);
                    }
                }
                casesDb.getServiceCases(context, userId, userToken, "0", spu);

                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void delete() {
        new Thread(() -> {
            try {
                // The result map is read under the keys "patients", "projects" and "pictures"; a
                // missing key yields null and that group is skipped.
                Map<String, List<String>> delList = patientDb.getServiceDelete(userId, userToken, spu);
                List<String> pDel = delList.get("patients");
                if (pDel != null && pDel.size() > 0) {
                    for (int i = 0; i < pDel.size(); i++) {
                        Patient patient = patientDb.getPatientMessage(pDel.get(i));
                        // A server id with no local record is skipped instead of passed to the
                        // delete call.
                        if (patient != null) {
                            patientDb.deletePatientFromGuid(pDel.get(i));
                        }
                    }
                }
                List<String> cDel = delList.get("projects");
                if (cDel != null && cDel.size() > 0) {
                    for (int i = 0; i < cDel.size(); i++) {
                        Cases cases = casesDb.queryCase(cDel.get(i), 0);
                        if (cases != null) {
                            casesDb.delete(cDel.get(i));
                        }
                    }
                }
                List<String> fDel = delList.get("pictures");
                if (fDel != null && fDel.size() > 0) {
                    for (int i = 0; i < fDel.size(); i++) {
                        // The record is read before deleteF so its file path is still known; the
                        // file on disk is then removed, and the boolean returned by File.delete is
                        // ignored.
                        Files file = casesDb.getFile(fDel.get(i));
                        if (file != null) {
                            casesDb.deleteF(fDel.get(i));
                            File f = new File(file.getFilepath());
                            f.delete();
                        }
                    }
                }
                handler.sendEmptyMessage(2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private CaseSynchronizeListener listener;

    public void setListener(CaseSynchronizeListener listener) {
        // Only the first listener is kept; later calls are ignored even with a different listener.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    private static class CallbackHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep CasesDown alive; if it has been
         * collected, the message is dropped.
         */
        private WeakReference<CasesDown> mInstanceRef;

        public CallbackHandler(CasesDown instance) {
            mInstanceRef = new WeakReference<CasesDown>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mInstanceRef == null) {
                return;
            }

            CasesDown instance = mInstanceRef.get();


            if (instance == null) {
                return;
            }

            // With no listener set, the result code is discarded rather than kept for later.
            if (instance.listener == null) {
                return;
            }
            try {
                // Exceptions thrown by the listener are swallowed so they cannot escape
                // handleMessage.
                instance.listener.downloadSuccess(msg.what);
            } catch (Exception e) {
            }
        }
    }


}
