/*
 * Reports a failure for one notification id, keeping the underlying cause.
 */
package com.talrania.notifications.model

class NotificationException(id: Int, cause: Throwable) : Exception("Notification with id $id has wrong properties", cause)
