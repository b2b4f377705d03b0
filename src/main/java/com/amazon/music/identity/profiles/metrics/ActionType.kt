/*
 * Enumerates the profile actions that can be reported to metrics. Each constant carries the string
 * that is sent in place of the enum name, so renaming a constant does not change the reported
 * value but editing the string does.
 */
package com.amazon.music.identity.profiles.metrics

/**
 * typeValue is the reported string. Two constants here can share a string with a PageType
 * constant, for example PROFILE_PICKER.
 */
enum class ActionType(val typeValue: String) {
    PROFILE_PICKER("canaryProfilePicker"),
    PROFILE_SWITCH("canaryProfileSwitch"),
    PROFILE_UPGRADE("canaryProfileUpgrade"),
    MANAGE_PROFILE("canaryManageProfile"),
    EDIT_PROFILE("canaryEditProfile"),
    EDIT_PROFILE_COMPLETE("canaryEditProfileComplete"),
    EDIT_IMAGE("canaryEditImage"),
    EDIT_NAME("canaryEditName"),
    EDIT_HANDLE("canaryEditHandle"),
    EDIT_PROFILE_PRIVACY("editProfilePrivacy"),
    EDIT_ALEXA_VOICE_ID("canaryEditAlexaVoiceId"),
    SETUP_VOICE("canarySetupVoiceId"),
    IMPORT_PLAYLIST("canaryImportPlaylists"),
    IMPORT_PLAYLIST_COMPLETE("canaryImportPlaylistComplete"),
    EDIT_ELF("canaryEditExplicitLanguageFilter"),
    REMOVE_PROFILE("canaryRemoveProfile"),
    CREATE_PROFILE("canaryCreateProfile"),
    CREATE_PROFILE_COMPLETE("canaryCreateProfileComplete"),
    IMPORT_PROFILE("canaryImportProfile"),
    IMPORT_PROFILE_COMPLETE("canaryImportProfileComplete"),
    LEARN_MY_TASTE("canaryLearnMyTaste"),
    LEARN_MY_TASTE_COMPLETE("canaryLearnMyTasteComplete"),
    INVITE_ACCOUNT("canaryInviteAccount")
}
