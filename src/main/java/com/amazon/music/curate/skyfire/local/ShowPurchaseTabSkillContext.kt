/*
 * Parameterless context whose destination is ShowPurchaseTabSkill's canonical class name.
 */
package com.amazon.music.curate.skyfire.local

class ShowPurchaseTabSkillContext : LocalSkillContext(emptyMap()) {
    override fun destination() = ShowPurchaseTabSkill::class.java.canonicalName
}
