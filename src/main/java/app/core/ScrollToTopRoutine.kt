/*
 * Fetches the host's current scroller on each call and sends it SCROLL_TO_TOP.
 */
package app.core

object ScrollToTopRoutine {

    suspend fun run(host: Host) {
        host.scroller.current().perform(ScrollCommand.SCROLL_TO_TOP)
    }
}
