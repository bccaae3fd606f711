/*
 * Turns a remote token-refresh response into a LiveData carrying the user name and returned token,
 * and routes failures to a caller-supplied error LiveData. loadAccessToken wraps the remote
 * LiveData in a MediatorLiveData, so the network result only flows through once the returned
 * LiveData is observed.
 */
package com.solvezo.literature.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.LiteratureRemoteDataSource;
import com.solvezo.literature.client.req.AuthRequest;
import com.solvezo.literature.client.resp.LiteratureAccessToken;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

public class AuthRepository {

    private final Application mApplication;
    private final SharedPreferenceUtil mSpu;

    public AuthRepository(Application application){
        mApplication=application;
        mSpu = SharedPreferenceUtil.getInstance(mApplication);
    }

    public LiveData<LiteratureAccessToken> loadAccessToken(AuthRequest authReq, MutableLiveData<ErrorInfo> errorInfo){
        MediatorLiveData<LiteratureAccessToken> vm=new MediatorLiveData<>();
        // A null response is ignored, so observers get neither a token nor an error.
        vm.addSource(LiteratureRemoteDataSource.refreshToken(mApplication, authReq),resp->{
            if(resp!=null){
                if(resp.getCode()==200){//200
                    // On code 200 the data is the token string.
                    String aesToken= resp.getData();
                    if(aesToken!=null && !aesToken.isEmpty()) {//200,accessToken
                        // postValue works from any thread, and the user name comes from the
                        // request rather than the response.
                        vm.postValue(new LiteratureAccessToken(authReq.getUserName(),aesToken));
                    }else{//200,no-accessToken
                        // errorInfo may be null, and then failures are dropped silently.
                        if(errorInfo!=null){
                            errorInfo.postValue(new ErrorInfo("auth","api","未能获取登录信息"));
                        }
                    }
                }else{//!200
                    if(errorInfo!=null) {
                        errorInfo.postValue(new ErrorInfo("auth","api", resp.getMessage()));
                    }
                }
            }
        });
        return vm;
    }
}
