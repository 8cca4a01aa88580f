package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact-book item the nursery defines. A selector item offers selectorItems; textValue holds
 * the entered text or the chosen title.
 */
public final class CustomItem implements Serializable {
    public long categoryId;
    public String categoryName;
    public String categoryDescription;
    public boolean isParent;
    public boolean isSelector;
    public String textValue;
    public ArrayList<SelectorItem> selectorItems = new ArrayList<>();
    // The nursery's image of the day for this item (contact/customimage by display order and
    // category); fileName names the file, a .pdf opens in the PDF viewer.
    public boolean hasImage;
    public long displayOrderId;
    public String fileName;

    public static final class SelectorItem implements Serializable {
        public String selectorItemTitle;
    }
}
