/*
 * Event with no data; its type alone is the message posted.
 */
package com.renvenia.event;

public class InvalideUtokenEvent {
}
