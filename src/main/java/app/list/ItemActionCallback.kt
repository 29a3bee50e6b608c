package app.list

/**
 * Receives the actions of rows that open a link (ad rows and the banner): the list view models'
 * app.ads2.LiveEvent, under the name the list classes use.
 */
typealias ItemActionCallback = app.ads2.LiveEvent
