/*
 * A local skill that opens the library's purchased view: invoke answers with a single forced
 * external action, GO_LIBRARY_PURCHASED, on the template queue. prepareInvoke wraps a
 * ShowPurchaseTabSkillContext, whose destination names this class, in an InvokeLocalSkillMethod on
 * that same queue.
 */
package com.amazon.music.curate.skyfire.local

import CoreInterface.v1_0.Method

import DrateNo.v1_0.ExternalAction
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod

class ShowPurchaseTabSkill : LocalSkill() {

    override fun invoke(localSkillContext: LocalSkillContext): List<Method> {
        // The context argument is never read, so every call returns an equivalent one-element
        // list.
        val triggerExternalActionMethod = ImmutableTriggerExternalActionMethod.builder()
            .name(ExternalAction.GO_LIBRARY_PURCHASED.name)
            .queue(Queues.template())
            .forced(true)
            .build()

        return listOf(triggerExternalActionMethod)
    }

    companion object {

        @JvmStatic
        fun prepareInvoke(): List<Method> {
            val showPurchaseTabSkillContext: LocalSkillContext = ShowPurchaseTabSkillContext()
            val invokePurchaseTabSkillMethod = InvokeLocalSkillMethod(
                showPurchaseTabSkillContext,
                Queues.template()
            )

            return listOf(invokePurchaseTabSkillMethod)
        }

    }

}
