package model;

import java.util.ArrayList;
import java.util.Date;

/**
 * A message in a list page; childs are the addressed children with their read state.
 */
public final class Message {
    public long id;
    public long classId;
    public String subject;
    public Date sentAt;
    public boolean has_attachment;
    public ArrayList<MessageChild> childs = new ArrayList<>();
}
