/*
 * The role a profile holds within its profile group, each with a text description.
 */
package com.amazon.music.identity.profiles.datasource.model

enum class ProfileGroupRole(val description: String) {
    OWNER("Owner of profile group"),
    MEMBER("Secondary profile of owner"),
    LINKED("Account as profile for beneficiary");
}
