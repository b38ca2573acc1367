package app.ui.more

/**
 * The More screen's presenter, tied to its view's attach and detach.
 */
interface MoreContract {
    interface MorePresenter {
        fun onAttach()
        fun onDestroy()
    }
}
