package app.core

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator

/** Animates the Pro screen's rows as they come and go (a row added later slides in). */
class PurchaseItemAnimator(context: Context) : DefaultItemAnimator()
