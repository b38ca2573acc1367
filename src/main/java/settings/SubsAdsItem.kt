package settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One card of the subscription benefits carousel on the settings page.
 */
class SubsAdsItem {
    var index = 0

    @DrawableRes
    var iconRes = 0

    @DrawableRes
    var iconSelectedRes = 0

    @StringRes
    var titleRes = 0

    @StringRes
    var descRes = 0
}
