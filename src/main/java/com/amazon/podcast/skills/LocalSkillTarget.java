package com.amazon.podcast.skills;

/**
 * What an InvokeLocalSkillMethod asks LocalSkillService to run. Each skill has its own target
 * subclass, and LocalSkillService picks the skill by the target's class.
 */
public abstract class LocalSkillTarget {
}
