/*
 * Downloads a file from a URL through the shared API service and writes the response body to
 * savePath joined with fileName by the platform separator. The request runs on an IO thread and
 * the write on a new thread. Callers get no result and no completion signal.
 */
package com.dralenix.android.xinmeng.api.service;

import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.blankj.utilcode.util.FileIOUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class DownloadService {

    public DownloadService() {

    }
    public void downloadFile(String fileUrl, final String savePath, final String fileName) {

        RetrofitFactory.getInstance().getAPIService().downloadImg(fileUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        try {
                            // bytes() reads the whole body into memory before anything is written,
                            // so the file has to fit in the heap.
                            byte[] bytes = responseBody.bytes();
                            FileIOUtils.writeFileFromBytesByStream(savePath + File.separator + fileName, bytes);
                        } catch (IOException e) {
                            // IO errors are only printed, as are failed requests below.
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

}
