package compose

/**
 * The composer had nothing to send (no text and no picture).
 */
class NoMessageSentException : Exception("No message sent")
