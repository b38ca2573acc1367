package base

import android.content.Context
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base of a screen's presenter: the view (host) and context it works for, the storage it creates
 * on first use, and the Rx subscriptions it keeps. The subclass sets mContext and mView in its
 * constructor; the host calls init once its views exist, release when it stops, and
 * clearDisposables when it is destroyed.
 */
abstract class BasePresenter {

    protected var mView: Any? = null

    protected lateinit var mContext: Context

    /**
     * Created lazily by getStorage.
     */
    protected var mModel: Any? = null

    protected val compositeDisposable = CompositeDisposable()

    abstract fun init()

    abstract fun release()

    abstract fun getStorage(): Any

    /**
     * For the host to add the subscriptions it starts on the presenter's behalf.
     */
    fun disposables(): CompositeDisposable = compositeDisposable

    /**
     * Disposes every kept subscription; the presenter can still add new ones afterwards.
     */
    fun clearDisposables() {
        compositeDisposable.clear()
    }
}
