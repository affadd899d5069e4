package app.core

/** The two colours of a tinted icon, under the name the tinted icon loader uses. */
typealias TintColors = TintColor
