/*
 * Retrofit declarations that fetch an object's raw media by its path, one variant streaming the
 * body instead of buffering it.
 */
package com.ixtafen.number.draw.firebase.services;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface PublicDLService {

    @GET("v0/b/YOUR_STORAGE_BUCKET/o/{path}?alt=media")
    Observable<ResponseBody> downloadData(@Path("path") String path);

    @GET("v0/b/YOUR_STORAGE_BUCKET/o/{path}?alt=media")
    @Streaming
    Observable<ResponseBody> downloadDataStream(@Path("path") String path);

}
