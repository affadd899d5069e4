package b

import android.content.Context
import android.graphics.drawable.DrawableWrapper
import androidx.appcompat.content.res.AppCompatResources

/** A drawable resource as an icon. */
class IconDrawable(context: Context, res: Int) : DrawableWrapper(AppCompatResources.getDrawable(context, res))
