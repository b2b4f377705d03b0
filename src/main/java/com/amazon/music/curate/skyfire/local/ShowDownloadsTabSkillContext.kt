/*
 * Parameterless context whose destination is ShowDownloadsTabSkill's canonical class name.
 */
package com.amazon.music.curate.skyfire.local

class ShowDownloadsTabSkillContext : LocalSkillContext(emptyMap()) {
    override fun destination() = ShowDownloadsTabSkill::class.java.canonicalName
}
