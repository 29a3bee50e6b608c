package com.talrania.messages.model

/**
 * The thread [threadId] was archived on this device, so it is treated as gone.
 */
class ThreadNotExistingException(val threadId: Int) : Exception("Thread $threadId does not exist")
