/*
 * Builds an ActionHandler for a Div2View. FeatureFlags.isEnabled() is checked on every call: when
 * it is true, a TopicBuilder gets both models, and otherwise ActionHandler.disabled() is returned.
 */
package app.div.action

import app.div.model.DivModel
import app.flags.FeatureFlags
import com.yandex.div.core.view2.Div2View

class ActionFactory(private val div2View: Div2View) {

    fun createAction(actionData: DivModel, triggerData: DivModel): ActionHandler {
        return if (FeatureFlags.isEnabled()) {
            TopicBuilder(div2View, actionData, triggerData)
        } else {
            ActionHandler.disabled()
        }
    }

}
