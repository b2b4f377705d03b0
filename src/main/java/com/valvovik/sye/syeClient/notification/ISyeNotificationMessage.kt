package com.valvovik.sye.syeClient.notification

/** A message the stream sends to its players. */
interface ISyeNotificationMessage
