package app.core

/** Hands change tasks the mapper whose store makes a label's search form. */
class Clock3(private val mapper: Mapper) {
    fun getMapper(): Mapper = mapper
}
