package model;

import java.util.Locale;

/**
 * Questions about one child's contact-book day.
 */
public final class ChildRecordUtils {
    private ChildRecordUtils() {
    }

    // Whether one of the day's custom items carries a PDF file
    public static boolean containPdf(ChildRecord record) {
        for (CustomItem item : record.customItems) {
            if (item.hasImage && item.fileName != null && item.fileName.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                return true;
            }
        }
        return false;
    }
}
