/*
 * Declares what a diagnostics view asks of its model. The model is fed a collector through
 * updateDiagnostics and then asked for one string per diagnostic item, or for all of them through
 * completeDiagnosticsString.
 */
package com.amazon.avod.playback.smoothstream.diagnostics

/**
 * Gives the diagnostics view its text lines, built from the last collector it was updated with.
 */
interface AmazonPlayerDiagnosticsViewModel {
    fun updateDiagnostics(collector: DiagnosticDataCollector)
    fun deliveryProtocolDiagnosticString(): String
    fun videoStreamDiagnosticString(): String
    fun audioStreamDiagnosticString(): String
    fun bufferingCountDiagnosticString(): String
    fun javaHeapDiagnosticString(): String
    fun nativeHeapDiagnosticString(): String
    fun droppedFramesDiagnosticString(): String
    fun rendererDrmSchemeDiagnosticString(): String
    fun deviceProfileNameDiagnosticString(): String
    fun deviceModelDiagnosticString(): String
    fun sessionTypeDiagnosticString(): String
    fun cdnInfoDiagnosticString(): String
    fun contentTypeDiagnosticString(): String
    fun heuristicsDiagnosticString(): String
    fun manifestUrlDiagnosticString(): String
    /**
     * In the default implementation, the play head and the data-point count appear only in this
     * combined string, not in any single-item method.
     */
    fun completeDiagnosticsString(): String
}
