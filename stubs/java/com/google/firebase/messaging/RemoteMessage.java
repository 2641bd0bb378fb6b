/*
 * Stand-in for Firebase's RemoteMessage, not the SDK: the type of the message that
 * FirebaseMessagingService.onMessageReceived takes.
 */
package com.google.firebase.messaging;

public class RemoteMessage {
}
