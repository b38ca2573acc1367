/*
 * Runs a timed progress animation for the survey's last step. Once the view is created, a
 * main-thread runnable adds 2.5 to the progress every 35 ms, passes each value to the indicator
 * and picks a status message by range. At 100 the finished texts replace the message, and the done
 * button appears 500 ms later. Tapping it asks the parent AiSurveyDialog to finish the survey.
 * Pending callbacks are dropped when the view is destroyed, so no tick touches released views.
 */
package com.ixtafen.number.draw.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixtafen.number.draw.ai.view.AiCustomButton
import com.ixtafen.number.draw.ai.view.AiLoadingIndicator

class AiLoadingFragment : Fragment() {
    companion object {

        fun create(): AiLoadingFragment {
            return AiLoadingFragment()
        }
    }

    private lateinit var loadingIndicator: AiLoadingIndicator
    private lateinit var titleText: TextView
    private lateinit var loadingMessage: TextView
    private lateinit var subtitleText: TextView
    private lateinit var continueButton: AiCustomButton
    /**
     * This main-looper handler owns every delayed tick and the done-button post, so onDestroyView
     * can clear them all in one call.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val messages by lazy {
        arrayOf(
            getString(R.string.ai_loading_1),
            getString(R.string.ai_loading_2),
            getString(R.string.ai_loading_3),
            getString(R.string.ai_loading_4),
            getString(R.string.ai_loading_5)
        )
    }
    private var progress = 0f
    private var finished = false
    /**
     * Forty ticks of 2.5 reach 100, so a full run takes about 40 × 35 ms = 1.4 s. The tick that
     * reaches 100 clamps the value and ends the loop by not reposting.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            // Stops the loop once the fragment has left its host, since the views below would no
            // longer be valid.
            if (!isAdded || isDetached) return
            progress += 2.5f
            if (progress >= 100f) {
                progress = 100f
                showFinished()
            } else {
                loadingIndicator.setProgress(progress, true)
                updateText()
                handler.postDelayed(this, 35)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ai_loading, container, false)
    }

    /**
     * Clearing the handler here stops the runnable and the delayed done-button post from firing
     * against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        view?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingIndicator = view.findViewById(R.id.loadingIndicator)
        titleText = view.findViewById(R.id.txtTitle)
        subtitleText = view.findViewById(R.id.txtDetail)
        loadingMessage = view.findViewById(R.id.txtMessage)
        continueButton = view.findViewById(R.id.btnDone)
        continueButton.setOnClickListener { onDoneClicked(it) }
        startLoading()
    }

    /**
     * Resets progress and the finished flag for each new view, so a recreated view starts the run
     * from zero.
     */
    private fun startLoading() {
        progress = 0f
        finished = false
        loadingIndicator.setProgress(0f, false)
        handler.postDelayed(progressRunnable, 35)
    }

    private fun updateText() {

        // Each 20-point band selects one message. Progress 47.5 falls in the 40–60 band and shows
        // index 2, and 80 or more shows the last one.
        val messageIndex = when {
            progress < 20 -> 0
            progress < 40 -> 1
            progress < 60 -> 2
            progress < 80 -> 3
            else -> 4
        }

        if (messageIndex < messages.size) {
            loadingMessage.text = messages[messageIndex]
        }
    }

    private fun showFinished() {
        // This guard makes the finished texts and the delayed button post happen only once.
        if (finished) return
        finished = true

        loadingIndicator.setFinished(true)

        titleText.text = getString(R.string.ai_loading_title_update_done)
        subtitleText.text = getString(R.string.ai_loading_update_desc_update_done)
        loadingMessage.visibility = View.GONE

        handler.postDelayed({
            showDoneButton()
        }, 500)
    }

    private fun showDoneButton() {
        if (!isAdded || isDetached) return
        continueButton.visibility = View.VISIBLE
    }



    /**
     * Does nothing when the parent fragment is not an AiSurveyDialog.
     */
    private fun onDoneClicked(view: View) {
        (parentFragment as? AiSurveyDialog)?.finishSurvey()
    }
}
