package com.amazon.digitalmusicxp.types

/**
 * Common type of the queue seeds a client passes to create a queue: the seeds read back
 * ([QueueSeed]) and the seed inputs sent ([com.amazon.digitalmusicxp.inputs.QueueSeedContextInput]).
 */
abstract class BasicQueueSeed
