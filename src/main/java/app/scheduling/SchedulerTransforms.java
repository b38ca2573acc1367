/*
 * Builds transformers, applied with compose, that run an Observable's upstream work on an RxJava
 * background scheduler and deliver each emission on the Android main thread.
 */
package app.scheduling;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Helpful abstraction to run Observable through different threads **/
public abstract class SchedulerTransforms {

    public static <T> ObservableTransformer<T, T> computationToMainThread() {
        return observable -> applyComputation(observable);
    }

    public static <T> ObservableTransformer<T, T> ioToMainThread() {
        return observable -> applyIo(observable);
    }

    private static ObservableSource applyComputation(Observable upstream) {
        // subscribeOn sets where subscription and upstream work run, on the computation pool meant
        // for CPU-bound work; observeOn then hands results to the main thread.
        return upstream.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applyIo(Observable upstream) {
        // The io pool grows as needed, so blocking disk or network calls do not tie up computation
        // threads.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
