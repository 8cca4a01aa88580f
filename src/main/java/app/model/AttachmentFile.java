package app.model;

/**
 * A file attached to a message; file_id fills the attachment path.
 */
public final class AttachmentFile {
    public String file_id;
    public String name;
}
