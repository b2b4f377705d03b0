package com.amazon.music.skyfire.ui.skyfire

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Template

/**
 * A method listener that shows a template: creating and binding templates, then any other method.
 */
interface TemplateMethodListener<T : Template> : MethodListener {
    fun onCreateTemplate(template: T)

    fun onBindTemplate(template: T)

    fun onHandleMethod(method: Method)
}
