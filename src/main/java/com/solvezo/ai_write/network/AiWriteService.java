/*
 * Declares the Retrofit endpoints used by the writing screens. One POST trades user credentials
 * for a token, and one POST fetches a page of articles.
 */
package com.solvezo.ai_write.network;

import com.solvezo.ai_write.bean.ArticleItem;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AiWriteService {
    @POST("api/token")
    Call<CommonResponse<ExchangeTokenResp>> exchangeToken(@Body ExchangeTokenReq request);

    /**
     * The user id and token travel as headers, while the filter map becomes the JSON body; the
     * document list sends page and an optional sign_type in it.
     */
    @POST("api/article/index")
    Call<CommonResponse<ListPageResponse<ArticleItem>>> fetchArticleItems(
            @Header("X-Uid") String userId,
            @Header("X-Token") String token,
            @Body Map<String, String> filters
    );

}
