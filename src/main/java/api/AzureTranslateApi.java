package api;

import com.selviro.ai.data.request.Text;
import com.selviro.ai.data.response.AzureTranslationResponse;

import fn.b_2;

import hn.a_2;

import java.util.List;

/**
 * The caller passes api-version on every call; the holder does not fix it.
 */
public interface AzureTranslateApi {
    @hn.o_2("/translate")
    b_2<List<AzureTranslationResponse>> translate(
            @hn.t_2("api-version") String apiVersion,
            @hn.t_2("from") String from,
            @hn.t_2("to") String to,
            @a_2 List<Text> textList
    );
}
