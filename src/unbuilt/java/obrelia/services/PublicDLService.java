/*
 * Retrofit interface that fetches objects from a storage bucket by path, returning the raw body as
 * an RxJava Observable, either fully buffered or streamed.
 */
package obrelia.services;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface PublicDLService {
    @GET("v0/b/storage-bucket.example/o/{path}?alt=media")
    Observable<ResponseBody> fetchFile(@Path("path") String path);

    @GET("v0/b/storage-bucket.example/o/{path}?alt=media")
    @Streaming
    Observable<ResponseBody> streamFile(@Path("path") String path);
}
