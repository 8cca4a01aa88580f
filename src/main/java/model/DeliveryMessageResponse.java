package model;

import java.util.ArrayList;
import java.util.Date;

import app.model.AttachmentFile;

/**
 * nursery/delivery-message/{id}: the whole message. Its ids are read as text.
 */
public final class DeliveryMessageResponse {
    public String id;
    public String classId;
    public String subject;
    public String content;
    public Date sentAt;
    public ArrayList<MessageChild> childs = new ArrayList<>();
    public ArrayList<AttachmentFile> attachment_files = new ArrayList<>();
}
