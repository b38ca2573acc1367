/*
 * Root view of the topics screen. It builds its processor at construction, calls inject once
 * inflation finishes and disposable when detached from the window, and makes a tap on the toolbar
 * navigate back.
 */
package com.ixtafen.number.draw.modules.main.modules.topics

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixtafen.number.draw.R
import navigation.Navigator

class TopicsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val presenter = TopicsProcessor(this)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the inject call made in onFinishInflate.
        presenter.disposable()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        presenter.inject()
        findViewById<Toolbar>(R.id.mGoBack).apply {
            setOnClickListener(object : OnClickListener{
                override fun onClick(view: View?) {
                    // The navigator is looked up from this view at click time.
                    Navigator.get(this@TopicsView).goBack()
                }
            })
        }
    }

}
