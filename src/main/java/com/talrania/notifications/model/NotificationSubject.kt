package com.talrania.notifications.model

/**
 * What a notification is about: a comment, a post, a profile or a user.
 */
interface NotificationSubject<T> {
    val element: T
}
