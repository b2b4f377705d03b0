package com.amazon.digitalmusicxp.enums

/** Values of the queue service model that the client sends and reads, by name. */
enum class ExperienceStateEnum {
    NORMAL,
    SKIP_LIMITED,
    UPSELL
}
