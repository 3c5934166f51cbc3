/*
 * Declares one Retrofit call that posts a JSON list of Text items to /translate, with api-version,
 * source and target language sent as query parameters.
 */
package api;

import com.selviro.ai.data.request.Text;
import com.selviro.ai.data.response.AzureTranslationResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface AzureTranslateApi {
    @POST("/translate")
    Call<List<AzureTranslationResponse>> translate(
            @Query("api-version") String apiVersion,
            @Query("from") String from,
            @Query("to") String to,
            @Body List<Text> textList
    );
}
