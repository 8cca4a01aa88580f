/*
 * One addressed child of a Message, with whether and when it was read.
 */
package model;

import java.util.Date;

public final class MessageChild {
    public long childId;
    public boolean read;
    public Date readAt;
}
