/*
 * Base for turning a view lifecycle event and current state into a metrics record; null by
 * default.
 */
package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.mvi.base.BaseData
import com.amazon.music.platform.mvi.lifecycle.LifeCycle

abstract class MetricsViewEventConverter {
    open fun convertToMetrics(viewEvent: LifeCycle.ViewEvent, currentState: BaseData?): MetricsWrapper? = null
}
