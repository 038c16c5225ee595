/*
 * Analytics event for a video carousel click, sent by name with null parameters.
 */
package amplitudeevents

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class VideoCarouselClickEvent : AmplitudeEvent {
    override val eventName = "Video Carousel Clicked"
    override val parameters: Map<String, Any?>? = null
}
