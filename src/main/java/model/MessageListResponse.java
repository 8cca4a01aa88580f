package model;

import java.util.ArrayList;

/**
 * nursery/delivery-message: one page of messages, newest first.
 */
public final class MessageListResponse {
    public ArrayList<Message> items = new ArrayList<>();
}
