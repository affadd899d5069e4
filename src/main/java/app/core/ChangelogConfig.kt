package app.core

import android.content.res.Resources

/** An icon pack's resources, read through its package context, and its package name. */
class ChangelogConfig(@JvmField val resources: Resources, @JvmField val packageName: String)
