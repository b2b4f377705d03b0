package app.player

/** Where a player enters a stream; players time and cache thumbnails against it. */
interface ISyeLocation
