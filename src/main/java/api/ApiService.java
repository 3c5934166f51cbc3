package api;

import com.dalravik.houshuxia.data.response.OtaData;
import com.dalravik.houshuxia.data.response.ProductInfoResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Host cloud calls of the firmware upgrade screens: product info (with the firmware offered),
 * the OTA JSON of the AceFast BLE products, and the download of a firmware file by its URL.
 */
public interface ApiService {
    @GET("app/product/info")
    Call<ProductInfoResponse> getProductInfo(@Query("pid") String pid);

    @GET("app/ota/ota.json")
    Call<OtaData> getOtaJson();

    /** Streams the file at any absolute URL (firmware files may live on another host). */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
