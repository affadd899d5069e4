package app.core

/** Dialog content that stays when its host is destroyed. */
interface PersistentDialog
