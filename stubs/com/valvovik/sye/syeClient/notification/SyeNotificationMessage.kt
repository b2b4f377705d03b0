// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// a notification message sent along a channel.
package com.valvovik.sye.syeClient.notification

class SyeNotificationMessage(val message: String, val timestampMicros: Long) : ISyeNotificationMessage
