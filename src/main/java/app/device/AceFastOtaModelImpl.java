/*
 * Requests OTA data and files through ApiService and reports results through DeviceNameCallback.
 * loadDeviceName fetches the OTA JSON and hands the parsed OtaData to the callback set by
 * setCallback. renameDevice downloads the file at the given URL and passes the saved file's path
 * to the callback given with that call. Failures are only logged, and no callback hears of them.
 */
package app.device;

import com.dalravik.houshuxia.data.response.OtaData;

import app.bluetooth.DeviceManager;

import model.DeviceProduct;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import util.FileDownloader;
import app.util.Logger;

import api.ApiService;
import api.ApiServiceFactory;

public class AceFastOtaModelImpl implements DeviceRenameView {
    public final ApiService apiService;
    public DeviceNameCallback listener;

    public AceFastOtaModelImpl() {
        this.apiService = ApiServiceFactory.create();
    }

    @Override
    public void renameDevice(String url, DeviceNameCallback callback) {
        DeviceProduct currentProduct = DeviceManager.getInstance().getCurrentProduct();
        String fileName = "update_" + currentProduct.getProductName() + "_" + currentProduct.getProductId() + ".bin";
        apiService.downloadFile(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.debug("OtaAceFastModelImpl", "downloadUpgradeFile code = " + response.code());
                // A non-success HTTP code ends here, with nothing reported.
                if (response.isSuccessful()) {
                    FileDownloader.download(fileName, response, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onComplete(File downloadFile) {
                            callback.onResult(downloadFile.getPath());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.debug("OtaAceFastModelImpl", "downloadUpgradeFile fail: " + t.getMessage());
            }
        });
    }

    @Override
    public void loadDeviceName() {
        // The listener field is read when the response arrives, so setCallback must have run by
        // then for the result to be delivered. An empty body is dropped.
        apiService.getOtaJson().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.debug("OtaAceFastModelImpl", "getOtaJson response = " + response);
                OtaData otaData = (OtaData) response.body();
                if (otaData == null) {
                    return;
                }
                if (listener != null) {
                    listener.onResult(otaData);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.debug("OtaAceFastModelImpl", "getOtaJson fail: " + t.getMessage());
            }
        });
    }

    @Override
    public void setCallback(DeviceNameCallback callback) {
        this.listener = callback;
    }
}
