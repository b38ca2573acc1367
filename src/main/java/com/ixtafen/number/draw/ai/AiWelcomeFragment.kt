/*
 * Shows the welcome step of the survey hosted by AiSurveyDialog. The layout is inflated with the
 * second question block hidden, and then a remote flag decides one of two things: the block is
 * revealed, or the host dialog is closed. The start button hands control to the host's
 * startQuestions. After setup, a user property is recorded once for each valid A/B test.
 */
package com.ixtafen.number.draw.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtafen.lib.config.RemoteConfig
import com.ixtafen.lib.config.IxtafenABTest
import com.ixtafen.lib.log.IxtafenLog
import com.ixtafen.number.draw.ai.view.AiCustomButton
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX

class AiWelcomeFragment : Fragment() {
    companion object {
        fun newInstance() = AiWelcomeFragment()

        /**
         * Does nothing when the fragment is not nested in an AiSurveyDialog, because the as? cast
         * yields null.
         */
        private fun onStartClick(aiWelcomeFragment: AiWelcomeFragment, view: View) {
            (aiWelcomeFragment.parentFragment as? AiSurveyDialog)?.startQuestions()
        }

        private fun getPostDelayedMessage(): String {
            return " mHandler.postDelayed"
        }

        private fun getPostDelayedMessage2(): String {
            return " mHandler.postDelayed2"
        }

        private fun hideView(firstQuestionLayout: View) {
            firstQuestionLayout.visibility = View.GONE
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ai_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val letsGoButton = view.findViewById<AiCustomButton>(R.id.start_btn)
        val secondQuestionLayout = view.findViewById<View>(R.id.second_question_layout)
        // Starts hidden on every view creation; only the flag branch below makes it visible.
        secondQuestionLayout.visibility = View.GONE
        val firstQuestionLayout = view.findViewById<View>(R.id.first_question_layout)

        letsGoButton.setOnClickListener { onStartClick(this, it) }

        IxtafenLog.i { getPostDelayedMessage() }
        // Called before the flag check below; moving it after that check would run the check ahead
        // of this fix-up.
        fixAbTestValue()
        IxtafenLog.i { getPostDelayedMessage2() }
        // Only the exact string "true" reveals the second question; the default "false" or any
        // other value dismisses the host dialog instead.
        if (RemoteConfig.getString("can_show_start_app_question", "false") == "true") {
            secondQuestionLayout.visibility = View.VISIBLE
            // The first block fades to alpha 0 and is set to GONE only when the fade ends, so it
            // keeps its space during the animation.
            firstQuestionLayout.animate().alpha(0f).withEndAction {
                hideView(firstQuestionLayout)
            }
        } else {
            (parentFragment as? AiSurveyDialog)?.dismiss()
        }

        // 检查实验数据
        IxtafenABTest.getAllTest().forEach {
            // The plan name looked up does not depend on the loop item, so each valid test writes
            // the same abtest value.
            if (it.isValid) {
                val planName = IxtafenABTest.getPlanFullName("Ad_20241210")
                // 设置用户实验属性
                sdkX.setUserProperty(EventEndPoint.YF, "abtest", planName)
            }
        }

    }

    /**
     * Passes the plan name with a map of flag names to the string values tied to that plan.
     */
    private fun fixAbTestValue() {
        IxtafenABTest.fixValue(
            "Ad_20241210",
            mapOf(
                "can_show_start_app_question" to "true",
                "can_show_gameing_interstitial" to "true"
            )
        )
    }
}
