/*
 * Holds no state; only its type tells it apart from other messages.
 */
package com.dorneto.bloggerplus.eventbusMessages;

public class PublishClickedEvent {
    public PublishClickedEvent(){}
}
