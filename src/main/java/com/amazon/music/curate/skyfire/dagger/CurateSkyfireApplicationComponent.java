package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.Component;

import java.util.Map;

/**
 * Hands out the curate page's local skills, keyed by the class of the skill context each one
 * handles; the skills come from {@link CurateSkyfireModule}.
 */
@Component(modules = CurateSkyfireModule.class)
public interface CurateSkyfireApplicationComponent {
    Map<Class<?>, LocalSkill> skillsByClass();
}
