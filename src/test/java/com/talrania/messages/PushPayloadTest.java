package com.talrania.messages;

import static org.junit.Assert.assertEquals;

import com.talrania.fcm.model.FirebaseMessagePayload;
import com.talrania.fcm.model.NewMessagePayload;

import json.MoshiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "message" payload of a pushed new message ([type, messageId, threadId, sender]) reads into
 * the thread and the message that NewMessageWorker broadcasts and PayloadWorker invalidates.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadTest {

    @Test
    public void newMessagePayloadNamesItsThreadAndMessage() throws Exception {
        FirebaseMessagePayload payload = MoshiProvider.get().adapter(FirebaseMessagePayload.class)
                .fromJson("[\"message_new\",55,12,[7,\"Ada\",\"/avatars/7.png\"]]");

        NewMessagePayload message = (NewMessagePayload) payload;
        assertEquals(12, message.getThreadId());
        assertEquals(55, message.getMessageId());
        assertEquals("Ada", message.getSender().getName());
    }
}
