package color

import android.graphics.Bitmap
import android.widget.ImageView
import com.ixtafen.number.draw.firebase.entity.PixelPhoto

/** Opens a topic's picture: the photo, the tapped view, its thumbnail and its position. */
typealias ColorPalette = (PixelPhoto, ImageView, Bitmap?, Int) -> Unit
