/*
 * Abstract destination plugin that keeps its own private Timeline and passes events through it
 * only while a flag is on. The flag starts true, j reads it and m sets it. d attaches the host to
 * the plugin and then to the timeline, i and l pass plugins to the timeline, and k is where events
 * are processed.
 */
package com.amplitude.core.platform

import com.amplitude.core.Amplitude
import events.BaseEvent
import app.analytics.groupidentify.GroupIdentifyEvent
import events.IdentifyEvent
import events.RevenueEvent

abstract class a_2 : EventPlugin {

    override val type = Plugin.Type.Destination

    override lateinit var amplitude: Amplitude

    private var e: Boolean = true

    fun j(): Boolean = e

    fun m(e: Boolean) {
        this.e = e
    }

    private val c = Timeline()

    override fun d(amplitude: Amplitude) {
        super.d(amplitude)
        c.i(amplitude)
    }

    /**
     * Final and always null, so no subclass can make this hook pass an event on.
     */
    final override fun e(event: BaseEvent): BaseEvent? {
        return null
    }

    fun i(plugin: Plugin) {
        // amplitude is lateinit, so calling this before it has been assigned throws instead of
        // registering the plugin.
        plugin.amplitude = amplitude
        c.a(plugin)
    }

    fun l(plugin: Plugin) {
        c.h(plugin)
    }

    // Runs the Before and Enrichment plugins, then hands the event to the handler for its type
    fun k(event: BaseEvent?): BaseEvent? {
        // When the flag is off, the event is dropped before any plugin stage runs.
        if (!e) {
            return null
        }
        val processedBeforeEvent = c.d(Plugin.Type.Before, event)
        val processedEnrichedEvent = c.d(Plugin.Type.Enrichment, processedBeforeEvent)
        return when (processedEnrichedEvent) {
            // A null from either plugin stage skips every type handler.
            null -> null
            is IdentifyEvent -> b(processedEnrichedEvent)
            is GroupIdentifyEvent -> h(processedEnrichedEvent)
            is RevenueEvent -> f(processedEnrichedEvent)
            else -> g(processedEnrichedEvent)
        }
    }
}
