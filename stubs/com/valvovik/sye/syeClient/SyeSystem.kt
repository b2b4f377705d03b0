// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the streaming system a player or channel request talks to.
package com.valvovik.sye.syeClient

/** The egress URLs of a streaming system and the token that admits this client to it. */
class SyeSystem(val urls: List<String>, val token: String?)
