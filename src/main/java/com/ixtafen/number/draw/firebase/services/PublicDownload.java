/*
 * Static wrappers over one shared Retrofit-built download service, plus a stream copy helper.
 */
package com.ixtafen.number.draw.firebase.services;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.solvino.common.function.IOUtils;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * 可公开下载的文件
 */
public class PublicDownload {
    private static final PublicDLService mServices = FirebaseServiceHolder.getInstance().getRetrofit().create(PublicDLService.class);

    public static Observable<byte[]> downloadData(String path) {
        // The whole response body is read into one byte array, so large files are held fully in
        // memory.
        return mServices.downloadData(path).map(ResponseBody::bytes);
    }

    public static Observable<ResponseBody> downloadDataStream(String path) {
        return mServices.downloadDataStream(path);
    }

    public static OkHttpClient getOkHttp() {
        return FirebaseServiceHolder.getInstance().okHttpClient;
    }

    public static void inputStreamToOutputStream(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buf)) != -1) output.write(buf, 0, bytesRead);
        // Copies 1024 bytes at a time until read returns -1, then closes only the output; the
        // input stays open for the caller.
        IOUtils.closeQuietly(output);
    }
}
