package model;

import java.util.ArrayList;

import api.FunctionItem;

/**
 * unread: the unread count of each function, summed over the children sent.
 */
public final class FunctionListEvent {
    public Item item = new Item();

    public final Item getItem() {
        return item;
    }

    public static final class Item {
        public ArrayList<FunctionItem> functions = new ArrayList<>();
    }
}
